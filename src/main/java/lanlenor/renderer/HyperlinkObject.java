/*
 * Builds a PDF link annotation whose action opens an external URI. Text objects gathered through
 * addTextObject define the annotation's Rect. makePDFObjects reads the "url" and "url-show-border"
 * attributes from the source and puts the URI action in a separate numbered dictionary. It always
 * adds the annotation to the rendered objects.
 */
package lanlenor.renderer;

import java.util.ArrayList;
import java.util.Collection;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.Names;
import lanlenor.interfaces.HasSource;
import lanlenor.interfaces.Writeable;

public class HyperlinkObject extends Annotation implements Writeable, HasSource {

  private ArrayList textObjects;

  /**
   * Constructor for HyperlinkObject.
   *
   * @param _number
   */
  public HyperlinkObject(int _number) {
    super(_number);
  }

  /**
   * Method makePDFObjects.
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
    
    // The Rect is the union of each text object's box, seeded by the first one; with none it stays
    // 0 0 0 0. Text at x 100, y 700, font size 12, width 50000 and height 14000 gives 100 698 150
    // 712.
    if (textObjects != null) {
      for (int i = 0; i < textObjects.size(); i++) {
        TextObject to = (TextObject) textObjects.get(i);
        float llx = to.getPlacedX();
        float urx = llx + (to.getSourceAreaWidthMPS() / 1000.0f);
        float ury = to.getPlacedY() + to.getCachedFontSize();
        float lly = ury - (to.getSourceAreaHeightMPS() / 1000.0f);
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
    String destination = "";
    if (source != null) {
      url = source.getString("url");
      destination = source.getString("destination");
      boolean showBorder = source.getBoolean("url-show-border");
      // In PDF's Border array the third number is the line width, so 0 0 0 draws no border and 1 1
      // 1 draws a one-unit line.
      if (showBorder) {
        border[2] = 1;
        border[1] = 1;
        border[0] = 1;
      }
      PrimitiveArrayOfIntegers pi = new PrimitiveArrayOfIntegers(border);
      addEntry(Names.BORDER, pi);

      // The action is emitted only for a non-empty url.
      if (url != null && url.length() > 0) {
        // The action dictionary takes a fresh object number from rc and goes into objects so that
        // it is written as its own object, which the A entry refers to.
        PDFDictionary urlDict = new PDFDictionary(rc.getNext());
        urlDict.addEntry(Names.S, Names.URI);
        urlDict.addEntry(Names.URI, new PrimitiveString(urlDict,url));
        objects.add(new RenderedObject(rc,urlDict));
        addEntry(new Name("A"), new IndirectReference(urlDict));
      }

    }
    // The page has listed this annotation in its Annots array, so it is always written.
    objects.add(new RenderedObject(rc, this));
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
