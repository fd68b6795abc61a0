/*
 * A PDFDictionary that also implements HasReference, adding no fields or behaviour.
 */
package lanlenor.fonts;

import lanlenor.interfaces.HasReference;
import lanlenor.renderer.PDFDictionary;

public class AbstractEmbeddedFontFile extends PDFDictionary implements HasReference
{


  public AbstractEmbeddedFontFile()
  {

    super();
  }
}
