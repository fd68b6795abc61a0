/*
 * Holds a footer table and, when executed with a context that has a document, installs it as that
 * document's page footer; the page creator is not used.
 */
package lanlenor.instructions;

import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;
import lanlenor.tables.Table;

public class PageFooterInstruction extends InstructionBlock
{
   private Table footer;

   public PageFooterInstruction(Table t)
   {
      setFooter(t);
   }
   
   public void execute(RenderingContext rc, PageCreator _ignored)
   {
      if (rc != null && rc.getDocument() != null)
      {
         // A null footer leaves any footer already set in place.
         if (footer != null)
         {
            rc.getDocument().setPageFooter(footer);
         }
      }
   }

   public void setFooter(Table _h)
   {
      footer = _h;
   }

   public boolean validAtStartOfDocument()
   {
      return true;
   }
}
