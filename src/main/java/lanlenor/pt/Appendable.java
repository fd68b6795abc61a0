/*
 * Lets an object append itself to a StringBuffer at a given width.
 */
package lanlenor.pt;

public interface Appendable {

    void appendTo(StringBuffer stringBuffer, int width);
    
}
