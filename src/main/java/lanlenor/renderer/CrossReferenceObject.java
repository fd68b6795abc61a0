/*
 * Builds a PDF link annotation that jumps to a named destination inside the document. Text objects
 * are collected through addTextObject during layout. makePDFObjects then sets the annotation's
 * Rect to the box enclosing them and reads the destination name from the source's "uid" attribute.
 * It adds itself to the rendered objects only when that name is non-empty.
 */
package lanlenor.renderer;

import java.util.ArrayList;
import java.util.Collection;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.Names;
import lanlenor.interfaces.HasSource;
import lanlenor.interfaces.Writeable;

public class CrossReferenceObject extends Annotation implements Writeable, HasSource {

  private ArrayList textObjects;

  /**
   * Constructor for CrossReferenceObject.
   *
   * @param _number
   */
  public CrossReferenceObject(int _number) {
    super(_number);
  }

  /**
   * Method makePDFObjects. The link rectangle is the bounding box of the attached text objects.
   * @param rc
   * @param objects  rendered objects generated
   * @param parent  the page object
   */
  public void makePDFObjects(
    RenderingContext rc,
    Collection objects,
    PDFObject parent) {
      
    addEntry(Names.NAME_TYPE, Names.ANNOT);
    addEntry(Names.NAME_SUBTYPE, Names.LINK);
    int border[] = new int[3];
    float boundingbox[] = new float[4];
    boundingbox[3] = 0;
    boundingbox[2] = 0;
    boundingbox[1] = 0;
    boundingbox[0] = 0;
    
    // With no text objects the Rect stays 0 0 0 0.
    if (textObjects != null) {
      for (int i = 0; i < textObjects.size(); i++) {
        TextObject to = (TextObject) textObjects.get(i);
        float llx = to.getPlacedX();
        float urx = llx + (to.getSourceAreaWidthMPS() / 1000.0f);
        float ury = to.getPlacedY() + to.getCachedFontSize();
        float lly = ury - (to.getSourceAreaHeightMPS() / 1000.0f);
        // The first text object seeds the box so that later min and max calls do not compare
        // against the zero start; for one object placed at x 100, y 700 with font size 12, width
        // 50000 and height 14000, the box is 100 698 150 712.
        if (i == 0) {
          boundingbox[0] = llx;
          boundingbox[1] = lly;
          boundingbox[2] = urx;
          boundingbox[3] = ury;
        } else {
          boundingbox[0] = Math.min(boundingbox[0], llx);
          boundingbox[1] = Math.min(boundingbox[1], lly);
          boundingbox[2] = Math.max(boundingbox[2], urx);
          boundingbox[3] = Math.max(boundingbox[3], ury);
        }
      }
    }
  
    PrimitiveArrayOfFloats px = new PrimitiveArrayOfFloats(boundingbox);
    addEntry(Names.RECT, px);

    ObjectWithAttributes source = getSource();
    String url = "";
    if (source != null) {
      url = source.getString("uid");
      boolean showBorder = source.getBoolean("url-show-border");
      if (showBorder) {
        border[2] = 1;
        border[1] = 1;
        border[0] = 1;
      }
      // An empty or missing uid leaves the annotation out of objects, so it is not written; Border
      // and Dest are set only in this branch.
      if (url != null && url.length() > 0) {
        PrimitiveArrayOfIntegers pi = new PrimitiveArrayOfIntegers(border);
        addEntry(Names.BORDER, pi);
        addEntry(Names.DEST, new PrimitiveString(this,  url));
        objects.add(new RenderedObject(rc, this));
      }

    }
  }

  /**
   * Method addTextObject.
   * @param _to
   */
  public void addTextObject(TextObject _to) {
    if (textObjects == null)
      textObjects = new ArrayList();
    textObjects.add(_to);
  }

}
