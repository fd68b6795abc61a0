package lanlenor.renderer;

/** Represents an PDF boolean object, either true or false. Does not allow for construction,
 *  as only two possible values.
 */
public class PrimitiveBoolean extends Primitive {
    private boolean value_;
    
    private PrimitiveBoolean(boolean v) {
        value_ = v;
    }
    
    /**
     * The only two instances, since the constructor is private.
     */
    public static final PrimitiveBoolean True = new PrimitiveBoolean(true);
    public static final PrimitiveBoolean False = new PrimitiveBoolean(false);
    
    public void writeAsPDF(RenderingContext rc) {
        if (value_) {
            rc.write("true");
        } else {
            rc.write("false");            
        }
    }
}
