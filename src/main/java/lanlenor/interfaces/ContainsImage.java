/*
 * Implemented by objects that can hand back the image XObject they hold.
 */
package lanlenor.interfaces;

import lanlenor.external.ImageXObject;

public interface ContainsImage
{
   public ImageXObject getImage();
}
