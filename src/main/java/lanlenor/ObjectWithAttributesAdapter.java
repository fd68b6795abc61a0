package lanlenor;

/** implements those methods which are optional. */ 
public class ObjectWithAttributesAdapter extends ObjectWithAttributes {
    /**
     * Always zero, so subclasses that do not override this report no height of their own.
     */
    public int recalculateHeight() { 
        return 0;
    }    
}
