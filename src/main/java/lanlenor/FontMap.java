/*
 * Gives out small numeric ids for each distinct pair of font name and font size, and returns the
 * same id whenever a pair is asked for again. Ids live in a two-level map from lower-cased name to
 * size string to id. One counter numbers new pairs in the order they first appear, across all
 * names.
 */
package lanlenor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*=========================================================================*/
// Provides unique ids for font name and size combinations
public class FontMap {
    /**
     * Next id to hand out; starts at 1 and only grows, and as a short it wraps negative after
     * 32767 pairs.
     */
    private short nextId_;

    
    private Map fonts_;         // Map<String, Map<String, Short>> 
                                // keys are name, return is size,
                                // return from that is uniqueId
    
    /*-----------------------------------------------------------------------*/
    public FontMap(){ 
        nextId_ = 1;
        fonts_ = new HashMap();
    }

    /*-----------------------------------------------------------------------*/
    public short getId(ObjectWithAttributes attributes) {
        // Both values come from the "font-name" and "font-size" attributes and may be null.
        String fontName = attributes.getString("font-name");
        String fontSize = attributes.getString("font-size");
        return getId(fontName, fontSize);
    }
    
    /*-----------------------------------------------------------------------*/
    public short getId(String fontName, String fontSize) {
        // Names are lower-cased so "Arial" and "arial" share ids; a null name is kept as a null
        // map key.
        if (fontName == null) {
          int debug = 1;
        }
        else {
          fontName = fontName.toLowerCase();
        }
        Object obj = fonts_.get(fontName);
        Map bySize;
        if (obj == null) {
            bySize = new HashMap();
            fonts_.put(fontName, bySize);
        }
        else {
            bySize = (Map)obj;
        }
        // Sizes are compared as strings, so "12" and "12.0" get different ids.
        obj = bySize.get(fontSize);
        if (obj != null) {
            return ((Short)obj).shortValue();
        }

        // else need to create a new id for this name and size combo
        Short id = new Short(nextId_++);
        bySize.put(fontSize, id);
        return id.shortValue();
    }

    /*-----------------------------------------------------------------------*/
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(getClass().getName() + "\n");
        // HashMap order is unspecified, so names and sizes print in no fixed order.
        Iterator itr = fonts_.keySet().iterator();
        while(itr.hasNext()) {
            String fontName = (String)itr.next();
            Map bySize = (Map)fonts_.get(fontName);
            buff.append("\tname:" + fontName + "\n");
            Iterator sizeItr = bySize.keySet().iterator();
            while (sizeItr.hasNext()) {
                String size = (String)sizeItr.next();
                Short id = (Short)bySize.get(size);
                buff.append("\t\tsize:" + size + " id:" + id.shortValue() + "\n");
            }
        }
        buff.append("end of map");
        
        return buff.toString();
    }
}
