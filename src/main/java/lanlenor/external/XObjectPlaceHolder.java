package lanlenor.external;

import lanlenor.common.Bytes;
import lanlenor.renderer.Name;
import lanlenor.renderer.RenderingContext;

/**
 * When an XObject is referenced and not yet instantiated,
 * we allocate a placeholder to hold the name of the object.
 */
public class XObjectPlaceHolder {
	/**
	 * Name of the referenced XObject.
	 */
	private Name name;
	
	/**
	 * Object number written in the reference.
	 */
	private int number;
	
	/**
	 * Generation number written in the reference.
	 */
	private int generation;
	
	/**
	 * Caller will set true when the XObject has been instantiated
	 */
	public boolean objectWasCreated;
	
	/**
	 * Will hold the object this object refers to.
	 */
	public FormXObject object;

	/**
	 * What the declared object is to be (e.g. "total-pages"), and the font it writes with; set by
	 * the <object> instruction.
	 */
	public String type;
	public String fontName;
	public float fontSize;

	public void setName(String s) {
		name = new Name(s);
	}

	public Name getName() {
		return name;
	}

	/**
	 * Writes an indirect reference to the object; takes the number and
	 * generation from the object if it has been set.
	 * @param rc 
	 */
	public void getReference( final RenderingContext rc ) {
		// The attached object's number and generation take precedence. Otherwise the values from
		// setNumber are used; both start at 0.
		if( this.object != null ) {
			this.number = this.object.getNumber();
			this.generation = this.object.getGeneration();
		}
		// Written as number, space, generation, then Bytes.REF; for example 12 0 followed by the
		// reference marker.
		rc.write( this.number );
		rc.space();
		rc.write( this.generation );
		rc.write( Bytes.REF );
	}
	
	public void setNumber( final int n ) {
		this.number = n;
	}
	
	public int getNumber() {
		return this.number;
	}

}
