package lanlenor.instructions;

import java.util.Iterator;
import java.util.Map;

import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;

/**
 * <next-page>: does not break the page, but puts its attributes (margins, page-size,
 * orientation) on the document, from which each page that starts after it is cloned.
 */
public class NextPageInstruction extends InstructionBlock
{
   public void execute(RenderingContext rc, PageCreator _ignored)
   {
      Map attributes = getAttributes();
      if (rc != null && rc.getDocument() != null && attributes != null)
      {
         for (Iterator itr = attributes.entrySet().iterator(); itr.hasNext(); )
         {
            Map.Entry entry = (Map.Entry) itr.next();
            if (entry.getValue() instanceof String)
            {
               rc.getDocument().setAttribute((String) entry.getKey(), (String) entry.getValue());
            }
         }
      }
   }

   public boolean validAtStartOfDocument()
   {
      return true;
   }
}
