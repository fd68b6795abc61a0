package lanlenor.images;

import lanlenor.renderer.DictionaryWithStream;

/**
 * A PDF ColorSpace object.
 */
public class ColorSpace extends DictionaryWithStream {

    /**
     * Passes 0 to the superclass, and no entries are added here.
     */
    public ColorSpace() {
        super(0);
    }

}
