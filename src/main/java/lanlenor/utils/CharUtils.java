package lanlenor.utils;

public class CharUtils
{
	/**
	 * The code as upper-case hexadecimal of at least four digits, as CMaps and CID strings
	 * want it: 65 gives "0041".
	 */
	public static String expandCharacterCode(int code)
	{
		String hex = Integer.toHexString(code).toUpperCase();
		while (hex.length() < 4)
			hex = "0" + hex;
		return hex;
	}
}
