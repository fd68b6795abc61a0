package lanlenor.tables;

/**
 * Creates cells by type.
 */
public class CellFactory
{
	public static final int CF_TEXT 				= 1;
	public static final int CF_EMPTY 				= 2;
	public static final int CF_NESTED_TABLE 		= 3;
	public static final int CF_IMAGE_NO_CAPTION 	= 4;
	public static final int CF_IMAGE_WITH_CAPTION 	= 5;
	/**
	 * There is no constant 6, so make returns null for it and for any other unlisted value.
	 */
	public static final int CF_GRAPHIC 				= 7;

	/**
	 * @param _type One of the CF_ constants
	 * @return A cell of requested type, or null for an unknown type
	 */
	public static Cell make(int _type)
	{
		switch (_type) {
			case CF_TEXT:		return new TextCell();
			// CF_EMPTY builds the same TextCell as CF_TEXT.
			case CF_EMPTY:		return new TextCell();
			case CF_NESTED_TABLE: return new NestedTableCell();
			case CF_IMAGE_NO_CAPTION: return new ImageCell();
			case CF_IMAGE_WITH_CAPTION: return new ImageCellWithCaption();
			case CF_GRAPHIC: return new GraphicCell();
		}
		return null;
	}
}
