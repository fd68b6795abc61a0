package lanlenor.utils;

import java.util.StringTokenizer;

public class StringHelper
{
	/**
	 * Splits s at every one of the delimiter characters. Empty tokens are dropped, so "a..b"
	 * split on "." gives "a" and "b".
	 */
	public static String[] split(String s, String delimiters)
	{
		StringTokenizer tokenizer = new StringTokenizer(s, delimiters);
		String[] parts = new String[tokenizer.countTokens()];
		for (int i = 0; i < parts.length; i++)
			parts[i] = tokenizer.nextToken();
		return parts;
	}
}
