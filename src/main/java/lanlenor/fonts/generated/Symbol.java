/*
 * Scales per-code glyph widths from a static table for text measurement under the "Symbol" base
 * font name. The table is filled once when the class loads and is shared by every instance, so
 * constructing objects costs nothing beyond setting the unique name. getWidthOf only reads the
 * table; it range-checks the code, multiplies by the size and truncates to an int. getBaseFont
 * returns a fresh Name on each call.
 */
package lanlenor.fonts.generated;

import lanlenor.fonts.Type1Font;
import lanlenor.renderer.Name;

/**
 * Widths of the Symbol Type 1 font, from its Adobe font metrics, indexed by the font's own
 * character codes; getWidthOf scales them by font size.
 */
public class Symbol extends Type1Font {
	/**
	 * Lowest code looked up; codes below it, such as control characters, measure as 0.
	 */
	private static int minCharacterCode = 32;

	/**
	 * Highest code looked up, inclusive; it must stay below the table length of 255, or getWidthOf
	 * would index past the end.
	 */
	private static int maxCharacterCode = 254;

	/**
	 * Codes that are never assigned, 0 to 31, 127 to 159 and 240, stay 0, so those characters add
	 * no width.
	 */
	private static int[] widths = new int[255];

	static {
		// Each entry is the unscaled width for one code; getWidthOf multiplies it by the requested
		// size, so code 65 (722) at size 12 gives 8664.
		widths[32] = 250;
		widths[33] = 333;
		widths[34] = 713;
		widths[35] = 500;
		widths[36] = 549;
		widths[37] = 833;
		widths[38] = 778;
		widths[39] = 439;
		widths[40] = 333;
		widths[41] = 333;
		widths[42] = 500;
		widths[43] = 549;
		widths[44] = 250;
		widths[45] = 549;
		widths[46] = 250;
		widths[47] = 278;
		widths[48] = 500;
		widths[49] = 500;
		widths[50] = 500;
		widths[51] = 500;
		widths[52] = 500;
		widths[53] = 500;
		widths[54] = 500;
		widths[55] = 500;
		widths[56] = 500;
		widths[57] = 500;
		widths[58] = 278;
		widths[59] = 278;
		widths[60] = 549;
		widths[61] = 549;
		widths[62] = 549;
		widths[63] = 444;
		widths[64] = 549;
		widths[65] = 722;
		widths[66] = 667;
		widths[67] = 722;
		widths[68] = 612;
		widths[69] = 611;
		widths[70] = 763;
		widths[71] = 603;
		widths[72] = 722;
		widths[73] = 333;
		widths[74] = 631;
		widths[75] = 722;
		widths[76] = 686;
		widths[77] = 889;
		widths[78] = 722;
		widths[79] = 722;
		widths[80] = 768;
		widths[81] = 741;
		widths[82] = 556;
		widths[83] = 592;
		widths[84] = 611;
		widths[85] = 690;
		widths[86] = 439;
		widths[87] = 768;
		widths[88] = 645;
		widths[89] = 795;
		widths[90] = 611;
		widths[91] = 333;
		widths[92] = 863;
		widths[93] = 333;
		widths[94] = 658;
		widths[95] = 500;
		widths[96] = 500;
		widths[97] = 631;
		widths[98] = 549;
		widths[99] = 549;
		widths[100] = 494;
		widths[101] = 439;
		widths[102] = 521;
		widths[103] = 411;
		widths[104] = 603;
		widths[105] = 329;
		widths[106] = 603;
		widths[107] = 549;
		widths[108] = 549;
		widths[109] = 576;
		widths[110] = 521;
		widths[111] = 549;
		widths[112] = 549;
		widths[113] = 521;
		widths[114] = 549;
		widths[115] = 603;
		widths[116] = 439;
		widths[117] = 576;
		widths[118] = 713;
		widths[119] = 686;
		widths[120] = 493;
		widths[121] = 686;
		widths[122] = 494;
		widths[123] = 480;
		widths[124] = 200;
		widths[125] = 480;
		widths[126] = 549;
		widths[160] = 750;
		widths[161] = 620;
		widths[162] = 247;
		widths[163] = 549;
		widths[164] = 167;
		widths[165] = 713;
		widths[166] = 500;
		widths[167] = 753;
		widths[168] = 753;
		widths[169] = 753;
		widths[170] = 753;
		widths[171] = 1042;
		widths[172] = 987;
		widths[173] = 603;
		widths[174] = 987;
		widths[175] = 603;
		widths[176] = 400;
		widths[177] = 549;
		widths[178] = 411;
		widths[179] = 549;
		widths[180] = 549;
		widths[181] = 713;
		widths[182] = 494;
		widths[183] = 460;
		widths[184] = 549;
		widths[185] = 549;
		widths[186] = 549;
		widths[187] = 549;
		widths[188] = 1000;
		widths[189] = 603;
		widths[190] = 1000;
		widths[191] = 658;
		widths[192] = 823;
		widths[193] = 686;
		widths[194] = 795;
		widths[195] = 987;
		widths[196] = 768;
		widths[197] = 768;
		widths[198] = 823;
		widths[199] = 768;
		widths[200] = 768;
		widths[201] = 713;
		widths[202] = 713;
		widths[203] = 713;
		widths[204] = 713;
		widths[205] = 713;
		widths[206] = 713;
		widths[207] = 713;
		widths[208] = 768;
		widths[209] = 713;
		widths[210] = 790;
		widths[211] = 790;
		widths[212] = 890;
		widths[213] = 823;
		widths[214] = 549;
		widths[215] = 250;
		widths[216] = 713;
		widths[217] = 603;
		widths[218] = 603;
		widths[219] = 1042;
		widths[220] = 987;
		widths[221] = 603;
		widths[222] = 987;
		widths[223] = 603;
		widths[224] = 494;
		widths[225] = 329;
		widths[226] = 790;
		widths[227] = 790;
		widths[228] = 786;
		widths[229] = 713;
		widths[230] = 384;
		widths[231] = 384;
		widths[232] = 384;
		widths[233] = 384;
		widths[234] = 384;
		widths[235] = 384;
		widths[236] = 494;
		widths[237] = 494;
		widths[238] = 494;
		widths[239] = 494;
		widths[241] = 329;
		widths[242] = 274;
		widths[243] = 686;
		widths[244] = 686;
		widths[245] = 686;
		widths[246] = 384;
		widths[247] = 384;
		widths[248] = 384;
		widths[249] = 384;
		widths[250] = 384;
		widths[251] = 384;
		widths[252] = 494;
		widths[253] = 494;
		widths[254] = 494;
	}
	
	/**
	 * Java supplies the implicit super() call first, then the fixed unique name "T9" is set.
	 */
	public Symbol() {
		setUniqueName("T9");
	}

	 /**
	  * The char is compared as its numeric code, so a Unicode character above 254 falls outside
	  * the range and gets 0 rather than an index error. The float product is truncated toward
	  * zero: code 33 (333) at size 10.5 gives 3496.5, returned as 3496.
	  */
	 public int getWidthOf(char ch, float size) {
		if (ch >= minCharacterCode && ch <= maxCharacterCode) {
			return (int) ((widths[ch] * size));
		}
   		// Reached for any code outside 32 to 254, for example '\n' (10).
   		return 0;
		}

	 /**
	  * The name is fixed and does not depend on the instance's unique name.
	  */
	 public Name getBaseFont() {
		return new Name("Symbol");
	 }
}
