/*
 * Base for indirect PDF objects. It holds an object number and generation, writes a reference to
 * itself as "number generation" plus the reference marker, and can wrap itself as a rendered
 * object. A number of 0 means unassigned; setNumberIfZero and getRenderedObjects fill it in from
 * the rendering context.
 */
package lanlenor.renderer;

import java.util.LinkedList;

import lanlenor.common.Bytes;
import lanlenor.common.LANLENORException;
import lanlenor.interfaces.HasReference;
import lanlenor.interfaces.IObjectNumberer;
import lanlenor.interfaces.Writeable;

public abstract class PDFObject implements Writeable, HasReference, Cloneable {
	private int generation;

	private int number;

	protected boolean writeObjTags = true;

	public void setWriteObjTagsFalse() {
		writeObjTags = false;
	}
	
	public PDFObject(int _number, int _version) {
		number = _number;
		generation = _version;
	}

	public void setGeneration(int n) {
		this.generation = n;
	}

	public int getGeneration() {
		return generation;
	}

	public void setNumber(int n) {
		this.number = n;
	}

	/**
	 * A number is taken only while the current one is 0 and the context has a numberer, so
	 * repeated calls leave an assigned number unchanged.
	 */
	public void setNumberIfZero(RenderingContext rc) {
		IObjectNumberer on = rc.getObjectNumberer();
		if (on != null) {
			if (number == 0) {
				setNumber(on.getNext());
			}
		}
	}

	public int getNumber() {
		return number;
	}

	public void getReference(RenderingContext rc) {
		rc.write(number);
		rc.space();
		rc.write(generation);
		rc.write(Bytes.REF);
	}

	/**
	 * When writeObjTags is false, the "n g obj" and "endobj" lines are left out of the buffer.
	 */
	void open(StringBuffer buff) {
		if (writeObjTags) {
			buff.append(number).append(" ").append(generation).append(
					" obj\n");
		}
	}

	void close(StringBuffer buff) {
		if (writeObjTags) {
			buff.append("endobj\n\n");
		}
	}

	public abstract void writeAsPDF(RenderingContext rc);

	public LinkedList getRenderedObjects(RenderingContext rc) {
		LinkedList list = new LinkedList();
		if (getNumber() == 0) {
			setNumber(rc.getNext());
		}
		list.add(new RenderedObject(rc, this));
		return list;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new LANLENORException(e);
		}
	}
}
