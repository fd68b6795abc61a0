package lanlenor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lanlenor.common.AreaProperties;
import lanlenor.common.Convert;
import lanlenor.common.Errors;
import lanlenor.common.Position;
import lanlenor.common.LANLENORException;
import lanlenor.graphic.Border;
import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

/** this is the base class which holds the key components of the
    chunks of PDF being generated. It provides some obvious
    facilities like position and size. Most important, it provides
    the attribute map logic.
*/
public abstract class ObjectWithAttributes implements Cloneable {
    /** This is added to an object's priority to give the priority
        of its borders.
    */
    public final static int BORDER_PRIORITY_ADJUSTMENT = -1;

    /** This is added to an object's priority to give the priority
        of its background.
    */
    public final static int BACKGROUND_PRIORITY_ADJUSTMENT = -100; 

    /**
     * Minus one means the priority has not been read yet. The first priority getter caches the
     * "priority" attribute here, so later changes to that attribute are not seen. A stored value
     * of -1 is read again on every call.
     */
    protected short priority = -1;
    /**
     * Created on the first write. Null means nothing was set on this object, and every lookup then
     * goes to the parent.
     */
    private HashMap attributes_;

    /** the area referred to here is really the padding area -
        it is the area whose dimensions can be altered. However,
        the borders and padding are added on either side of this.
    */
    public AreaProperties area = new AreaProperties();

    /**
     * Lookups that miss locally walk up this chain until a value is found or the parent is null.
     */
    protected ObjectWithAttributes parent_;

    /** gets an attribute of the object and uses Convert to
        convert it in to a multiples of points based on its units
        of measurement 
    */
    public int getMps(String attributeName) {
        return Convert.mps(getString(attributeName));
    }

    /** returns the attribute value, with multiple units of measure converted to points
     * -- for attributes defined on this level only.
     */
    public int getMpsNonInherited(String attributeName) {
        return Convert.mps(getStringNonInherited(attributeName));
    }

    /** gets the numeric value of the attribute. It may have
     been stored as a String, Float, Integer or Double.
     */
    public float getNumber(String attributeName) {
        // A missing or unparsable value gives 0.0, so it cannot be told apart from a real zero.
        Object object = null;

        if(attributes_ != null) {
            object = attributes_.get(attributeName);
        }

        if(object == null) {
            object = getAttribute(attributeName);
        }

        if(object == null) {
            return 0.0f;
        }

        if(object instanceof Float) {
            return(Float)object;
        }
        else if(object instanceof Double) {
            return ((Double)object).floatValue();
        }
        else if(object instanceof Integer) {
            return (float)(Integer)object;
        }
        else if(object instanceof String) {
            String s = (String)object;

            // A "size/leading" value such as "12/14" is split into font-size "12" and leading "14"
            // on this object, even when it was inherited, and 12 is returned.
            if("font-size".equals(attributeName) && s.indexOf('/') > 0) {
                int pos = s.indexOf('/');

                String fs = s.substring(0, pos);
                String ld = s.substring(pos + 1, s.length());

                setAttribute("font-size", fs);
                setAttribute("leading", ld);

                try {
                    return Float.parseFloat(fs);
                }
                catch(NumberFormatException e) {
                    return 0.0f;
                }
            }


            try {
                return Float.parseFloat(s);
            }
            catch(NumberFormatException e) {
                return 0.0f;
            }
        }
        else {
            // Any value type other than Float, Double, Integer or String raises LANLENORException.
            throw new LANLENORException("attribute " + attributeName + " is of unexpected type " + object.getClass().getName());
        }
    }   

    private Object getAttribute(String attributeName) {
        Object object = null;

        if(attributes_ != null) {
            object = attributes_.get(attributeName);
        }

        if(object != null) {
            return object;
        }

        if(parent_ == null) {
            return null;
        }

        return parent_.getAttribute(attributeName);
    } 

    /** returns the attribute as an int - no conversion to points is performed */
    public int getInt(String attributeName) {
        Object object = null;

        if(attributes_ != null) {
            object = attributes_.get(attributeName);
        }

        if(object == null) {
            if(parent_ == null) {
                return 0;
            }

            // Inherited values are converted by the parent's getInt, so the same type rules apply
            // at every level.
            return parent_.getInt(attributeName);
        }
        else if(object instanceof Double) {
            // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
            return(int)((Double)object).doubleValue();
        }
        else if(object instanceof Float) {
            return(int)((Float)object).floatValue();
        }
        else if(object instanceof Integer) {
            return(Integer)object;
        }
        else if(object instanceof String) {
            try {
                // Only whole numbers parse. "12.5" or "12pt" gives 0.
                return Integer.parseInt((String)object);
            }
            catch(NumberFormatException e) {
                return 0;
            }
        }
        else {
            // Only Double, Float, Integer and String are accepted here. Any other type raises
            // LANLENORException.
            throw new LANLENORException("attribute " + attributeName + " is of unexpected type " + object.getClass().getName());
        }
    }   

    /** returns the attribute as an int - no conversion to points is performed */
    public int getIntNotInherited(String attributeName) {
        Object object = null;

        if(attributes_ != null) {
            object = attributes_.get(attributeName);
        }

        if(object == null) {
            return 0;
        }
        else if(object instanceof Double) {
            return(int)((Double)object).doubleValue();
        }
        else if(object instanceof Float) {
            return(int)((Float)object).floatValue();
        }
        else if(object instanceof Integer) {
            return(Integer)object;
        }
        else if(object instanceof String) {
            try {
                return Integer.parseInt((String)object);
            }
            catch(NumberFormatException e) {
                return 0;
            }
        }
        else {
            throw new LANLENORException("attribute " + attributeName + " is of unexpected type " + object.getClass().getName());
        }
    }

    /** sets an attribute to a specific string - setting the value to
        null means that the attribute subsequently stored on the map
        will be null.
    */
    public void setAttribute(String key, String value) {
        // The area sees the key first. The value goes into the map either way.
        area.setIfOwnsKey(key, value, this);
        setAttribute(key, (Object)value);
    }

    private void setAttribute(String key, int value) {
        setAttribute(key, new Integer(value));
    }

    private void setAttribute(String key, double value) {
        setAttribute(key, new Double(value));
    }

    private void setAttribute(String key, Object object) {
        if(attributes_ == null) {
            attributes_ = new HashMap();
        }

        // Setting font-size also writes leading. "10" stores leading as Float 12.0, and "10/14"
        // stores "10" and "14". Set leading after font-size to keep it. A non-numeric size leaves
        // leading untouched.
        if("font-size".equals(key) && object instanceof String) {
            String s = (String)object;
            int pos = s.indexOf('/');

            if(pos < 0) {
                attributes_.put(key, object);
                
                // For a couple of points, it's reasonable to add the leading
                // if one is not specified. Specifying it directly will override
                // this in any case.
                try {
                    float d = Float.parseFloat(s);
                    attributes_.put("leading", new Float(d + 2.0));
                }
                catch(NumberFormatException e) {
                }
            }
            else {    
                String fs = s.substring(0, pos);
                String ld = s.substring(pos + 1, s.length());
                
                attributes_.put("font-size", fs);
                attributes_.put("leading", ld);
            }
        }
        else {        
            attributes_.put(key, object);
        }
    }

    /** appends all attributes from the specified source to this
        cache - the keys and values are copied
    */
    public void appendAttributes(ObjectWithAttributes source) {
        // An empty source changes nothing and leaves attributes_ null.
        if(source == null || source.attributes_ == null || source.attributes_.size() == 0) {
            return;
        }

        if(attributes_ == null) {
            attributes_ = new HashMap();
        }

        for(Iterator itr = source.attributes_.keySet().iterator(); itr.hasNext(); ) {
            Object key = itr.next();
            // Only String values are copied. The Float leading derived from font-size is rebuilt
            // by setAttribute rather than copied. HashMap order is unspecified, so if the source
            // holds both font-size and leading, the derived leading may replace the copied one.
            if(key instanceof String) {
                Object value = source.attributes_.get(key);

                if(key != null && value instanceof String) {
                    setAttribute((String)key, (String)value);
                }
            }
        }
    }

    /** appends the attributes from the specified source to this
        cache, except those whose keys start with "SPACE" - the keys
        and values are copied
    */
    public void appendLimitedAttributes(ObjectWithAttributes source) {
        if(source == null || source.attributes_ == null || source.attributes_.size() == 0) {
            return;
        }

        if(attributes_ == null) {
            attributes_ = new HashMap();
        }

        for(Iterator itr = source.attributes_.keySet().iterator(); itr.hasNext(); ) {
            Object key = itr.next();
            if(key instanceof String) {
                String skey = (String)key;

                // keys starting with SPACE are not inherited
                if(skey != null && skey.startsWith("SPACE")) {
                    continue;
                }

                Object value = source.attributes_.get(key);

                if(key != null && value instanceof String) {
                    setAttribute((String)key, (String)value);
                }
            }
        }
    }
    
    /** applies the attributes found in the source object to this object
        (but not those encoded in source's parent objects, or parent's
        parent's etc.)
    */
    public void appendAttributes(AttributeCache source) {
        if(source == null || source.keys == null) {
            return;
        }

        if(attributes_ == null) {
            attributes_ = new HashMap();
        }

        // keys and values are read as parallel lists by index, so values needs at least as many
        // entries as keys. Later entries overwrite earlier ones.
        for(int i = 0; i < source.keys.size(); ++i) {
            Object value = source.values.get(i);

            if(value != null && value instanceof String) {
                setAttribute((String)source.keys.get(i), (String)value);
            }
        }
    }

    /** the parent of this object will be used for attributes
        in the case that the attribute is not found on this object
    */
    public void setParent(ObjectWithAttributes other) {
        parent_ = other;
    }     

    /** returns the value of the specified name, but only if it 
     * has been set locally.
     */
    public String getStringNonInherited(String attributeName) {
        if(attributes_ == null) {
            return null;
        }
        
        // Values are cast to String. A Float, Integer or Double stored here makes the cast throw
        // ClassCastException.
        return(String)attributes_.get(attributeName);
    }

    public boolean hasAttribute(String attributeName) {
        if(attributes_ == null) {
            return false;
        }
        
        // A key stored with a null value counts as absent. Parents are not consulted.
        return attributes_.get(attributeName) != null;
    }

    /**
     * Numbers are returned as their Java text, so Float 12.0 becomes "12.0".
     */
    public String getString(String attributeName) {
        Object object = null;

        if(attributes_ != null) {
            object = attributes_.get(attributeName);
        }

        if(object == null) {
            if(parent_ == null) {
                return null;
            }

            return parent_.getString(attributeName);
        }
        else if(object instanceof String) {
            return(String)object;
        }
        else if(object instanceof Double) {
            return((Double)object).toString();
        }
        else if(object instanceof Float) {
            return((Float)object).toString();
        }
        else if(object instanceof Integer) {
            return((Integer)object).toString();
        }
        else {            
            throw new LANLENORException("attribute " + attributeName + " is of unexpected type " + object.getClass().getName());
        }
    }

    /** returns true if and only if the value identified by the
        specified attribute name is "true" (ignore case) 
    */
    public boolean getBoolean(String attributeName) {
        String s = getString(attributeName);

        // A missing attribute gives false. Only "true" in any case gives true.
        return "true".equalsIgnoreCase(s);
    }

    public final ObjectWithAttributes getParent() {
        return parent_;
    }

    public Object clone() {
        try {
            // Object.clone copies fields shallowly. The copy shares the attribute map, area and
            // parent with the original, so setting an attribute on one changes the other.
            return super.clone();
        }
        catch(CloneNotSupportedException e) {
            throw new LANLENORException(e);
        }
    }

    public int getHeight() {
        // This is the padding-area height, without borders or padding.
        return area.height;
     }

    /** this method will allow an object (e.g. table) to calculate
        its size based on its attributes and sub-objects (e.g. rows)
    */
    public abstract int recalculateHeight();

    /** this will move the object to the correct position on the page
        based on whether the absolute or relative attributes are
        set, and what attributes exist on the object. This method
        will also cause the object to be added to the page's list
        of relative-to objects.
    */
    protected void moveIfAbsoluteOrRelative(IPage page) {
        boolean absolute = false;

        // An absolute X or Y overrides relative-to. The relative-to attribute is then ignored even
        // if only one axis was absolute.
        if(area.isAbsoluteXSet()) {
            // the object is "absolute"
            area.x = area.absoluteOrRelativeX;
            absolute = true;
        }

        if(area.isAbsoluteYSet()) {
            // the object is "absolute"
            area.y = area.absoluteOrRelativeY;
            absolute = true;
        }

        if(!absolute) {
            // Read locally only, so relative-to is never inherited from a parent.
            String name = getStringNonInherited("relative-to");

            if(name != null) {
                Position pos = page.getLocationOfNamedObject(name);

                if(pos == null) {
                    pos = page.getLocationOfNamedObject(name);
                    Logger.getLogger("lanlenor").warning(getClass(), "moveIfAbsoluteOrRelative",
                    Errors.ERR_331_BAD_RELATIVE_TO, name);
                }

                // An unknown name leaves the position unchanged. A match adds the offsets: target
                // (100, 700) with offsets (10, -20) gives (110, 680).
                if(pos != null) {
                    area.x = pos.x + area.absoluteOrRelativeX;
                    area.y = pos.y + area.absoluteOrRelativeY;
                }
            }
        }

        // Every object is registered, whether or not it moved.
        page.addRelativeToObject(this);
    }

    protected final int getPriority() {
        if(priority == -1) {
            // The cast to short keeps only the low 16 bits, so values outside -32768..32767 wrap
            // around.
            priority = (short)getInt("priority");
        }

        return priority;
    }

    /** returns the "priority -1" of the object. This is the priority
        that borders should have.
    */
    protected final int getBorderPriority() {
        if(priority == -1) {
            priority = (short)getInt("priority");
        }

        // For example, priority 5 gives a border priority of 4 and a background priority of -95.
        return priority + BORDER_PRIORITY_ADJUSTMENT;
    }

    /** returns the "priority -100" of the object. This is the priority
        that backgrounds should have.
    */
    protected final int getBackgroundPriority() {
        if(priority == -1) {
            priority = (short)getInt("priority");
        }

        return priority + BACKGROUND_PRIORITY_ADJUSTMENT;
    }

    protected void writeTopBorder(IPage page) {
        if(area.borderWidthTop > 0) {
            page.addObject(new Border(area.x, area.y,
            area.x + area.width, area.y,
            area.borderWidthTop, area.borderColorTop, getBorderPriority()));
        }
    }

    protected void writeBottomBorder(IPage page) {
        if(area.borderWidthBottom > 0) {
            // y is the top edge and decreases downward. With y 700 and height 100, the line is
            // drawn at 601.
            int bottomY = area.y - area.height;

            // NB line goes from bottom left to bottom right

            // The ++ puts it inside the padding area
            bottomY++;

            page.addObject(
            new Border(area.x, bottomY,
            area.x + area.width, bottomY,
            area.borderWidthBottom, area.borderColorBottom, getBorderPriority()));
        }
    }

    protected void writeLeftBorder(IPage page) {
        if(area.borderWidthLeft > 0) {
            page.addObject(new Border(area.x, area.y,
            area.x, area.y - area.height,
            area.borderWidthLeft, area.borderColorLeft, getBorderPriority()));
        }
    }

    protected void writeRightBorder(IPage page) {
        if(area.borderWidthRight > 0) {
            int startX = area.x + area.width;
            page.addObject(new Border(startX, area.y,
            startX, area.y - area.height,
            area.borderWidthRight, area.borderColorRight, getBorderPriority()));
        }
    }

    /** writes the borders on this object onto the specified page -
        all borders are relative to this object's position on the page,
        no previous elements are taken into consideration
    */
    public void writeBorders(IPage page) {
        if(page == null) {
            // no page to write to
            return;
        }

        // Zero width or zero y is treated as unplaced, so an object placed at y 0 gets no borders.
        if(area.width == 0 || area.y == 0) {
            // this object hasn't been placed on a page
            return;
        }

        // Borders reach the page in the order top, bottom, left, right.
        writeTopBorder(page);
        writeBottomBorder(page);
        writeLeftBorder(page);
        writeRightBorder(page);
    }

    /** this method will return true if and only if the
        other object supports the same attributes and
        has the same values for those attributes as this
        object. If this object has some specified but
        the other does not then this method will return false.
        Only attributes set on the objects themselves are compared.
    */
    public boolean hasIdenticalAttributesTo(ObjectWithAttributes other) {
        // Only local maps are compared. A null other raises NullPointerException.
        if(attributes_ == null && other.attributes_ == null) {
            return true;
        }

        if(attributes_ == null || other.attributes_ == null) {
            return false;
        }

        int countMe = attributes_.size();
        int countOther = other.attributes_.size();

        if(countMe != countOther) {
            return false;
        }

        for(Iterator itr = attributes_.keySet().iterator(); itr.hasNext(); ) {
            Object keyMe = itr.next();
            Object valueMe = attributes_.get(keyMe);

            // A key stored with null matches a key the other map lacks. Values use equals, so
            // Float 12.0 differs from "12".
            Object valueOther = other.attributes_.get(keyMe);

            if(valueMe == null && valueOther == null) {
                // both are missing, treat as the same
                continue;
            }

            if(valueMe == null || valueOther == null) {
                return false;
            }

            if(!valueMe.equals(valueOther)) {
                return false;
            }
        }

        return true;
    }

    /** if the auto-pad attribute has been set to true, adds padding on every side
    * equal to half the border width on that side 
    */
    protected void autoPad() {
        boolean autopad = getBoolean("auto-pad");        

        // Integer halving: a border of 5 needs padding of at least 2. Padding is only ever raised,
        // never lowered.
        if(autopad) { int tmp = area.borderWidthBottom / 2;

            if(area.paddingBottom < tmp) {
                area.paddingBottom = tmp;
            }

            tmp = area.borderWidthTop / 2;
            if(area.paddingTop < tmp) {
                area.paddingTop = tmp;
            }

            tmp = area.borderWidthLeft / 2;
            if(area.paddingLeft < tmp) {
                area.paddingLeft = tmp;
            }

            tmp = area.borderWidthRight / 2;
            if(area.paddingRight < tmp) {
                area.paddingRight = tmp;
            }
        } 
    }

    protected Map getAttributes() {
        // The live map is returned, or null when nothing was set, so callers' changes affect this
        // object.
        return attributes_;
    }
}
