/*
 * Supplies fonts by source object or by name, registers TrueType and Type 1 fonts from files, and
 * hands out font numbers.
 */
package lanlenor.interfaces;

import lanlenor.ObjectWithAttributes;

public interface IFontFactory
{
   public IFont getFont(ObjectWithAttributes source);
   
   public IFont getFont(String name);

   public void makeTTFont(String name, String fontFileName,
         boolean embedFully, boolean subset);
   
   public void makeType1Font(String name, String fontFileName, boolean embedFully);
   
   public int getNextFontNumber();
}
