package lanlenor.interfaces;

import lanlenor.renderer.RenderingContext;

/**
 * Represents a class that can write out the data representing a PDF object.
 * The receiver should be preceded by println(obj<<) and closed with println(>>endobj).
 * 
 *
 */
public interface Writeable 
{
   /**
    * The class should print out the PDF data for a single object.  This should not contain the initial
    * obj<< or closing >>endobj, or any preceeding carriage returns.  This should end with a carriage return.
    * @param rc - Rendering context to use
    */
   public void writeAsPDF(RenderingContext rc);
}
