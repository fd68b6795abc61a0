package lanlenor.fonts.generated;

import lanlenor.fonts.Type1Font;
import lanlenor.renderer.Name;

/**
 * Metrics for the standard Helvetica-Oblique Type 1 font, from its Adobe font metrics, held in a table
 * indexed by WinAnsi character code. getWidthOf measures text with it and getBaseFont names the
 * font.
 */
public class HelveticaOblique extends Type1Font {

	private static int minCharacterCode = 32;
	private static int maxCharacterCode = 255;

	public static int ASCENDER = 718;
	public static int DESCENDER = -207;
	public static int XHEIGHT = 523;
	public static int CAPHEIGHT = 718;

	/**
	 * Unused codes, and 0xa0 and 0xad, stay 0, as in Courier.
	 */
	private static int[] widths = new int[256];
	
	static {
		widths[0x20] = 278; // space
		widths[0x21] = 278; // exclam
		widths[0x22] = 355; // quotedbl
		widths[0x23] = 556; // numbersign
		widths[0x24] = 556; // dollar
		widths[0x25] = 889; // percent
		widths[0x26] = 667; // ampersand
		widths[0x27] = 191; // quotesingle
		widths[0x28] = 333; // parenleft
		widths[0x29] = 333; // parenright
		widths[0x2a] = 389; // asterisk
		widths[0x2b] = 584; // plus
		widths[0x2c] = 278; // comma
		widths[0x2d] = 333; // hyphen
		widths[0x2e] = 278; // period
		widths[0x2f] = 278; // slash
		widths[0x30] = 556; // zero
		widths[0x31] = 556; // one
		widths[0x32] = 556; // two
		widths[0x33] = 556; // three
		widths[0x34] = 556; // four
		widths[0x35] = 556; // five
		widths[0x36] = 556; // six
		widths[0x37] = 556; // seven
		widths[0x38] = 556; // eight
		widths[0x39] = 556; // nine
		widths[0x3a] = 278; // colon
		widths[0x3b] = 278; // semicolon
		widths[0x3c] = 584; // less
		widths[0x3d] = 584; // equal
		widths[0x3e] = 584; // greater
		widths[0x3f] = 556; // question
		widths[0x40] = 1015; // at
		widths[0x41] = 667; // A
		widths[0x42] = 667; // B
		widths[0x43] = 722; // C
		widths[0x44] = 722; // D
		widths[0x45] = 667; // E
		widths[0x46] = 611; // F
		widths[0x47] = 778; // G
		widths[0x48] = 722; // H
		widths[0x49] = 278; // I
		widths[0x4a] = 500; // J
		widths[0x4b] = 667; // K
		widths[0x4c] = 556; // L
		widths[0x4d] = 833; // M
		widths[0x4e] = 722; // N
		widths[0x4f] = 778; // O
		widths[0x50] = 667; // P
		widths[0x51] = 778; // Q
		widths[0x52] = 722; // R
		widths[0x53] = 667; // S
		widths[0x54] = 611; // T
		widths[0x55] = 722; // U
		widths[0x56] = 667; // V
		widths[0x57] = 944; // W
		widths[0x58] = 667; // X
		widths[0x59] = 667; // Y
		widths[0x5a] = 611; // Z
		widths[0x5b] = 278; // bracketleft
		widths[0x5c] = 278; // backslash
		widths[0x5d] = 278; // bracketright
		widths[0x5e] = 469; // asciicircum
		widths[0x5f] = 556; // underscore
		widths[0x60] = 333; // grave
		widths[0x61] = 556; // a
		widths[0x62] = 556; // b
		widths[0x63] = 500; // c
		widths[0x64] = 556; // d
		widths[0x65] = 556; // e
		widths[0x66] = 278; // f
		widths[0x67] = 556; // g
		widths[0x68] = 556; // h
		widths[0x69] = 222; // i
		widths[0x6a] = 222; // j
		widths[0x6b] = 500; // k
		widths[0x6c] = 222; // l
		widths[0x6d] = 833; // m
		widths[0x6e] = 556; // n
		widths[0x6f] = 556; // o
		widths[0x70] = 556; // p
		widths[0x71] = 556; // q
		widths[0x72] = 333; // r
		widths[0x73] = 500; // s
		widths[0x74] = 278; // t
		widths[0x75] = 556; // u
		widths[0x76] = 500; // v
		widths[0x77] = 722; // w
		widths[0x78] = 500; // x
		widths[0x79] = 500; // y
		widths[0x7a] = 500; // z
		widths[0x7b] = 334; // braceleft
		widths[0x7c] = 260; // bar
		widths[0x7d] = 334; // braceright
		widths[0x7e] = 584; // asciitilde
		widths[0x82] = 222; // quotesinglbase
		widths[0x83] = 556; // florin
		widths[0x84] = 333; // quotedblbase
		widths[0x85] = 1000; // ellipsis
		widths[0x86] = 556; // dagger
		widths[0x87] = 556; // daggerdbl
		widths[0x88] = 333; // circumflex
		widths[0x89] = 1000; // perthousand
		widths[0x8a] = 667; // Scaron
		widths[0x8b] = 333; // guilsinglleft
		widths[0x8c] = 1000; // OE
		widths[0x8e] = 611; // Zcaron
		widths[0x91] = 222; // quoteleft
		widths[0x92] = 222; // quoteright
		widths[0x93] = 333; // quotedblleft
		widths[0x94] = 333; // quotedblright
		widths[0x95] = 350; // bullet
		widths[0x96] = 556; // endash
		widths[0x97] = 1000; // emdash
		widths[0x98] = 333; // tilde
		widths[0x99] = 1000; // trademark
		widths[0x9a] = 500; // scaron
		widths[0x9b] = 333; // guilsinglright
		widths[0x9c] = 944; // oe
		widths[0x9e] = 500; // zcaron
		widths[0x9f] = 667; // Ydieresis
		widths[0xa1] = 333; // exclamdown
		widths[0xa2] = 556; // cent
		widths[0xa3] = 556; // sterling
		widths[0xa4] = 556; // currency
		widths[0xa5] = 556; // yen
		widths[0xa6] = 260; // brokenbar
		widths[0xa7] = 556; // section
		widths[0xa8] = 333; // dieresis
		widths[0xa9] = 737; // copyright
		widths[0xaa] = 370; // ordfeminine
		widths[0xab] = 556; // guillemotleft
		widths[0xac] = 584; // logicalnot
		widths[0xae] = 737; // registered
		widths[0xaf] = 333; // macron
		widths[0xb0] = 400; // degree
		widths[0xb1] = 584; // plusminus
		widths[0xb2] = 333; // twosuperior
		widths[0xb3] = 333; // threesuperior
		widths[0xb4] = 333; // acute
		widths[0xb5] = 556; // mu
		widths[0xb6] = 537; // paragraph
		widths[0xb7] = 278; // periodcentered
		widths[0xb8] = 333; // cedilla
		widths[0xb9] = 333; // onesuperior
		widths[0xba] = 365; // ordmasculine
		widths[0xbb] = 556; // guillemotright
		widths[0xbc] = 834; // onequarter
		widths[0xbd] = 834; // onehalf
		widths[0xbe] = 834; // threequarters
		widths[0xbf] = 611; // questiondown
		widths[0xc0] = 667; // Agrave
		widths[0xc1] = 667; // Aacute
		widths[0xc2] = 667; // Acircumflex
		widths[0xc3] = 667; // Atilde
		widths[0xc4] = 667; // Adieresis
		widths[0xc5] = 667; // Aring
		widths[0xc6] = 1000; // AE
		widths[0xc7] = 722; // Ccedilla
		widths[0xc8] = 667; // Egrave
		widths[0xc9] = 667; // Eacute
		widths[0xca] = 667; // Ecircumflex
		widths[0xcb] = 667; // Edieresis
		widths[0xcc] = 278; // Igrave
		widths[0xcd] = 278; // Iacute
		widths[0xce] = 278; // Icircumflex
		widths[0xcf] = 278; // Idieresis
		widths[0xd0] = 722; // Eth
		widths[0xd1] = 722; // Ntilde
		widths[0xd2] = 778; // Ograve
		widths[0xd3] = 778; // Oacute
		widths[0xd4] = 778; // Ocircumflex
		widths[0xd5] = 778; // Otilde
		widths[0xd6] = 778; // Odieresis
		widths[0xd7] = 584; // multiply
		widths[0xd8] = 778; // Oslash
		widths[0xd9] = 722; // Ugrave
		widths[0xda] = 722; // Uacute
		widths[0xdb] = 722; // Ucircumflex
		widths[0xdc] = 722; // Udieresis
		widths[0xdd] = 667; // Yacute
		widths[0xde] = 667; // Thorn
		widths[0xdf] = 611; // germandbls
		widths[0xe0] = 556; // agrave
		widths[0xe1] = 556; // aacute
		widths[0xe2] = 556; // acircumflex
		widths[0xe3] = 556; // atilde
		widths[0xe4] = 556; // adieresis
		widths[0xe5] = 556; // aring
		widths[0xe6] = 889; // ae
		widths[0xe7] = 500; // ccedilla
		widths[0xe8] = 556; // egrave
		widths[0xe9] = 556; // eacute
		widths[0xea] = 556; // ecircumflex
		widths[0xeb] = 556; // edieresis
		widths[0xec] = 278; // igrave
		widths[0xed] = 278; // iacute
		widths[0xee] = 278; // icircumflex
		widths[0xef] = 278; // idieresis
		widths[0xf0] = 556; // eth
		widths[0xf1] = 556; // ntilde
		widths[0xf2] = 556; // ograve
		widths[0xf3] = 556; // oacute
		widths[0xf4] = 556; // ocircumflex
		widths[0xf5] = 556; // otilde
		widths[0xf6] = 556; // odieresis
		widths[0xf7] = 584; // divide
		widths[0xf8] = 611; // oslash
		widths[0xf9] = 556; // ugrave
		widths[0xfa] = 556; // uacute
		widths[0xfb] = 556; // ucircumflex
		widths[0xfc] = 556; // udieresis
		widths[0xfd] = 500; // yacute
		widths[0xfe] = 556; // thorn
		widths[0xff] = 500; // ydieresis
	}

	public HelveticaOblique() {
		super();
		setUniqueName("T8");
	}
	
	public int getWidthOf(char c, float fontSize) {
		if (c >= minCharacterCode && c <= maxCharacterCode) {
			return (int) (widths[c] * fontSize);
		} else {
			return 0;
		}
	}

	@Override
	public Name getBaseFont() {
		return new Name("Helvetica-Oblique");
	}

}
