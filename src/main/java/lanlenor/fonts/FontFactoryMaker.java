package lanlenor.fonts;

import lanlenor.interfaces.IFontFactory;

/**
 * This class takes care of serving up IFontFactories.
 */
public class FontFactoryMaker
{

    /**
     * This method creates an IFontFactory.
     * @return A FontFactory instance
     */

    public static IFontFactory make()
    {
        // Each call returns a new factory with its own name map. Only the loaded-font cache and
        // its lock are shared.
        return(new FontFactory());
    }
}
