package lanlenor.fonts;

import java.util.LinkedList;

import lanlenor.PDFDocumentBase;
import lanlenor.common.Names;
import lanlenor.interfaces.IFont;
import lanlenor.interfaces.IFontFactory;
import lanlenor.renderer.Name;
import lanlenor.renderer.PDFDictionary;
import lanlenor.renderer.RenderedObject;
import lanlenor.renderer.RenderingContext;

/**
 * there is no point in one instance of the class driving
 * a font from another unless we have architecture that
 * allows objects to be mutable then make immutable, this
 * seems complicated so we'll just hack it
 * this means that when we have a clone of a font
 * the unique name must be changed.
 *
 */
public abstract class Font extends PDFDictionary implements Cloneable, IFont {

	private static int counter = 0;
	private boolean written;
	private Name uniqueName_;

	public Font() {
		addEntry(Names.NAME_TYPE, Names.NAME_FONT);
	}

	public abstract int getWidthOf(char c, float size);
	public abstract int getKerningX(char c1, char c2);

	/**
	 * Also writes the /Name entry, so the dictionary and getUniqueName() stay in step.
	 */
	public void setUniqueName(String s) {
		uniqueName_ = new Name(s);
		addEntry(Names.NAME_NAME, uniqueName_);
	}

	/**
	 * Returns the stored name prefixed with '/'. setUniqueName() must have been called first.
	 */
	public String getUniqueName() {
		return "/"+uniqueName_.getValue();
	}

	public boolean getWritten() { return written; }
	public void setWritten(boolean b) { written = b; }

	public abstract Name getBaseFont();

	public LinkedList render(RenderingContext rc) {

		LinkedList objects = new LinkedList();
		objects.add(new RenderedObject(rc, this));
		return objects;
	}

	/**
	 * Clones that are not Type1Font get a fresh /Font<n> name from the font factory, so two
	 * instances are not written under one resource name. Type1Font clones keep the original name.
	 */
	public Object clone() {
		Font clone = (Font)super.clone();
		if (!(this instanceof Type1Font)) {
			// if this is a type 1 font, we must have a real named style
			// for the page
			IFontFactory ff = PDFDocumentBase.getFontFactory();
			StringBuffer buff = new StringBuffer("/Font");
			buff.append(ff.getNextFontNumber());
			clone.setUniqueName(buff.toString());
		}
		return clone;
	}

	public abstract boolean isUnicode();
}
