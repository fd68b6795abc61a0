/*
 * Holds page dimensions in mps, converted from millimetres by Convert.mmToMps, as shared
 * constants, and make turns a case-insensitive size name into one of them. A null or unknown name
 * logs a warning and falls back to A4.
 */
package lanlenor;

import lanlenor.common.Convert;
import lanlenor.logging.Logger;

/**
 * Contains details about physical sizes
 */
public class PageSize {

	/**
	 * width in mps
	 */
	public int width;


	/**
	 * Height in the same mps unit as width.
	 */
	public int height;


	/**
	 * constructor
	 */
	public PageSize(int xMps, int yMps) {
		this.width = xMps;
		this.height = yMps;
	}

	public static final PageSize A3 = new PageSize(Convert.mmToMps(297), Convert.mmToMps(420));

	public static final PageSize A4 = new PageSize(Convert.mmToMps(210), Convert.mmToMps(297));

	public static final PageSize A5 = new PageSize(Convert.mmToMps(148), Convert.mmToMps(210));

	public static final PageSize LEGAL = new PageSize(Convert.mmToMps(216), Convert
			.mmToMps(356));

	public static final PageSize TABLOID = new PageSize(Convert.mmToMps(279), Convert
			.mmToMps(432));

	public static final PageSize LETTER = new PageSize(Convert.mmToMps(216), Convert
			.mmToMps(279));

	public static final PageSize EXECUTIVE = new PageSize(Convert.mmToMps(190), Convert
			.mmToMps(254));

	/**
	 * Alternating name and size entries: names at even indexes, each followed by its size, which
	 * make relies on.
	 */
	public static Object[] sizes = {"a3", A3, "a4", A4, "a5", A5, "legal",
			LEGAL, "tabloid", TABLOID, "letter", LETTER, "executive",
			EXECUTIVE, "a4", A4
			};

	/** converts
	 * @param str an xml value
	 * @return the known size value that matches, or A4
	 */
	public static PageSize make(String str) {
		if (str == null) {
			Logger.getLogger("lanlenor").warning(PageSize.class,
					"make", "page-size is null defaulting to A4");
			return A4;
		}

		// Steps by two over the name slots, e.g. "Letter" matches index 10 and returns LETTER from
		// index 11.
		for (int i = 0; i < PageSize.sizes.length; i += 2) {
			if (str.equalsIgnoreCase((String) PageSize.sizes[i])) {
				return (PageSize) PageSize.sizes[i + 1];
			}
		}
		
		Logger.getLogger("lanlenor").warning(
				PageSize.class,
				"make", "page-size %s not recognised, defaulting to A4", str);
		return A4;
	}
}
