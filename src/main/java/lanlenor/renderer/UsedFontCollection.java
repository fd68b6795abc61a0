/*
 * Accumulates the distinct fonts reported by objects implementing IEnumerateUsedFonts into one
 * set. It then builds a font dictionary from that set through FontDictionaryFactory or registers
 * each font with the catalog of a RenderingContext. The set is created only when an object first
 * reports a non-null font set, so null objects, other types and null sets add nothing, and a font
 * reported by several objects is kept once.
 */
package lanlenor.renderer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import lanlenor.interfaces.IEnumerateUsedFonts;
import lanlenor.interfaces.IFont;

public class UsedFontCollection {

	private Set fonts;
	
	public void update(ArrayList objects) {
		if (null == objects) {
			return;
		}
		for (int i = 0; i < objects.size(); i++) {
			update(objects.get(i));
		}
	}

	public void update(Object object) {
		if (null == object) {
			return;
		}
		if (object instanceof IEnumerateUsedFonts) {
			IEnumerateUsedFonts itf = (IEnumerateUsedFonts)object;
			Set used = itf.getFonts();
			if (used != null) {
				if (fonts == null) {
					fonts = new HashSet();
				}
				fonts.addAll(used);
			}		
		}
	}
	
	/**
	 * True only while no non-null font set has been reported; a reported empty set makes this
	 * false even though size returns 0.
	 */
	public boolean isEmpty() {
		return fonts == null;
	}
	
	public PrimitiveDictionary makeDictionary(RenderingContext rc) {
		return FontDictionaryFactory.make(fonts, rc);
	}
	
	public void writeUnwrittenFontsToObjectList(RenderingContext rc) {
		if (fonts == null) {
			return;
		}
		Iterator itr = fonts.iterator();
		while(itr.hasNext()) {
			IFont font = (IFont)itr.next();
			rc.getCatalog().addFont(font);
		}
	}
	
	public int size() {
		if (fonts == null) {
			return 0;
		}
		return fonts.size();
	}

}
