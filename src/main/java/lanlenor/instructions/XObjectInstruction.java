package lanlenor.instructions;

import lanlenor.ObjectWithAttributesAdapter;
import lanlenor.renderer.Catalog;
import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;

public class XObjectInstruction extends InstructionBlock
{
   private ObjectWithAttributesAdapter attributeHolder;
   
   public XObjectInstruction()
   {}
   
   /**
    * rc must not be null; without an attribute holder or a catalog, execute does nothing.
    */
   public void execute(RenderingContext rc, PageCreator _ignored)
   {
      Catalog catalog = rc.getCatalog();
      
      // Looks up the named XObject and reads its attributes; nothing is drawn yet.
      if (attributeHolder != null && catalog != null)
      {
         String name = attributeHolder.getString("name");
         
         catalog.getXObjectByName(name);
         attributeHolder.getString("font-name");
         attributeHolder.getNumber("font-size");
         attributeHolder.getString("type");
      }
   }
   
   public boolean validAtStartOfDocument()
   {
      return true;
   }
   
   /**
    * Creates the holder on first use, so execute does nothing until this has been called at least
    * once.
    */
   public ObjectWithAttributesAdapter getAttributeHolder()
   {
      if (attributeHolder == null)
      {
         attributeHolder = new ObjectWithAttributesAdapter();
      }
         
      return attributeHolder;
   }
}
