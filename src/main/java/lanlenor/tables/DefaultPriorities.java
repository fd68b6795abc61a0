package lanlenor.tables;

/**
 * Predefined default priority levels for objects, depending on the type of the object.
 */
public interface DefaultPriorities {

	/**
	 * These are strings because they are set as attribute values. TEXT_PRIORITY_NUMERIC must stay
	 * equal to TEXT_PRIORITY.
	 */
	public static final String TABLE_PRIORITY 		= "10";   // default priority for Table
	public static final String ROW_PRIORITY 		= "20";   // default priority for Row
	public static final String CELL_PRIORITY 		= "30";   // default priority for Cell
	public static final String TEXT_PRIORITY 		= "100";  // default priority for text-holding items
	public static final int TEXT_PRIORITY_NUMERIC 	= 100;
	public static final String WATERMARK_PRIORITY   = "-100"; // default priority for watermark

}
