/*
 * Holds the program's version strings in static fields and, on the first call to getEvaluation,
 * runs the license check once and caches the result. That call may also append /Evaluation or /R
 * to version_ and infoVersion_, so getVersionNumber and getInfoVersion return the unsuffixed text
 * until getEvaluation has run.
 */
package lanlenor.common;

import lanlenor.licensing.Generator;

/**
 java XML to PDF
 */
public class Version
{
	public final static String BUILD_RELEASE_DATE = "2005-02-16";
	private static boolean evaluation_ = true;
	private static boolean checkedLicense_ = false;
	private static String buildIndependentVersion = "3.9.4";
	private static String version_ = buildIndependentVersion + "J";
	private static String infoVersion_ = "lanlenor " + version_;

	public static String getInfoVersion()
	{
		return infoVersion_;
	}

	public static String getVersionNumber()
	{
		return version_;
	}

	public static String getBuildIndependentVersion()
	{
		return buildIndependentVersion;
	}

	public static boolean getEvaluation()
	{
		//
		// the license is checked only once
		//
		if ( !checkedLicense_ )
		{
			try
			{
				// Set false before the check so that only an exception thrown by it leaves
				// evaluation mode on.
				evaluation_ = false;
				Generator.checkLicense();
			}
			catch ( Exception e )
			{
				// any failure to verify the license means evaluation mode
				evaluation_ = true;
			}
			if ( evaluation_ )
			{
			}
			checkedLicense_ = true;
			if ( evaluation_ )
			{
				version_ += "/Evaluation";
				infoVersion_ += "/Evaluation";
			}
			else if ( Generator.getRuntimeLicensed() )
			{
				version_ += "/R";
				infoVersion_ += "/R";
			}
		}
		return evaluation_;
	}

}
