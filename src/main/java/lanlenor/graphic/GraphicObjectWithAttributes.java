/*
 * Base for graphic segments that add their own objects to a page.
 */
package lanlenor.graphic;

import lanlenor.ObjectWithAttributes;
import lanlenor.interfaces.IPage;

public abstract class GraphicObjectWithAttributes extends ObjectWithAttributes{
	public abstract void addObjectsToPage(IPage page);
	
	 
}
