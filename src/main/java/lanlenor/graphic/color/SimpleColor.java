/*
 * Holds one RGB colour as three floats on a 0 to 255 scale. It offers named constants and
 * constructors that build a colour from components, a "#RRGGBB" string or a colour name.
 * getRGBComponents divides each stored component by MAX_INTENSITY and writes the result into a
 * caller's array, so 0 to 255 becomes 0 to 1. The named constants are built through the float
 * constructor before any code can use them by name.
 */
package lanlenor.graphic.color;

/**
 * Utility class replicating the behaviour of Java's Color class,
 * except no Java-specific stuff
 */
public class SimpleColor {
    /**
     * This is the divisor used by getRGBComponents. It is public and not final, so a change to it
     * alters the output of every colour.
     */
    public static float MAX_INTENSITY = 255f;
    
    /**
     * Components are stored on the 0 to 255 scale. No constructor checks the range, so
     * getRGBComponents can return values outside 0 to 1.
     */
    private float r_;
    private float g_;
    private float b_;
    
    public static final SimpleColor white = new SimpleColor(255, 255, 255);
    public static final SimpleColor lightGray = new SimpleColor(192, 192, 192);
    public static final SimpleColor gray = new SimpleColor(128, 128, 128);
    public static final SimpleColor darkGray = new SimpleColor(64, 64, 64);
    public static final SimpleColor black = new SimpleColor(0, 0, 0);
    public static final SimpleColor red = new SimpleColor(255, 0, 0);
    public static final SimpleColor pink = new SimpleColor(255, 175, 175);
    public static final SimpleColor orange = new SimpleColor(255, 200, 0);
    public static final SimpleColor yellow = new SimpleColor(255, 255, 0);
    public static final SimpleColor green = new SimpleColor(0, 255, 0);
    public static final SimpleColor magenta = new SimpleColor(255, 0, 255);
    public static final SimpleColor cyan = new SimpleColor(0, 255, 255);
    public static final SimpleColor blue = new SimpleColor(0, 0, 255);
    
    /**
     * The fields keep their default value of zero, which gives black.
     */
    SimpleColor()
    {
    }

    SimpleColor(float r, float g, float b)
    {
        r_ = r;
        g_ = g;
        b_ = b;
    }
    
    /**
     * The fields are copied one by one so that the new object does not share an instance with the
     * constant.
     */
    private void copyFrom(SimpleColor other)
    {
        r_ = other.r_;
        g_ = other.g_;
        b_ = other.b_;
    }
    
    /**
     * Accepts only a '#' string of exactly seven characters. Unlike ColorFactory.make, this
     * constructor does not catch the NumberFormatException from a bad hex digit. A null string or
     * an unknown name leaves the colour black. Names are compared ignoring case.
     */
    SimpleColor(String rgb)
    {
        if(rgb != null)
        {
            if(rgb.startsWith("#") && (rgb.length() == 7))
            {
                String red = rgb.substring(1, 3);
                String green = rgb.substring(3, 5);
                String blue = rgb.substring(5, 7);
                r_ = (float)Integer.parseInt(red, 16);
                g_ = (float)Integer.parseInt(green, 16);
                b_ = (float)Integer.parseInt(blue, 16);
            }
            else if("white".equalsIgnoreCase(rgb))
            {
                copyFrom(white);                
            }
            else if("lightGray".equalsIgnoreCase(rgb))
            {
                copyFrom(lightGray);                
            }
            else if("gray".equalsIgnoreCase(rgb))
            {
                copyFrom(gray);                
            }
            else if("darkGray".equalsIgnoreCase(rgb))
            {
                copyFrom(darkGray);                
            }
            else if("black".equalsIgnoreCase(rgb))
            {
                copyFrom(black);                
            }
            else if("red".equalsIgnoreCase(rgb))
            {
                copyFrom(red);                
            }
            else if("pink".equalsIgnoreCase(rgb))
            {
                copyFrom(pink);                
            }
            else if("orange".equalsIgnoreCase(rgb))
            {
                copyFrom(orange);                
            }
            else if("yellow".equalsIgnoreCase(rgb))
            {
                copyFrom(yellow);                
            }
            else if("green".equalsIgnoreCase(rgb))
            {
                copyFrom(green);                
            }
            else if("magenta".equalsIgnoreCase(rgb))
            {
                copyFrom(magenta);                
            }
            else if("cyan".equalsIgnoreCase(rgb))
            {
                copyFrom(cyan);                
            }
            else if("blue".equalsIgnoreCase(rgb))
            {
                copyFrom(blue);                
            }
        }
    }    
    
    /**
     * The caller must pass an array of at least three elements, which receives red, green and blue
     * in that order. Example: orange (255, 200, 0) gives 1.0, about 0.784 and 0.0.
     */
    public void getRGBComponents(float[] values)
    {
        values[0] = r_ / MAX_INTENSITY;
        values[1] = g_ / MAX_INTENSITY;
        values[2] = b_ / MAX_INTENSITY;
    }
    
}
