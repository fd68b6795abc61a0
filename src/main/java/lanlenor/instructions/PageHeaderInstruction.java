/*
 * Holds a header table and, when executed with a context that has a document, installs it as that
 * document's page header; the page creator is not used.
 */
package lanlenor.instructions;

import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;
import lanlenor.tables.Table;

public class PageHeaderInstruction extends InstructionBlock
{
   private Table header;

   public PageHeaderInstruction(Table t)
   {
      setHeader(t);
   }
   
   public void execute(RenderingContext rc, PageCreator _ignored)
   {
      if (rc != null && rc.getDocument() != null)
      {
         // A null header leaves any header already set in place.
         if (header != null)
         {
            rc.getDocument().setPageHeader(header);
         }
      }
   }

   public void setHeader(Table _h)
   {
      header = _h;
   }

   public boolean validAtStartOfDocument()
   {
      return true;
   }
}
