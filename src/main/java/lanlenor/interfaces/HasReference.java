/*
 * Implemented by objects that obtain a reference using a rendering context.
 */
package lanlenor.interfaces;

import lanlenor.renderer.RenderingContext;

public interface HasReference
{
   public void getReference(RenderingContext rc);
}
