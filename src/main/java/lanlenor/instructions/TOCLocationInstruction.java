/*
 * Marks where the table of contents goes: when executed it saves the current page through the
 * assembler, then records the location in the rendering context.
 */
package lanlenor.instructions;

import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;

public class TOCLocationInstruction extends InstructionBlock
{
   public TOCLocationInstruction()
   {
   }
   
   public void execute(RenderingContext rc, PageCreator assembler)
   {
      if (rc != null)
      {
         assembler.saveCurrentPage();
         rc.setTOCLocation();
      }
   }
   
   public boolean validAtStartOfDocument()
   {
      return true;
   }
}
