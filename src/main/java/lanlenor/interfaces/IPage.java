/*
 * Describes a page being laid out: it takes objects and deferred lines, gives its logical page
 * number and document, finds positions of named objects, and gets or creates hyperlinks and cross
 * references by name.
 */
package lanlenor.interfaces;

import lanlenor.ObjectWithAttributes;
import lanlenor.PDFDocumentBase;
import lanlenor.common.Position;
import lanlenor.renderer.CrossReferenceObject;
import lanlenor.renderer.HyperlinkObject;

public interface IPage
{
   public void addObject(Object source);

   public int getLogicalPageNumber();

   public void addRelativeToObject(ObjectWithAttributes source);

   public Position getLocationOfNamedObject(String objectName);

   public PDFDocumentBase getDocument();

   public HyperlinkObject getOrCreateHyperlink(String hyperlinkTarget);

   public CrossReferenceObject getOrCreateCrossReference(String crossReferenceName);

   public void addDeferredLine(Object lineBreak);
}
