/*
 * Registers its sequence with the rendering context's document when executed; the page creator is
 * not used, and the instruction may appear at the start of a document.
 */
package lanlenor.instructions;

import lanlenor.Sequence;
import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;

public class SequenceInstruction extends InstructionBlock
{
   private Sequence sequence;
   
   public SequenceInstruction(Sequence s)
   {
      this.sequence = s;
   }
   
   public void execute(RenderingContext rc, PageCreator assembler)
   {
      if (rc.getDocument() != null)
      {
         rc.getDocument().addSequence(sequence);
      }
   }
   
   public boolean validAtStartOfDocument()
   {
      return true;
   }
}
