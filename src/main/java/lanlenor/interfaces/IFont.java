/*
 * Describes a font used to measure and write text: character widths at a size and pair kerning for
 * layout, an object number and generation, a unique name, a written flag, and rendering into a
 * list.
 */
package lanlenor.interfaces;

import java.util.LinkedList;

import lanlenor.renderer.Name;
import lanlenor.renderer.RenderingContext;

public interface IFont
{  
   public int getWidthOf(char c, float fontSize);

   public String getUniqueName();

   public int getKerningX(char firstChar, char nextChar);

   public void setGeneration(int gen);
   
   public void setNumber(int num);
      
   public int getNumber();
          
   public int getGeneration();

   public void setUniqueName(String uniqueName);

   public boolean getWritten();
   
   public void setWritten(boolean haveWrittenToFile);

   public LinkedList render(RenderingContext rc);

   public Name getBaseFont();

   public boolean isUnicode();
}
