package lanlenor.common;

import lanlenor.logging.Logger;

/**
  * A conversion class - this class converts between the various
  * measurement systems that the application uses
  */
public class Convert {
	
	
	/**
	 * All layout lengths are int millipoints, so one point becomes 1000 and fractions of a point
	 * down to 0.001 survive.
	 */
	public static final int PTS_TO_MPS = 1000;    //Millipoints per point
	public static final float fPTS_TO_MPS = 1000; //Same as a float
	public static final int INCHES_TO_MPS = 72000;
	
	/**
	 * Despite the name, this is millimetres per point (25.4 / 72 ≈ 0.3528), which is why callers
	 * divide by it rather than multiply.
	 */
	public static final float MM_TO_PTS = 0.3528f;
	
	/**
	 * Equals 10 mm / MM_TO_PTS * 1000, i.e. 10000 / 0.3528 ≈ 28344.67, so centimetre results agree
	 * with mmToMps.
	 */
	public static final float CM_TO_MPS = 28344.67f;
	
	public static final String INCHES = "in";
	public static final String POINTS = "pts";
	public static final String CM = "cm";
	public static final String PERCENT = "%";
	
	
	/** Convert millimeters to points - Note that this loses precision
	* as the points are actually converted back to integers.
	*/
	public static int mmToPts(int mm)
	{
		// Truncates toward zero: 10 mm gives 28.34, returned as 28.
		return (int)(mm/MM_TO_PTS);
	}
	
	/** Convert millimeters to millipoints */
	public static int mmToMps(int mm)
	{
		// The product mm*1000 is taken in int before the float division, so mm beyond about
		// 2,147,483 overflows. 10 mm gives 10000 / 0.3528 ≈ 28344.
		return (int)((mm*1000)/MM_TO_PTS);
	}
	
	/**
	 * This method takes a string and parses it, if it cannot be parsed it is logged and 0 returned.
	 * It removes any trailing units e.g. inch (in), points (pts), cm (cm). If there are no
	 * units it is assumed that the number is in points.
	 * It uses the appropriate value of millipoints for each of the units.
	 */
	 public static int mps(String source)
	 {
	 	//If we are passed null return 0
	 	if(source == null)
	 		return 0;

	 	//Convert to lower case
	 	source = source.trim().toLowerCase();
	 	
	 	//Calculate the factor to multiply by based on the units
	 	double units = fPTS_TO_MPS;
	 	
	 	// Only one suffix is stripped, and no suffix means points. Other units such as mm are not
	 	// recognised, so "5mm" fails to parse and yields 0.
	 	if(source.endsWith(Convert.POINTS))
	 	{
	 		units = fPTS_TO_MPS;
	 		source = source.substring(0, source.length() - POINTS.length());
	 	}
	 	else if(source.endsWith(Convert.INCHES))
	 	{
	 		units = INCHES_TO_MPS;
	 		source = source.substring(0, source.length() - INCHES.length());
	 	}
		else if(source.endsWith(Convert.CM))
	 	{
	 		units = CM_TO_MPS;
	 		source = source.substring(0, source.length() - CM.length());
	 	}
	 	
	 	// The *= narrows the double product back to float, then the cast truncates toward zero:
	 	// "2.5in" gives 2.5 * 72000 = 180000. Results beyond the int range clamp to
	 	// Integer.MAX_VALUE or MIN_VALUE.
	 	try{
	 		float fresult = Float.parseFloat(source);
	 		fresult *= units;
	 		int result = (int)fresult;
	 		return result;
	 	}catch(Exception e){
	 		// The logged string has its unit already removed.
	 		Logger.getLogger("lanlenor").warning(Convert.class, "mps", Errors.ERR_205_NOT_A_NUMBER, source);
	 	}
	 	
	 	return 0;
		
	 }
	 
	 /**
	 * This method takes a string and parses it, if it cannot be parsed it is logged and 0 returned.
	 * It removes any trailing units e.g. inch (in), points (pts), cm (cm), percent (%). If there are no
	 * units it assumes that the number is in points.
	 * It uses the appropriate value of millipoints for each of the units (apart from percentage
	 * which works on the total available width.
	 */
	 public static int mps(String source, int mpsTotalWidth)
	 {
	 	//If we are passed null return 0
	 	if(source == null)
	 		return 0;

	 	//Convert to lower case
	 	source = source.trim().toLowerCase();
	 	
	 	//Calculate the factor to multiply by based on the units
	 	double units = 1000.0f;
	 	
	 	// Percent is tested first. "50%" of 400000 gives 4000 per percent, so 200000. A zero total
	 	// width makes every percentage 0.
	 	if(source.endsWith(Convert.PERCENT))
	 	{
	 		//Figure out how many points per percent
	 		if(mpsTotalWidth == 0)
	 			units = 0;
	 		else
	 			units = mpsTotalWidth/100.0f;
	 		source = source.substring(0, source.length() - PERCENT.length());
	 		
	 	}
	 	else if(source.endsWith(Convert.POINTS))
	 	{
	 		units = PTS_TO_MPS;
	 		source = source.substring(0, source.length() - POINTS.length());
	 	}
	 	else if(source.endsWith(Convert.INCHES))
	 	{
	 		units = INCHES_TO_MPS;
	 		source = source.substring(0, source.length() - INCHES.length());
	 	}
		else if(source.endsWith(Convert.CM))
	 	{
	 		units = CM_TO_MPS;
	 		source = source.substring(0, source.length() - CM.length());
	 	}
	 	
	 	try{
	 		float fresult = Float.parseFloat(source);
	 		fresult *= units;
	 		int result = (int)fresult;
	 		return result;
	 	}catch(Exception e){
	 		Logger.getLogger("lanlenor").warning(Convert.class, "mps", Errors.ERR_205_NOT_A_NUMBER, source);
	 	}
	 	
	 	return 0;
		
	 }
	 
	 /** Converts a string to an integer when no conversions need to be applied to
	 * the string first. A leading + sign is accepted.
	 * On failure it outputs an error to the log and returns 0
	 */
	 public static int parse(String source)
	 {
	 	//If we are passed null return 0
	 	if(source == null)
	 		return 0;

	 	//Convert to lower case
	 	source = source.trim().toLowerCase();
	 	
	 	//No unit conversion is applied
	 	double units = 1;
	 	
	 	try{
	 		// Fractions are truncated and exponent forms are accepted: "12.7" gives 12, "1e3"
	 		// gives 1000.
	 		float fresult = Float.parseFloat(source);
	 		fresult *= units;
	 		int result = (int)fresult;
	 		return result;
	 	}catch(Exception e){
	 		Logger.getLogger("lanlenor").warning(Convert.class, "parse", Errors.ERR_205_NOT_A_NUMBER, source);
	 	}
	 	
	 	return 0;
		
	 }
	 
	 /** Converts a string to an float without any conversions. A leading + sign is accepted.
	 * On failure it outputs an error to the log and returns 0
	 */
	 public static float parseToFloat(String source)
	 {
	 	// Null and unparsable input both return 0.0, which cannot be told apart from a literal
	 	// "0".
	 	float result = 0.0f;
	 	
	 	//If we are passed null return 0
	 	if(source == null)
	 		return result;

	 	//Convert to lower case
	 	source = source.trim().toLowerCase();
	 	
	 	try{
	 		result = Float.parseFloat(source);
	 		return result;
	 	}catch(Exception e){
	 		Logger.getLogger("lanlenor").warning(Convert.class, "parseToFloat", Errors.ERR_205_NOT_A_NUMBER, source);
	 	}
	 	
	 	return result;
		
	 }
	
}
