/*
 * Builds, once when the class is initialised, a lookup from attribute keywords to their full XML
 * attribute names. Short aliases are entered first, then every full name is entered as its own
 * key. A lookup by alias or by full name therefore gives the full name: fs gives font-size, and
 * font-size gives font-size.
 */
package lanlenor.common;

import java.util.HashMap;
import java.util.Map;

/** A class to manage keywords - maps each attribute keyword and
its short aliases to the full XML attribute name */

public class KeywordAliasManager {
	
	/**
	 * Raw, public and static: values come back as Object and must be cast to String, and the
	 * entries last for the life of the class.
	 */
	public static Map map = new HashMap();
	
	static{
		//In this map the key is the short attribute name or its alias
		//and the value is the XML attribute which is much more human
		//friendly
		map.put("a", "align");
		map.put("c", "class");
		map.put("fn", "font-name");
		map.put("fs", "font-size");
		map.put("op", "outline-parent");
		map.put("ot", "outline-title");
		map.put("sa", "space-after");
		map.put("sb", "space-before");
		// ax, ay, rx and ry abbreviate the absolute and relative positions by their first letter
		// and axis.
		map.put("ax", "absolute-x");
		map.put("ay", "absolute-y");
		map.put("rx", "relative-x");
		map.put("ry", "relative-y");

		// Full attribute names; a name listed more than once, such as name or margin-bottom, just
		// puts the same key and value again, so the map holds one entry for it.
		String[] keywords = new String[]{
					"alpha",
					"auto-pad",
					"align",
		            "absolute-x",
		            "absolute-y",
		            "background-gray",
					"border-width-all",
					"border-width-top",
					"border-width-left",
					"border-width-bottom",
					"border-width-right",
					"border-width-inner",
					"border-width-outer",
					"border-color-all",
					"border-color-top",
					"border-color-left",
					"border-color-right",
					"border-color-bottom",
					"border-color-inner",
					"border-color-outer",
					"box-height",
					"box-width",
					"block-align",
					"count",
					"condition",
					"class",
					"colspan",
					"decoration",
					"embed",
					"font-name",
					"font-size",
					"file-name",
					"force-space-before",
					"format",
					"fill",
					"fill-color",
					"graph-title",
					"height",
					"indent-left",
					"indent-right",
					"info-title",
					"info-author",
					"info-subject",
					"image-name",
					"image-type",
					"kern",
					"keep-spaces",
					"keep-with-next",
					"indent-right",
					"keep-together",
					"leading",
					"line-width",
					"margin-left",
					"margin-top",
					"margin-bottom",
					"margin-right",
					"margin-bottom",
					"min-height",
					"max-width",
					"name",
					"number",
					"numeric",
					"orientation",
					"outline-title",
					"outline-parent",
					"outline-name",
					"page-size",
					"prefix",
					"priority",
					"padding-bottom",
					"padding-top",
					"padding-left",
					"padding-right",
					"padding-all",
					"parent",
					"range-min",
					"range-max",
					"range-increment",
					"rise",
					"rotation",
					"roman",
					"roman-lower",
					"relative-x",
					"relative-y",
					"relative-to",
					"relative-name",
					"right-to-left",
					"space-before",
					"space-after",
					"source-element",
					"source-element-name",
                    "scale-width",
					"scale-height",
					"suffix",
					"type",
					"url",
					"url-show-border",
					"vertical-align",
					"value",
					"width",
					"widths",
					"level",
					"label",
					"bar-width",
					"next-page-number",
                    "text-color",
                    "text",
					"outline",
					"name",
					"uid",
					"space-required",
					"field",
					"flags",
					"deny-extract",
					"deny-modify",
					"deny-print",
					"user-password",
					"owner-password",
					"x1",
					"y1",
					"x2",
					"y2",
					"caption-text",
					"reserve-format"
		};
		
		// Runs after the aliases are added; none of the alias keys appears in this list, so no
		// alias is overwritten, and a key found in neither list gives null from get.
		for(int i=0; i<keywords.length; i++)
			map.put(keywords[i], keywords[i]);
	}
	

}
