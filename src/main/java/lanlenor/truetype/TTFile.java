package lanlenor.truetype;

import lanlenor.common.LANLENORException;

/**
 * Abstract base class for the different types of true type file
 *
 */
public abstract class TTFile implements Cloneable
{
	/**
	 * Name ID 6 in the name table is the PostScript name.
	 */
	protected static final int NAMEID_POSTSCRIPT_NAME = 6;

	/* base types used in tables        */
	public static final int SIZEOF_FIXED = 4;
	/**
	 * Sizes in bytes of the TrueType base data types as stored in the file.
	 */
	public static final int SIZEOF_ULONG = 4;
	public static final int SIZEOF_USHORT = 2;
	public static final int SIZEOF_LONGDATETIME = 8;
	public static final int SIZEOF_FWORD = 2;
	public static final int SIZEOF_UFWORD = 2;
	public static final int SIZEOF_SHORT = 2;
	public static final int SIZEOF_CHAR = 1;
	public static final int SIZEOF_BYTE = 1;
	public static final int SIZEOF_2DOT14 = 2;

	static final int GLYPHS_IN_MAC_STANDARD_ORDER = 257;

	/**
	 * Shallow copy. The exception cannot occur because the class is Cloneable, but it is wrapped
	 * as unchecked anyway.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new LANLENORException(e);
		}
	}

	/**
	 * Calculate the checksum of a portion of the file
	 *
	 * @param startOffset where in the file to start the check sum
	 * @param length      how long to make the sum
	 * @return the calculated checksum
     */
	public abstract long calculateChecksum(int startOffset, int length);


} //end of class
