package lanlenor.interfaces;

import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * Represents a class that can write out the data representing a PDF object.
 * The receiver should be preceeded by println(obj<<) and closed with println(>>endobj).
 * 
 *
 */
public interface Writeable2
{
   /**
    * The class should print out the PDF data for a single object.  This should not contain the initial
    * obj<< or closing >>endobj, or any preceeding carriage returns.  This should end with a carriage return.
    * @param rc - Rendering context to use
    * @param state - if null, just output name, ref, or "BI" if image
    */
   public void writeAsPDF(RenderingContext rc, TextState state);
}
