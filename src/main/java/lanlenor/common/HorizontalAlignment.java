/*
 * Maps alignment words to five shared HorizontalAlignment constants: get scans a word table,
 * ignoring case, and returns the constant at the same index in a parallel value table. A null word
 * yields NONE without logging; an unknown word logs warning 206 and also yields NONE.
 */
package lanlenor.common;

import lanlenor.logging.Logger;

public class HorizontalAlignment {
	
	public static final HorizontalAlignment NONE = new HorizontalAlignment();
	public static final HorizontalAlignment LEFT = new HorizontalAlignment();
	public static final HorizontalAlignment RIGHT = new HorizontalAlignment();
	public static final HorizontalAlignment CENTER = new HorizontalAlignment();
	public static final HorizontalAlignment JUSTIFIED = new HorizontalAlignment();

	private static String[] translations =new String[]{"none", "left", "right", "center", "middle", "justify", "justified"};
		
	/**
	 * Index-matched with translations, so middle gives CENTER, and justify or justified give
	 * JUSTIFIED.
	 */
	private static HorizontalAlignment[] values =new HorizontalAlignment[]{ NONE, LEFT, RIGHT, CENTER, CENTER, JUSTIFIED, JUSTIFIED};

	public HorizontalAlignment()
	{
	}
	
	public static HorizontalAlignment get(String text)
	{
		if(text == null)
		{
			return NONE;
		}
		
		
		for(int i=0; i<translations.length; i++)
		{
			if(translations[i] != null)	
			{
				if(translations[i].equalsIgnoreCase(text))
				{
					return values[i];
				}
			}
		} 
		
		Logger.getLogger("lanlenor").warning(HorizontalAlignment.class, "get", Errors.ERR_206_BAD_HORIZONTAL_ALIGNMENT, text);
		return NONE;
		
	}
}
