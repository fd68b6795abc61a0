/*
 * Creates Word instances on demand through make.
 */
package lanlenor.interfaces;

import lanlenor.text.Word;

public interface WordFactory
{
   public Word make();
}
