/*
 * Implemented by objects that report their fonts as a raw Set.
 */
package lanlenor.interfaces;

import java.util.Set;

public interface IEnumerateUsedFonts
{
   public Set getFonts();
}
