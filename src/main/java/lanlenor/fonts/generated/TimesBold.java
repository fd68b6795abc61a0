package lanlenor.fonts.generated;

import lanlenor.fonts.Type1Font;
import lanlenor.renderer.Name;

/**
 * Metrics for the standard Times-Bold Type 1 font, from its Adobe font metrics, held in a table
 * indexed by WinAnsi character code. getWidthOf measures text with it and getBaseFont names the
 * font.
 */
public class TimesBold extends Type1Font {

	private static int minCharacterCode = 32;
	private static int maxCharacterCode = 255;

	public static int ASCENDER = 683;
	public static int DESCENDER = -217;
	public static int XHEIGHT = 461;
	public static int CAPHEIGHT = 676;

	/**
	 * Unused codes, and 0xa0 and 0xad, stay 0, as in Courier.
	 */
	private static int[] widths = new int[256];
	
	static {
		widths[0x20] = 250; // space
		widths[0x21] = 333; // exclam
		widths[0x22] = 555; // quotedbl
		widths[0x23] = 500; // numbersign
		widths[0x24] = 500; // dollar
		widths[0x25] = 1000; // percent
		widths[0x26] = 833; // ampersand
		widths[0x27] = 278; // quotesingle
		widths[0x28] = 333; // parenleft
		widths[0x29] = 333; // parenright
		widths[0x2a] = 500; // asterisk
		widths[0x2b] = 570; // plus
		widths[0x2c] = 250; // comma
		widths[0x2d] = 333; // hyphen
		widths[0x2e] = 250; // period
		widths[0x2f] = 278; // slash
		widths[0x30] = 500; // zero
		widths[0x31] = 500; // one
		widths[0x32] = 500; // two
		widths[0x33] = 500; // three
		widths[0x34] = 500; // four
		widths[0x35] = 500; // five
		widths[0x36] = 500; // six
		widths[0x37] = 500; // seven
		widths[0x38] = 500; // eight
		widths[0x39] = 500; // nine
		widths[0x3a] = 333; // colon
		widths[0x3b] = 333; // semicolon
		widths[0x3c] = 570; // less
		widths[0x3d] = 570; // equal
		widths[0x3e] = 570; // greater
		widths[0x3f] = 500; // question
		widths[0x40] = 930; // at
		widths[0x41] = 722; // A
		widths[0x42] = 667; // B
		widths[0x43] = 722; // C
		widths[0x44] = 722; // D
		widths[0x45] = 667; // E
		widths[0x46] = 611; // F
		widths[0x47] = 778; // G
		widths[0x48] = 778; // H
		widths[0x49] = 389; // I
		widths[0x4a] = 500; // J
		widths[0x4b] = 778; // K
		widths[0x4c] = 667; // L
		widths[0x4d] = 944; // M
		widths[0x4e] = 722; // N
		widths[0x4f] = 778; // O
		widths[0x50] = 611; // P
		widths[0x51] = 778; // Q
		widths[0x52] = 722; // R
		widths[0x53] = 556; // S
		widths[0x54] = 667; // T
		widths[0x55] = 722; // U
		widths[0x56] = 722; // V
		widths[0x57] = 1000; // W
		widths[0x58] = 722; // X
		widths[0x59] = 722; // Y
		widths[0x5a] = 667; // Z
		widths[0x5b] = 333; // bracketleft
		widths[0x5c] = 278; // backslash
		widths[0x5d] = 333; // bracketright
		widths[0x5e] = 581; // asciicircum
		widths[0x5f] = 500; // underscore
		widths[0x60] = 333; // grave
		widths[0x61] = 500; // a
		widths[0x62] = 556; // b
		widths[0x63] = 444; // c
		widths[0x64] = 556; // d
		widths[0x65] = 444; // e
		widths[0x66] = 333; // f
		widths[0x67] = 500; // g
		widths[0x68] = 556; // h
		widths[0x69] = 278; // i
		widths[0x6a] = 333; // j
		widths[0x6b] = 556; // k
		widths[0x6c] = 278; // l
		widths[0x6d] = 833; // m
		widths[0x6e] = 556; // n
		widths[0x6f] = 500; // o
		widths[0x70] = 556; // p
		widths[0x71] = 556; // q
		widths[0x72] = 444; // r
		widths[0x73] = 389; // s
		widths[0x74] = 333; // t
		widths[0x75] = 556; // u
		widths[0x76] = 500; // v
		widths[0x77] = 722; // w
		widths[0x78] = 500; // x
		widths[0x79] = 500; // y
		widths[0x7a] = 444; // z
		widths[0x7b] = 394; // braceleft
		widths[0x7c] = 220; // bar
		widths[0x7d] = 394; // braceright
		widths[0x7e] = 520; // asciitilde
		widths[0x82] = 333; // quotesinglbase
		widths[0x83] = 500; // florin
		widths[0x84] = 500; // quotedblbase
		widths[0x85] = 1000; // ellipsis
		widths[0x86] = 500; // dagger
		widths[0x87] = 500; // daggerdbl
		widths[0x88] = 333; // circumflex
		widths[0x89] = 1000; // perthousand
		widths[0x8a] = 556; // Scaron
		widths[0x8b] = 333; // guilsinglleft
		widths[0x8c] = 1000; // OE
		widths[0x8e] = 667; // Zcaron
		widths[0x91] = 333; // quoteleft
		widths[0x92] = 333; // quoteright
		widths[0x93] = 500; // quotedblleft
		widths[0x94] = 500; // quotedblright
		widths[0x95] = 350; // bullet
		widths[0x96] = 500; // endash
		widths[0x97] = 1000; // emdash
		widths[0x98] = 333; // tilde
		widths[0x99] = 1000; // trademark
		widths[0x9a] = 389; // scaron
		widths[0x9b] = 333; // guilsinglright
		widths[0x9c] = 722; // oe
		widths[0x9e] = 444; // zcaron
		widths[0x9f] = 722; // Ydieresis
		widths[0xa1] = 333; // exclamdown
		widths[0xa2] = 500; // cent
		widths[0xa3] = 500; // sterling
		widths[0xa4] = 500; // currency
		widths[0xa5] = 500; // yen
		widths[0xa6] = 220; // brokenbar
		widths[0xa7] = 500; // section
		widths[0xa8] = 333; // dieresis
		widths[0xa9] = 747; // copyright
		widths[0xaa] = 300; // ordfeminine
		widths[0xab] = 500; // guillemotleft
		widths[0xac] = 570; // logicalnot
		widths[0xae] = 747; // registered
		widths[0xaf] = 333; // macron
		widths[0xb0] = 400; // degree
		widths[0xb1] = 570; // plusminus
		widths[0xb2] = 300; // twosuperior
		widths[0xb3] = 300; // threesuperior
		widths[0xb4] = 333; // acute
		widths[0xb5] = 556; // mu
		widths[0xb6] = 540; // paragraph
		widths[0xb7] = 250; // periodcentered
		widths[0xb8] = 333; // cedilla
		widths[0xb9] = 300; // onesuperior
		widths[0xba] = 330; // ordmasculine
		widths[0xbb] = 500; // guillemotright
		widths[0xbc] = 750; // onequarter
		widths[0xbd] = 750; // onehalf
		widths[0xbe] = 750; // threequarters
		widths[0xbf] = 500; // questiondown
		widths[0xc0] = 722; // Agrave
		widths[0xc1] = 722; // Aacute
		widths[0xc2] = 722; // Acircumflex
		widths[0xc3] = 722; // Atilde
		widths[0xc4] = 722; // Adieresis
		widths[0xc5] = 722; // Aring
		widths[0xc6] = 1000; // AE
		widths[0xc7] = 722; // Ccedilla
		widths[0xc8] = 667; // Egrave
		widths[0xc9] = 667; // Eacute
		widths[0xca] = 667; // Ecircumflex
		widths[0xcb] = 667; // Edieresis
		widths[0xcc] = 389; // Igrave
		widths[0xcd] = 389; // Iacute
		widths[0xce] = 389; // Icircumflex
		widths[0xcf] = 389; // Idieresis
		widths[0xd0] = 722; // Eth
		widths[0xd1] = 722; // Ntilde
		widths[0xd2] = 778; // Ograve
		widths[0xd3] = 778; // Oacute
		widths[0xd4] = 778; // Ocircumflex
		widths[0xd5] = 778; // Otilde
		widths[0xd6] = 778; // Odieresis
		widths[0xd7] = 570; // multiply
		widths[0xd8] = 778; // Oslash
		widths[0xd9] = 722; // Ugrave
		widths[0xda] = 722; // Uacute
		widths[0xdb] = 722; // Ucircumflex
		widths[0xdc] = 722; // Udieresis
		widths[0xdd] = 722; // Yacute
		widths[0xde] = 611; // Thorn
		widths[0xdf] = 556; // germandbls
		widths[0xe0] = 500; // agrave
		widths[0xe1] = 500; // aacute
		widths[0xe2] = 500; // acircumflex
		widths[0xe3] = 500; // atilde
		widths[0xe4] = 500; // adieresis
		widths[0xe5] = 500; // aring
		widths[0xe6] = 722; // ae
		widths[0xe7] = 444; // ccedilla
		widths[0xe8] = 444; // egrave
		widths[0xe9] = 444; // eacute
		widths[0xea] = 444; // ecircumflex
		widths[0xeb] = 444; // edieresis
		widths[0xec] = 278; // igrave
		widths[0xed] = 278; // iacute
		widths[0xee] = 278; // icircumflex
		widths[0xef] = 278; // idieresis
		widths[0xf0] = 500; // eth
		widths[0xf1] = 556; // ntilde
		widths[0xf2] = 500; // ograve
		widths[0xf3] = 500; // oacute
		widths[0xf4] = 500; // ocircumflex
		widths[0xf5] = 500; // otilde
		widths[0xf6] = 500; // odieresis
		widths[0xf7] = 570; // divide
		widths[0xf8] = 500; // oslash
		widths[0xf9] = 556; // ugrave
		widths[0xfa] = 556; // uacute
		widths[0xfb] = 556; // ucircumflex
		widths[0xfc] = 556; // udieresis
		widths[0xfd] = 500; // yacute
		widths[0xfe] = 556; // thorn
		widths[0xff] = 500; // ydieresis
	}

	public TimesBold() {
		super();
		setUniqueName("T10");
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
		return new Name("Times-Bold");
	}

}
