package lanlenor.logging;

/**
 * An enumeration that represents the different logging levels.
 */

public class Level {
	
	/**
	 * A higher value means more severe. A logger emits a record when the record's level is at
	 * least the logger's level.
	 */
	public final static int SEVERE = 6;
	public final static int WARNING = 5;
	public final static int INFO = 4;
	public final static int CONFIG = 3;
	public final static int FINE = 2;
	public final static int FINER = 1;
	public final static int FINEST = 0;

	
	// the parallel array of names 

	public static String[] names = {
			"finest",
			"finer",
			"fine",
			"config",
			"info",
			"warning",
			"severe"};
	
	/**
	 * Returns the name of the level, or "unknown" if the level is out of range.
	 * @param level
	 */
	
	public final static String translate(int level) {
		// Names are indexed by level value. For example, 5 gives "warning", while 7 or -1 gives
		// "unknown".
		return level < 0 | level >= names.length ? "unknown" : names[level];
	}
}
