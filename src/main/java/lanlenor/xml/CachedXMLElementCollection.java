package lanlenor.xml;

import java.util.ArrayList;

/**
 * A list of cached XML elements.
 *
 */
public class CachedXMLElementCollection extends ArrayList
{

}
