/*
 * Builds the numeral greedily, always taking the largest value that still fits: 1994 gives M, CM,
 * XC, IV, so MCMXCIV.
 */
package lanlenor.text;

/**
 * Upper-case roman numerals. Values below 1 give an empty string.
 */
public class RomanNumerals {

	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };

	private static final String[] SYMBOLS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

	public static String convert(int value) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < VALUES.length; i++) {
			// Subtractive pairs in the tables prevent four equal symbols in a row; a negative
			// value skips every loop.
			while (value >= VALUES[i]) {
				buff.append(SYMBOLS[i]);
				value -= VALUES[i];
			}
		}
		return buff.toString();
	}
}
