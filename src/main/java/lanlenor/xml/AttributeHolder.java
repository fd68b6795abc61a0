package lanlenor.xml;

import lanlenor.ObjectWithAttributesAdapter;

/**
 * Simple holder class for an attribute
 *
 */
class AttributeHolder extends ObjectWithAttributesAdapter
{
}
