package lanlenor.renderer;

import lanlenor.interfaces.Writeable;

/**
 * Abstract class defining a Primitive PDF type which can be one of the following:<br>
 * <ul>
 * <li>numeric(Primitive)</li>
 * <li>indirect(Primitive)</li>
 * <li>simple(Primitive)</li>
 * <li>string(Primitive)</li>
 * <li>array(Primitive)</li>
 * </ul>
 * 
 * Each Primitive is a class which extends this class and becomes a member of the document
 * via a containing PDFDictionary, an Array, or within the Body of the document (as a single object)
 */
public abstract class Primitive implements Writeable {
	
	/** the PDFObject which contains this primitive, used as a marker for encrypting */
	private PDFObject containingObject_;
	
	/**
	 * Without a container, getContainingObject returns null.
	 */
	protected Primitive() {
		/* nothing */
	}
	
	/**
	 * The container is handed to the string writers as the object they are encrypted for.
	 */
	protected Primitive(PDFObject container) {
		containingObject_ = container;
	}
	
	public abstract void writeAsPDF(RenderingContext rc);

	protected PDFObject getContainingObject() {
		return containingObject_;
	}
}
