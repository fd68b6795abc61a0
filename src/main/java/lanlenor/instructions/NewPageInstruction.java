/*
 * Breaks the page when executed: the assembler saves the current page, then starts a new one with
 * the given number, which may be null.
 */
package lanlenor.instructions;

import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;

public class NewPageInstruction extends InstructionBlock
{
   private Integer nextPageNumber_;

   public NewPageInstruction(Integer npn)
   {
      nextPageNumber_ = npn;
   }

   public void execute(RenderingContext rc, PageCreator assembler)
   {
      // Without a document nothing happens and the assembler is left untouched.
      if (rc != null && rc.getDocument() != null)
      {
         assembler.saveCurrentPage();
         assembler.initialiseNewPage(nextPageNumber_);
      }
   }
   
   public boolean validAtStartOfDocument()
   {
      return false;
   }
}
