/*
 * Constant byte arrays for PDF punctuation and separators, encoded once so writers can emit them
 * without converting strings each time.
 */
package lanlenor.common;

/** byte sequences that are written again and again into the PDF output */
public class Bytes {
	/**
	 * getBytes() uses the platform default charset; these strings are all ASCII, so under the
	 * usual ASCII-compatible charsets each character becomes one byte.
	 */
	public static final byte[] CR = "\n".getBytes();
	public static final byte[] SPACE = " ".getBytes();
	public static final byte[] MAP = "<<".getBytes();
	public static final byte[] END_MAP = ">>".getBytes();
	public static final byte[] OPEN_ANGLE = "<".getBytes();
	public static final byte[] CLOSE_ANGLE = ">".getBytes();
	public static final byte[] OPEN_ROUND = "(".getBytes();
	public static final byte[] CLOSE_ROUND = ")".getBytes();
	public static final byte[] OPEN_SQ = "[".getBytes();
	public static final byte[] CLOSE_SQ = "]".getBytes();
	/**
	 * The leading space lets this follow an object and generation number directly, giving an
	 * indirect reference such as "12 0 R".
	 */
	public static final byte[] REF = " R".getBytes();
}
