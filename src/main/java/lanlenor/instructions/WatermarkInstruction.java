/*
 * Holds a watermark and, when executed with a context that has a document, sets it as that
 * document's watermark; a null watermark changes nothing.
 */
package lanlenor.instructions;

import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;
import lanlenor.tables.Watermark;

public class WatermarkInstruction extends InstructionBlock
{
   private Watermark watermark_;
   
   public WatermarkInstruction(Watermark t)
   {
      watermark_ = t;
   }
   
   public void execute(RenderingContext rc, PageCreator assembler)
   {
      if (rc != null && rc.getDocument() != null)
      {
         if (watermark_ != null)
         {
            rc.getDocument().setWatermark(watermark_);
         }
      }
   }
   
   public boolean validAtStartOfDocument()
   {
      return true;
   }
}
