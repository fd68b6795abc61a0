/*
 * Maps glyph names to numeric codes through a fixed table in which each row pairs a name with
 * standard, Mac Roman, WinAnsi and PDF code columns. Every lookup scans the table in order and
 * stops at the first match. One lookup asks whether any row has a given WinAnsi code, one whether
 * a name is present, and one returns a name's code from the Mac Roman or WinAnsi column. The table
 * is static and shared by all callers, and nothing in the class writes to it.
 */
package lanlenor.truetype;

import lanlenor.common.LANLENORException;

class AdobeStandardLatinCharacterSet {

  /**
   * Selectors for getCodeForName: this one picks the winAnsiCode column and the next the romanCode
   * column; any other value raises LANLENORException, but only once a name has matched.
   */
  public final static int ENCODING_WINANSI = 1;
  public final static int ENCODING_MACROMAN = 2;

  /**
   * One table row: a glyph name and its codes under several encodings.
   */
  private static class Pair {
	char 	c;
	/**
	 * Lookup key for contains and getCodeForName; matched with String.equals, so case counts and
	 * "a" and "A" are separate rows.
	 */
	String	name;
	int		romanCode;
	int		winAnsiCode;
	int		stdCode;
	int		pdfCode;
	/**
	 * Arguments come as name, standard, Mac Roman, WinAnsi, PDF, which matches the table rows but
	 * not the field order; swapping two arguments would silently swap columns for every row.
	 */
	Pair(String _string, int _std,  int _roman,	int _ansi,	int _pdf) {
		name = _string;
		romanCode = _roman;
		winAnsiCode = _ansi;
		stdCode = _std;
		pdfCode = _pdf;
	}
  }
  /**
   * Glyph names with their standard, Mac Roman, WinAnsi and PDF codes.
   */
  static Pair[] data = {
	new Pair("A",65,65,65,65),
	new Pair("AE",225,110,198,198),
	new Pair("Aacute",0,231,193,193),
	new Pair("Acircumflex",0,229,194,194),
	new Pair("Adieresis",0,64,196,196),
	new Pair("Agrave",0,203,192,192),
	new Pair("Aring",0,65,197,197),
	new Pair("Atilde",0,204,195,195),
	new Pair("B",66,66,66,66),
	new Pair("C",67,67,67,67),
	new Pair("Ccedilla",0,66,199,199),
	new Pair("D",68,68,68,68),
	new Pair("E",69,69,69,69),
	new Pair("Eacute",0,67,201,201),
	new Pair("Ecircumflex",0,230,202,202),
	new Pair("Edieresis",0,232,203,203),
	new Pair("Egrave",0,233,200,200),
	new Pair("Eth",0,0,208,208),	//ETH, ETH Icelandic
	new Pair("Euro",0,0,64,96),
	new Pair("F",70,70,70,70),
	new Pair("G",71,71,71,71),
	new Pair("H",72,72,72,72),
	new Pair("I",73,73,73,73),
	new Pair("Iacute",0,234,205,205),
	new Pair("Icircumflex",0,235,206,206),
	new Pair("Idieresis",0,236,207,207),
	new Pair("Igrave",0,237,204,204),
	new Pair("J",74,74,74,74),
	new Pair("K",75,75,75,75),
	new Pair("L",76,76,76,76),
	new Pair("Lslash",232,0,0,85),
	new Pair("M",77,77,77,77),
	new Pair("N",78,78,78,78),
	new Pair("Ntilde",0,68,209,209),
	new Pair("O",79,79,79,79),
	new Pair("OE",234,206,76,86),		//OE ligature
	new Pair("Oacute",0,238,211,211),
	new Pair("Ocircumflex",0,239,212,212),
	new Pair("Odieresis",0,69,214,214),
	new Pair("Ograve",0,241,210,210),
	new Pair("Oslash",233,111,216,216),
	new Pair("Otilde",0,205,213,213),
	new Pair("P",80,80,80,80),
	new Pair("Q",81,81,81,81),
	new Pair("R",82,82,82,82),
	new Pair("S",83,83,83,83),
	new Pair("Scaron",0,0,74,87),
	new Pair("T",84,84,84,84),
	new Pair("Thorn",0,0,222,222),	//"Icelandic"
	new Pair("U",85,85,85,85),
	new Pair("Uacute",0,242,218,218),
	new Pair("Ucircumflex",0,243,219,219),
	new Pair("Udieresis",0,70,220,220),
	new Pair("Ugrave",0,244,217,217),
	new Pair("V",86,86,86,86),
	new Pair("W",87,87,87,87),
	new Pair("X",88,88,88,88),
	new Pair("Y",89,89,89,89),
	new Pair("Yacute",0,0,221,221),
	new Pair("Ydieresis",0,217,95,88),
	new Pair("Z",90,90,90,90),
	new Pair("Zcaron",0,0,78,89),
	new Pair("a",97,97,97,97),
	new Pair("aacute",0,71,225,225),
	new Pair("acircumflex",0,73,226,226),
	new Pair("acute",194,107,116,116),	//Spacing variants
	new Pair("adieresis",0,74,228,228),
	new Pair("ae",241,126,230,230),
	new Pair("agrave",0,72,224,224),
	new Pair("ampersand",38,38,38,38),
	new Pair("aring",0,76,229,229),
	new Pair("asciicircum",94,94,94,94),	//"^"
	new Pair("asciitilde",126,126,126,126),	//"~"
	new Pair("asterisk",42,42,42,42),
	new Pair("at",64,64,64,64),
	new Pair("atilde",0,75,227,227),
	new Pair("b",98,98,98,98),
	new Pair("backslash",92,92,92,92),
	new Pair("bar",124,124,124,124),
	new Pair("braceleft",123,123,123,123),
	new Pair("braceright",125,125,125,125),
	new Pair("bracketleft",91,91,91,91),
	new Pair("bracketright",93,93,93,93),
	new Pair("breve",198,249,0,24),
	new Pair("brokenbar",0,0,102,102),
	new Pair("bullet",119,101,85,64),
	new Pair("c",99,99,99,99),
	new Pair("caron",207,255,0,25),
	new Pair("ccedilla",0,77,231,231),
	new Pair("cedilla",203,252,120,120),
	new Pair("cent",98,98,98,98),
	new Pair("circumflex",195,246,72,26),
	new Pair("colon",58,58,58,58),
	new Pair("comma",44,44,44,44),
	new Pair("copyright",0,105,105,105),
	new Pair("currency",104,219,100,100),
	new Pair("d",100,100,100,100),
	new Pair("dagger",114,96,70,65),		//Math & footnotes
	new Pair("daggerdbl",115,224,71,66),
	new Pair("degree",0,97,112,112),
	new Pair("dieresis",200,108,104,104),
	new Pair("divide",0,214,247,247),
	new Pair("dollar",36,36,36,36),
	new Pair("dotaccent",199,250,0,27),
	new Pair("dotlessi",245,245,0,90),
	new Pair("e",101,101,101,101),
	new Pair("eacute",0,78,233,233),
	new Pair("ecircumflex",0,80,234,234),
	new Pair("edieresis",0,81,235,235),
	new Pair("egrave",0,79,232,232),
	new Pair("eight",56,56,56,56),
	new Pair("ellipsis",124,201,69,67),
	new Pair("emdash",208,209,87,68),
	new Pair("endash",113,208,86,69),
	new Pair("equal",61,61,61,61),
	new Pair("eth",0,0,240,240),			//"Lowercase edh symbol indicating soft th"
	new Pair("exclam",33,33,33,33),
	new Pair("exclamdown",97,193,97,97),
	new Pair("f",102,102,102,102),
	new Pair("fi",110,222,0,83),
	new Pair("five",53,53,53,53),
	new Pair("fl",111,223,0,84),
	new Pair("florin",102,196,67,70),
	new Pair("four",52,52,52,52),
	new Pair("fraction",100,218,0,71),
	new Pair("g",103,103,103,103),
	new Pair("germandbls",251,103,223,223),
	new Pair("grave",193,96,96,96),		//also accents
	new Pair("greater",62,62,62,62),
	new Pair("guillemotleft",107,199,107,107),
	new Pair("guillemotright",123,200,123,123),
	new Pair("guilsinglleft",108,220,75,72),
	new Pair("guilsinglright",109,221,91,73),
	new Pair("h",104,104,104,104),
	new Pair("hungarumlaut",205,253,0,28),
	new Pair("hyphen",45,45,45,45),
	new Pair("i",105,105,105,105),
	new Pair("iacute",0,82,237,237),
	new Pair("icircumflex",0,84,238,238),
	new Pair("idieresis",0,85,239,239),
	new Pair("igrave",0,83,236,236),
	new Pair("j",106,106,106,106),
	new Pair("k",107,107,107,107),
	new Pair("l",108,108,108,108),
	new Pair("less",60,60,60,60),
	new Pair("logicalnot",0,194,108,108),
	new Pair("lslash",248,0,0,91),
	new Pair("m",109,109,109,109),
	new Pair("macron",197,248,111,111),
	new Pair("minus",0,0,0,74),
	new Pair("mu",0,117,117,117),
	new Pair("multiply",0,0,215,215),
	new Pair("n",110,110,110,110),
	new Pair("nine",57,57,57,57),
	new Pair("ntilde",0,86,241,241),
	new Pair("numbersign",35,35,35,35),
	new Pair("o",111,111,111,111),
	new Pair("oacute",0,87,243,243),
	new Pair("ocircumflex",0,89,244,244),
	new Pair("odieresis",0,90,246,246),
	new Pair("oe",250,207,92,92),
	new Pair("ogonek",206,254,0,29),
	new Pair("ograve",0,88,242,242),
	new Pair("one",49,49,49,49),
	new Pair("onehalf",0,0,125,125),
	new Pair("onequarter",0,0,124,124),
	new Pair("onesuperior",0,0,121,121),
	new Pair("ordfeminine",227,123,106,106),
	new Pair("ordmasculine",235,124,122,122),
	new Pair("oslash",249,127,248,248),
	new Pair("otilde",0,91,245,245),
	new Pair("p",112,112,112,112),
	new Pair("paragraph",118,102,118,118),
	new Pair("parenleft",40,40,40,40),
	new Pair("parenright",41,41,41,41),
	new Pair("percent",37,37,37,37),
	new Pair("period",46,46,46,46),
	new Pair("periodcentered",116,225,119,119),
	new Pair("perthousand",125,228,73,75),
	new Pair("plus",43,43,43,43),
	new Pair("plusminus",0,113,113,113),
	new Pair("q",113,113,113,113),
	new Pair("question",63,63,63,63),
	new Pair("questiondown",127,192,127,127),
	new Pair("quotedbl",34,34,34,34),
	new Pair("quotedblbase",121,227,68,76),
	new Pair("quotedblleft",106,210,83,77),
	new Pair("quotedblright",122,211,84,78),
	new Pair("quoteleft",96,212,81,79),
	new Pair("quoteright",39,213,82,80),
	new Pair("quotesinglbase",120,226,66,81),
	new Pair("quotesingle",105,39,39,39),
	new Pair("r",114,114,114,114),
	new Pair("registered",0,104,110,110),
	new Pair("ring",202,251,0,30),			//Spacing variants
	new Pair("s",115,115,115,115),
	new Pair("scaron",0,0,90,93),
	new Pair("section",103,100,103,103),
	new Pair("semicolon",59,59,59,59),
	new Pair("seven",55,55,55,55),
	new Pair("six",54,54,54,54),
	new Pair("slash",47,47,47,47),
	new Pair("space",32,32,32,32),
	new Pair("sterling",99,99,99,99),
	new Pair("t",116,116,116,116),
	new Pair("thorn",0,0,254,254),
	new Pair("three",51,51,51,51),
	new Pair("threequarters",0,0,126,126),
	new Pair("threesuperior",0,0,115,115),
	new Pair("tilde",196,247,88,31),
	new Pair("trademark",0,106,89,82),
	new Pair("two",50,50,50,50),
	new Pair("twosuperior",0,0,114,114),
	new Pair("u",117,117,117,117),
	new Pair("uacute",0,92,250,250),
	new Pair("ucircumflex",0,94,251,251),
	new Pair("udieresis",0,95,252,252),
	new Pair("ugrave",0,93,249,249),
	new Pair("underscore",95,95,95,95),
	new Pair("v",118,118,118,118),
	new Pair("w",119,119,119,119),
	new Pair("x",120,120,120,120),
	new Pair("y",121,121,121,121),
	new Pair("yacute",0,0,253,253),
	new Pair("ydieresis",0,216,255,255),
	new Pair("yen",101,116,101,101),
	new Pair("z",122,122,122,122),
	new Pair("zcaron",0,0,94,94),
	new Pair("zero",48,48,48,48),
  };
  /**
   * Whether any entry has the given WinAnsi code
   * @param code int
   * @return boolean
   */

  public static final boolean containsWinAnsiCode(int code) {
    // Linear scan returning at the first match; several rows can share a value, such as the Euro
    // and at rows, which both list 64.
    for (int i=0; i<data.length; i++) {
      Pair pair = data[i];
		// Only the WinAnsi column is compared, so a value found solely in another column gives
		// false.
		if( pair.winAnsiCode == code)
			return true;
    }
    return false;
  }

  /**
   * Whether any entry has the given glyph name
   * @param name String
   * @return boolean
   */
	public static final boolean contains(String name) {
		// A null name never matches because equals(null) is false, so it returns false after
		// scanning every row.
		for (int i=0; i<data.length; i++) {
			Pair pair = data[i];
			if (pair.name != null && pair.name.equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Returns the chosen column of the first row whose name matches, or -1 when none does; "AE"
	 * gives 198 with ENCODING_WINANSI and 110 with ENCODING_MACROMAN. Since every code in the
	 * table is zero or more, -1 cannot be mistaken for a real code.
	 */
	public static final int getCodeForName(String name, int encoding) {
		for (int i=0; i<data.length; i++) {
			Pair pair = data[i];
			if (pair.name != null && pair.name.equals(name)) {
				// The encoding is checked only after a name match, so an unknown encoding with an
				// unknown name returns -1 instead of throwing.
				if( encoding == ENCODING_MACROMAN)
					return pair.romanCode;
				else if( encoding == ENCODING_WINANSI)
					return pair.winAnsiCode;
				else
					throw new LANLENORException( "unknown encoding used in AdobeStandardLatinCharacterSet.getCodeForName");
			}
		  }
		return -1;
	}
}
