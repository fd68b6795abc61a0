/*
 * Holds a PDF /FontDescriptor dictionary, and each setter adds its entry directly to it. An
 * embedded font program is kept in a field and written as an indirect reference under /FontFile
 * for Type 1 or /FontFile2 for TrueType. render() gives the descriptor an object number if it has
 * none, and does the same for the embedded file when one is set. It returns the descriptor first,
 * then the file. clone() gives the copy its own clone of the embedded file object.
 */
package lanlenor.fonts;

import java.util.LinkedList;

import lanlenor.common.Debug;
import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.renderer.IndirectReference;
import lanlenor.renderer.Name;
import lanlenor.renderer.PDFDictionary;
import lanlenor.renderer.PrimitiveArrayOfIntegers;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.RenderedObject;
import lanlenor.renderer.RenderingContext;

/**
 * PDF font descriptor dictionary
 */
public class FontDescriptor extends PDFDictionary implements Cloneable {

	private int descent;
	private AbstractEmbeddedFontFile embeddedFile;

	public FontDescriptor() {
		super(0, 0);
		addEntry(Names.NAME_TYPE, Names.NAME_FONTDESCRIPTOR);
	}
	public FontDescriptor(int _number) {
		super(_number, 0);
		addEntry(Names.NAME_TYPE, Names.NAME_FONTDESCRIPTOR);
	}

	public void setAscent(int n) {
		addEntry(new Name("Ascent"), new PrimitiveInteger(n));
	}

	public void setDescent(int n) {
		addEntry(Names.DESCENT, new PrimitiveInteger(n));
	}

	public void setFontName(Name s) {
		Debug.Assert("font name cannot be null", s != null);
		addEntry(Names.NAME_FONTNAME, s);
	}

	public void setCapHeight(int n) {
		addEntry(Names.NAME_CAPHEIGHT, new PrimitiveInteger(n));
	}

	public void setBBox(int[] values) {
		addEntry(Names.NAME_FONTBBOX, new PrimitiveArrayOfIntegers(values));
	}

	public void setItalicAngle(float d) {
		addEntry(Names.NAME_ITALICANGLE, new PrimitiveInteger(d));
	}

	public void setFlags(int n) {
		addEntry(Names.NAME_FLAGS, new PrimitiveInteger(n));
	}

	public void setStemV(int n) {
		addEntry(Names.NAME_STEMV, new PrimitiveInteger(n));
	}

	public void setFontFile2(AbstractEmbeddedFontFile file) {
		embeddedFile = file;
		// If the file's number is still 0 here, render() numbers it later and rewrites this entry
		// so the reference points at the numbered object.
		addEntry(fontFileKey, new IndirectReference(file));
	}

	/** /FontFile2 holds a TrueType program, /FontFile a Type 1 one */
	private Name fontFileKey = Names.NAME_FONTFILE2;

	public void setFontFile(AbstractEmbeddedFontFile file) {
		// The key has to change before setFontFile2 runs, because that method writes the entry
		// under whatever fontFileKey holds at the time.
		fontFileKey = Names.NAME_FONTFILE;
		setFontFile2(file);
	}

	public LinkedList render(RenderingContext rc) {

		LinkedList objects = new LinkedList();
		// A descriptor made with the no-argument constructor has number 0, so it takes the next
		// number from the rendering context here.
		if (getNumber() == 0) {
			setNumber(rc.getNext());
		}
		if (embeddedFile != null && embeddedFile.getNumber() == 0) {
			embeddedFile.setNumber(rc.getNext());
			addEntry(fontFileKey, new IndirectReference(embeddedFile));
		}
		objects.add(new RenderedObject(rc, this));
		if (embeddedFile != null)
			objects.add(new RenderedObject(rc, embeddedFile));
		return objects;
	}

	/**
	 * all the other font stuff should be immutable,
	 * this one needs to be recursed
	 */
	public Object clone() {
		try {
			FontDescriptor clone = (FontDescriptor)super.clone();
			if (embeddedFile != null)
				clone.embeddedFile = (AbstractEmbeddedFontFile)embeddedFile.clone();
			return clone;
		}
		catch (Exception e) {
			throw new LANLENORException(e);
		}
	}

}
