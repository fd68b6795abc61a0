package lanlenor.fonts.generated;

import lanlenor.fonts.Type1Font;
import lanlenor.renderer.Name;

/**
 * Metrics for the standard Times-BoldItalic Type 1 font, from its Adobe font metrics, held in a table
 * indexed by WinAnsi character code. getWidthOf measures text with it and getBaseFont names the
 * font.
 */
public class TimesBoldItalic extends Type1Font {

	private static int minCharacterCode = 32;
	private static int maxCharacterCode = 255;

	public static int ASCENDER = 683;
	public static int DESCENDER = -217;
	public static int XHEIGHT = 462;
	public static int CAPHEIGHT = 669;

	/**
	 * Unused codes, and 0xa0 and 0xad, stay 0, as in Courier.
	 */
	private static int[] widths = new int[256];
	
	static {
		widths[0x20] = 250; // space
		widths[0x21] = 389; // exclam
		widths[0x22] = 555; // quotedbl
		widths[0x23] = 500; // numbersign
		widths[0x24] = 500; // dollar
		widths[0x25] = 833; // percent
		widths[0x26] = 778; // ampersand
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
		widths[0x40] = 832; // at
		widths[0x41] = 667; // A
		widths[0x42] = 667; // B
		widths[0x43] = 667; // C
		widths[0x44] = 722; // D
		widths[0x45] = 667; // E
		widths[0x46] = 667; // F
		widths[0x47] = 722; // G
		widths[0x48] = 778; // H
		widths[0x49] = 389; // I
		widths[0x4a] = 500; // J
		widths[0x4b] = 667; // K
		widths[0x4c] = 611; // L
		widths[0x4d] = 889; // M
		widths[0x4e] = 722; // N
		widths[0x4f] = 722; // O
		widths[0x50] = 611; // P
		widths[0x51] = 722; // Q
		widths[0x52] = 667; // R
		widths[0x53] = 556; // S
		widths[0x54] = 611; // T
		widths[0x55] = 722; // U
		widths[0x56] = 667; // V
		widths[0x57] = 889; // W
		widths[0x58] = 667; // X
		widths[0x59] = 611; // Y
		widths[0x5a] = 611; // Z
		widths[0x5b] = 333; // bracketleft
		widths[0x5c] = 278; // backslash
		widths[0x5d] = 333; // bracketright
		widths[0x5e] = 570; // asciicircum
		widths[0x5f] = 500; // underscore
		widths[0x60] = 333; // grave
		widths[0x61] = 500; // a
		widths[0x62] = 500; // b
		widths[0x63] = 444; // c
		widths[0x64] = 500; // d
		widths[0x65] = 444; // e
		widths[0x66] = 333; // f
		widths[0x67] = 500; // g
		widths[0x68] = 556; // h
		widths[0x69] = 278; // i
		widths[0x6a] = 278; // j
		widths[0x6b] = 500; // k
		widths[0x6c] = 278; // l
		widths[0x6d] = 778; // m
		widths[0x6e] = 556; // n
		widths[0x6f] = 500; // o
		widths[0x70] = 500; // p
		widths[0x71] = 500; // q
		widths[0x72] = 389; // r
		widths[0x73] = 389; // s
		widths[0x74] = 278; // t
		widths[0x75] = 556; // u
		widths[0x76] = 444; // v
		widths[0x77] = 667; // w
		widths[0x78] = 500; // x
		widths[0x79] = 444; // y
		widths[0x7a] = 389; // z
		widths[0x7b] = 348; // braceleft
		widths[0x7c] = 220; // bar
		widths[0x7d] = 348; // braceright
		widths[0x7e] = 570; // asciitilde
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
		widths[0x8c] = 944; // OE
		widths[0x8e] = 611; // Zcaron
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
		widths[0x9e] = 389; // zcaron
		widths[0x9f] = 611; // Ydieresis
		widths[0xa1] = 389; // exclamdown
		widths[0xa2] = 500; // cent
		widths[0xa3] = 500; // sterling
		widths[0xa4] = 500; // currency
		widths[0xa5] = 500; // yen
		widths[0xa6] = 220; // brokenbar
		widths[0xa7] = 500; // section
		widths[0xa8] = 333; // dieresis
		widths[0xa9] = 747; // copyright
		widths[0xaa] = 266; // ordfeminine
		widths[0xab] = 500; // guillemotleft
		widths[0xac] = 606; // logicalnot
		widths[0xae] = 747; // registered
		widths[0xaf] = 333; // macron
		widths[0xb0] = 400; // degree
		widths[0xb1] = 570; // plusminus
		widths[0xb2] = 300; // twosuperior
		widths[0xb3] = 300; // threesuperior
		widths[0xb4] = 333; // acute
		widths[0xb5] = 576; // mu
		widths[0xb6] = 500; // paragraph
		widths[0xb7] = 250; // periodcentered
		widths[0xb8] = 333; // cedilla
		widths[0xb9] = 300; // onesuperior
		widths[0xba] = 300; // ordmasculine
		widths[0xbb] = 500; // guillemotright
		widths[0xbc] = 750; // onequarter
		widths[0xbd] = 750; // onehalf
		widths[0xbe] = 750; // threequarters
		widths[0xbf] = 500; // questiondown
		widths[0xc0] = 667; // Agrave
		widths[0xc1] = 667; // Aacute
		widths[0xc2] = 667; // Acircumflex
		widths[0xc3] = 667; // Atilde
		widths[0xc4] = 667; // Adieresis
		widths[0xc5] = 667; // Aring
		widths[0xc6] = 944; // AE
		widths[0xc7] = 667; // Ccedilla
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
		widths[0xd2] = 722; // Ograve
		widths[0xd3] = 722; // Oacute
		widths[0xd4] = 722; // Ocircumflex
		widths[0xd5] = 722; // Otilde
		widths[0xd6] = 722; // Odieresis
		widths[0xd7] = 570; // multiply
		widths[0xd8] = 722; // Oslash
		widths[0xd9] = 722; // Ugrave
		widths[0xda] = 722; // Uacute
		widths[0xdb] = 722; // Ucircumflex
		widths[0xdc] = 722; // Udieresis
		widths[0xdd] = 611; // Yacute
		widths[0xde] = 611; // Thorn
		widths[0xdf] = 500; // germandbls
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
		widths[0xfd] = 444; // yacute
		widths[0xfe] = 500; // thorn
		widths[0xff] = 444; // ydieresis
	}

	public TimesBoldItalic() {
		super();
		setUniqueName("T11");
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
		return new Name("Times-BoldItalic");
	}

}
