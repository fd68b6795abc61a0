package lanlenor.common;

import lanlenor.logging.Logger;

public class VerticalAlignment
{

	public static final int NONE = 0;		// indicates no vertical alignment
	public static final int TOP = 1;		// indicates top vertical alignment
	public static final int BOTTOM = 2;		// indicates bottom vertical alignment
	public static final int MIDDLE = 3;		// indicates vertical centering

	/**
	 * translations and values are parallel arrays, and entry i of one maps to entry i of the
	 * other. That is how both "middle" and "center" give MIDDLE, so keep the two lengths equal.
	 */
	private static String[] translations = {"none", "top", "bottom", "middle", "center"};
	private static int[] values = {NONE,	TOP, BOTTOM, MIDDLE, MIDDLE};

	public static int get(String name)
	{
		// A null name gives NONE with no warning.
		if ( name == null )
		{
			return NONE;
		}
		else
		{
			for ( int i = 0; i < translations.length; i++ )
			{
				if ( translations[i] != null &&  translations[i].equalsIgnoreCase( name ) )
				{
					return values[i];
				}
			}
			// An unknown string is logged and then falls through to NONE.
			Logger.getLogger( "lanlenor" ).warning( VerticalAlignment.class, "get", Errors.ERR_207_BAD_VERTICAL_ALIGNMENT, name );
		}
		return NONE;
	}
}
