/*
 * Maps a glyph name index, as a TrueType 'post' table stores it, to a glyph name by array
 * position: index 3 is "space", 36 is "A" and 68 is "a". From index 98 on, the names follow Mac
 * Roman character order, not WinAnsi, so a WinAnsi code cannot be used as an index here;
 * WinAnsiEncoding holds the names for those codes.
 */
package lanlenor.truetype;

/**
 * The 258 standard Macintosh glyph names, in the order that a TrueType 'post' table of format 1
 * or 2 numbers them.
 */
public class MacintoshStandardGlyphNames
{
	/**
	 * Each name's position is its meaning, so inserting, removing or reordering a name shifts
	 * every later index and misnames glyphs in each font read through this table. In a format 2
	 * table, indices past the end of this array refer to names stored in the font itself, so check
	 * i < values.length before reading values[i], or an ArrayIndexOutOfBoundsException follows.
	 * The comma after the last name adds no element.
	 */
	public static final String[] values = {
		".notdef", ".null", "nonmarkingreturn", "space", "exclam", "quotedbl", "numbersign", "dollar",
		"percent", "ampersand", "quotesingle", "parenleft", "parenright", "asterisk", "plus", "comma",
		"hyphen", "period", "slash", "zero", "one", "two", "three", "four",
		"five", "six", "seven", "eight", "nine", "colon", "semicolon", "less",
		"equal", "greater", "question", "at", "A", "B", "C", "D",
		"E", "F", "G", "H", "I", "J", "K", "L",
		"M", "N", "O", "P", "Q", "R", "S", "T",
		"U", "V", "W", "X", "Y", "Z", "bracketleft", "backslash",
		"bracketright", "asciicircum", "underscore", "grave", "a", "b", "c", "d",
		"e", "f", "g", "h", "i", "j", "k", "l",
		"m", "n", "o", "p", "q", "r", "s", "t",
		"u", "v", "w", "x", "y", "z", "braceleft", "bar",
		"braceright", "asciitilde", "Adieresis", "Aring", "Ccedilla", "Eacute", "Ntilde", "Odieresis",
		"Udieresis", "aacute", "agrave", "acircumflex", "adieresis", "atilde", "aring", "ccedilla",
		"eacute", "egrave", "ecircumflex", "edieresis", "iacute", "igrave", "icircumflex", "idieresis",
		"ntilde", "oacute", "ograve", "ocircumflex", "odieresis", "otilde", "uacute", "ugrave",
		"ucircumflex", "udieresis", "dagger", "degree", "cent", "sterling", "section", "bullet",
		"paragraph", "germandbls", "registered", "copyright", "trademark", "acute", "dieresis", "notequal",
		"AE", "Oslash", "infinity", "plusminus", "lessequal", "greaterequal", "yen", "mu",
		"partialdiff", "summation", "product", "pi", "integral", "ordfeminine", "ordmasculine", "Omega",
		"ae", "oslash", "questiondown", "exclamdown", "logicalnot", "radical", "florin", "approxequal",
		"Delta", "guillemotleft", "guillemotright", "ellipsis", "nonbreakingspace", "Agrave", "Atilde", "Otilde",
		"OE", "oe", "endash", "emdash", "quotedblleft", "quotedblright", "quoteleft", "quoteright",
		"divide", "lozenge", "ydieresis", "Ydieresis", "fraction", "currency", "guilsinglleft", "guilsinglright",
		"fi", "fl", "daggerdbl", "periodcentered", "quotesinglbase", "quotedblbase", "perthousand", "Acircumflex",
		"Ecircumflex", "Aacute", "Edieresis", "Egrave", "Iacute", "Icircumflex", "Idieresis", "Igrave",
		"Oacute", "Ocircumflex", "apple", "Ograve", "Uacute", "Ucircumflex", "Ugrave", "dotlessi",
		"circumflex", "tilde", "macron", "breve", "dotaccent", "ring", "cedilla", "hungarumlaut",
		"ogonek", "caron", "Lslash", "lslash", "Scaron", "scaron", "Zcaron", "zcaron",
		"brokenbar", "Eth", "eth", "Yacute", "yacute", "Thorn", "thorn", "minus",
		"multiply", "onesuperior", "twosuperior", "threesuperior", "onehalf", "onequarter", "threequarters", "franc",
		"Gbreve", "gbreve", "Idotaccent", "Scedilla", "scedilla", "Cacute", "cacute", "Ccaron",
		"ccaron", "dcroat",
	};
}
