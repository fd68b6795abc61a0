package lanlenor.instructions;

import lanlenor.Block;
import lanlenor.interfaces.IPage;
import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;

/**
 * Base for blocks that change the document when executed rather than drawing anything, so layout
 * methods report no fit, no overflow and zero height.
 */
public abstract class InstructionBlock extends Block
{
   public boolean willAnyContentFitIn(int mps)
   {
      return false;
   }
   
   public void addObjectsToPage(IPage page)
   {}

   public Block shrinkAndReturnOverflow(int mps, boolean forced)
   {
      return null;
   }
   
   public void formatToWidthImpl(int mps, IPage page)
   {}

   public int recalculateHeight()
   {
      return 0;
   }
   
   public void clearContent()
   {}
   
   public abstract void execute(RenderingContext rc, PageCreator assembler);

   public void updateDynamicStatus()
   {
      // Instruction Blocks have no dynamic content inside them, all their content is held
      // externally in such as tables or images. So do nothing.
   }

   public abstract boolean validAtStartOfDocument();
}
