package lanlenor.instructions;

import lanlenor.ObjectWithAttributesAdapter;
import lanlenor.common.Keywords;
import lanlenor.external.XObjectPlaceHolder;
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
      
      // Reserves the named XObject and records what it is to be; the catalog makes it once the
      // page count is known.
      if (attributeHolder != null && catalog != null)
      {
         String name = attributeHolder.getString("name");
         
         XObjectPlaceHolder holder = catalog.getXObjectByName(name);
         holder.fontName = attributeHolder.getString("font-name");
         holder.fontSize = attributeHolder.getNumber("font-size");
         // total-pages is the one kind of object the catalog makes, and an <object> without a
         // type is one
         String type = attributeHolder.getString("type");
         holder.type = (type == null) ? Keywords.TOTALPAGES : type;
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
