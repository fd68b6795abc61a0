/*
 * Collects true/false flags from <condition> start tags into the caller's map, keyed by the
 * lower-cased name attribute; every other element is ignored.
 */
package lanlenor.xml;

import java.util.Iterator;
import java.util.Map;

import lanlenor.logging.Logger;

/**
 * Loads the condition state from the XML document.
 *
 */
class ConditionLoaderImpl extends XMLDestinationAdapter
{
    private Map conditions_;

    public ConditionLoaderImpl(Map cons)
    {
        conditions_ = cons;
    }

    public void startElement(GenericParser reader, String elementName, Map attrs, Iterator playbackListEnumerator)
    {
        if ("condition".equalsIgnoreCase(elementName))
        {
            String name = (String) attrs.get("name");
            // A missing or empty name or value, or a value other than true or false in any letter
            // case, is logged as a warning and the tag is skipped, leaving the map unchanged.
            if ((null == name) || (name.length() == 0))
            {
                Logger.getLogger("lanlenor").warning(ConditionLoaderImpl.class,
                        "start", "a <condition> tag has no name attribute");
                return;
            }

            String value = (String) attrs.get("value");
            if ((null == value) || (value.length() == 0))
            {
                Logger.getLogger("lanlenor").warning(ConditionLoaderImpl.class,
                        "start", "a <condition> tag has no value attribute");
                return;
            }
            // After lower-casing, "TRUE" becomes "true", so the case-sensitive equals below stores
            // Boolean true for it and false for "False".
            value = value.toLowerCase();
            if (!"true".equalsIgnoreCase(value) &&
                !"false".equalsIgnoreCase(value))
            {
                Logger.getLogger("lanlenor").warning(ConditionLoaderImpl.class,
                        "start", "a <condition> tag %s has a value which is not 'true' or 'false'", name);
                return;
            }
            Logger.getLogger("lanlenor").info(ConditionLoaderImpl.class,
                    "start", "add condition (" + name + "," + value + ")");
            // A repeated name replaces the earlier value, and names that differ only in case share
            // one entry.
            conditions_.put(name.toLowerCase(), new Boolean("true".equals(value)));
        }
    }
}
