/*
 * An empty PrimitiveDictionary that CIDFontType2 fills with Registry, Ordering and Supplement.
 */
package lanlenor.fonts;

import lanlenor.renderer.PrimitiveDictionary;

public class CIDSystemInfo extends PrimitiveDictionary
{
}
