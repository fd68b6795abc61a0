/*
 * Turns a colour string into a SimpleColor. A string that starts with '#' and has at least seven
 * characters is read as hex RRGGBB, and any characters after the seventh are ignored. Any other
 * string is matched, ignoring case, against the predefined names. Null or empty input gives null.
 * An unknown name, or a '#' string shorter than seven characters, gives black.
 */
package lanlenor.graphic.color;

import lanlenor.common.Errors;
import lanlenor.logging.Logger;

public class ColorFactory {
    /**
     * Pairs of name and colour: each even index holds a name and the next index holds its colour.
     * The loop in make depends on this layout.
     */
    private static final Object[] predefs = {
        "black", SimpleColor.black,
        "blue", SimpleColor.blue,
        "cyan", SimpleColor.cyan,
        "darkGray", SimpleColor.darkGray,
        "gray", SimpleColor.gray,
        "green", SimpleColor.green,
        "lightGray", SimpleColor.lightGray,
        "magenta", SimpleColor.magenta,
        "orange", SimpleColor.orange,
        "pink", SimpleColor.pink,
        "red", SimpleColor.red,
        "white", SimpleColor.white,
        "yellow", SimpleColor.yellow
    };

    public static final SimpleColor make(String s) {
        //short-circuit on null or empty string
        if((s == null) || (s.length() == 0))
            return null;

        //default color
        SimpleColor c = SimpleColor.black;

        // Example: "#FF8000" is parsed as red 255, green 128, blue 0.
        if((s.charAt(0) == '#') && (s.length() >= 7)) {
            try {
                //try to convert to a number using the standard HTML
                //colour format RRGGBB
                int red = Integer.parseInt(s.substring(1,3), 16);
                int green = Integer.parseInt(s.substring(3,5), 16);
                int blue = Integer.parseInt(s.substring(5,7), 16);
                c = new SimpleColor(red, green, blue);
            }
            catch(NumberFormatException e) {
                Logger.getLogger("lanlenor")
                      .warning(ColorFactory.class, "make",
                               Errors.ERR_230_BAD_COLOR, s);
                // Red is returned on purpose, so that a badly written hex colour stands out.
                c = SimpleColor.red; 
            }
        }
        else {
            // Every entry is checked with no early exit, so if a name were listed twice, the later
            // entry would win. A name match returns the shared constant, not a new instance.
            for(int i = 0; i < predefs.length; i+= 2) {
                if(s.equalsIgnoreCase((String)predefs[i]))
                      c = (SimpleColor)predefs[i + 1];
            }
        }
        return c;
    }
}
