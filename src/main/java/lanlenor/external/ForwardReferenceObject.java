package lanlenor.external;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.Debug;
import lanlenor.common.Errors;
import lanlenor.interfaces.Writeable2;
import lanlenor.logging.Logger;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * ForwardReferenceObject stands for a reference to an XObject
 * that becomes known only after it is needed. The reference is
 * written as an invocation of the XObject held by its placeholder.
 */
public class ForwardReferenceObject implements Writeable2, IContainsForwardReference {
	//- Placeholder for the referenced XObject.
	private XObjectPlaceHolder target;
	
	//- We use this object as a source of attributes; in particular,
	//- we use its "name" attribute to generate our name.
	//- Thus, multiple ForwardReferenceObjects pointing to the same
	//- source will all appear as reference to the same XObject.
	private ObjectWithAttributes source;
	
	//- The X and Y coordinates at which the XObject is invoked.
	private int x;
	private int y;
	
	/**
	 * Specifies the X coordinate of the XObject that this fwdRefObj refers to.
	 * @param mps
	 */
	public void setX(int mps) {
		x = mps;
	}
	

	/**
	 * Specifies the Y coordinate of the XObject that this fwdRefObj refers to.
	 * @param mps
	 */
	public void setY(int mps) {
		y = mps;
	}
	
	/**
	 * @see lanlenor.interfaces.Writeable2#writeAsPDF(RenderingContext,TextState)
	 */
	public void writeAsPDF(RenderingContext rc,TextState pts) {
		// Only the source is checked. The target must already be set through setPlaceHolder, or
		// target.getName() throws.
		Debug.Assert("ForwardReferenceObject has null source",source != null);
		// The invoked name comes from the placeholder, not from getName().
		pts.invokeObject(rc,target.getName(),x,y);
	}
	
	/**
	 * @param other The object whose attributes we are to use.
	 */
	public void setAttributeSource(ObjectWithAttributes other) {
		source = other;
	}
	
	public String getName() {
		// Falls back to "" with a warning when there is no source or no "name" attribute, so
		// callers never get null.
		if (source != null) {
			String s = source.getString("name");
			if (s != null) {
				return s;
			}
		}
		Logger.getLogger("lanlenor").warning(ForwardReferenceObject.class, "getName", Errors.ERR_209_FFO_HAS_NO_NAME); //$NON-NLS-1$
		return ""; //$NON-NLS-1$
	}

	
	/**
	 * @see lanlenor.external.IContainsForwardReference#isEmpty()
	 */
	public boolean isEmpty() {
		// Empty means no placeholder has been assigned yet.
		return target == null;
	}
	
	/**
	 * @see lanlenor.external.IContainsForwardReference#setPlaceHolder(XObjectPlaceHolder)
	 */
	public void setPlaceHolder(XObjectPlaceHolder object) {
		target = object;
	}
	
	/**
	 * @return placeholder for object
	 */
	public XObjectPlaceHolder getPlaceHolder() {
		return target;
	}
}
