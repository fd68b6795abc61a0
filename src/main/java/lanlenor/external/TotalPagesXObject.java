/*
 * A form XObject whose content prints a single page count. The content is built once in the
 * constructor as a text object: begin text, optionally select the named font at the given size,
 * show the count as a string, and end text. The font is looked up through the document's font
 * factory and kept, so getFonts can report it and FormXObject.writeAsPDF can add it to the
 * resources.
 */
package lanlenor.external;

import java.util.HashSet;
import java.util.Set;

import lanlenor.PDFDocumentBase;
import lanlenor.common.Names;
import lanlenor.interfaces.IEnumerateUsedFonts;
import lanlenor.interfaces.IFont;
import lanlenor.interfaces.IFontFactory;
import lanlenor.pt.AppenderHelper;
import lanlenor.renderer.Name;
import lanlenor.renderer.PrimitiveArrayExpandable;
import lanlenor.renderer.PrimitiveDictionary;
import lanlenor.renderer.TextState;

/**
 * Form XObject that writes the total page count.
 */
public class TotalPagesXObject extends FormXObject implements IEnumerateUsedFonts {
	private IFont myfont;
	
	public TotalPagesXObject( final int objectnumber, final int pageCount, final Name name,
			final String _fontName, final float _fontSize ) {
		super( objectnumber );
		this.setFontName( _fontName );
		this.setFontSize( _fontSize );
		// The caller's name replaces the one XternalObject generated.
		this.setInternalName( name );
		
		this.append(TextState.BEGIN_TEXT);
		
		final AppenderHelper appender = AppenderHelper.SINGLETON;
		
		final StringBuffer buff = new StringBuffer();
		
		if (this.fontName != null) {
			final IFontFactory fontFactory = PDFDocumentBase.getFontFactory();
			this.myfont = fontFactory.getFont(this.fontName);
			// With no font name, or no font found for it, no font operator is written and getFonts
			// returns null.
			if ( this.myfont != null ) {
				this.append(this.myfont.getUniqueName().getBytes());
				this.append(TextState.SPACE_BYTES);
				appender.append(buff,this.fontSize);
				this.append(buff.toString().getBytes());
				this.append(TextState.SET_FONT_BYTES);
			}
		}
		
		this.append("(".getBytes()); //$NON-NLS-1$
		// The buffer still holds the font size text; without clearing it, the count would follow
		// those digits inside the parentheses.
		buff.setLength(0);
		appender.append( buff, pageCount );
		this.append( buff.toString().getBytes() );
		
		this.append(")\n".getBytes()); //$NON-NLS-1$
		this.append(TextState.OUTPUT_NON_KERNED_BYTES);
		this.append(TextState.END_TEXT);
	}
	
	protected boolean usesFonts() {
		return true;
	}
	
	public Set getFonts() {
		if( null != this.myfont ) {
			final Set set = new HashSet();
			set.add( this.myfont );
			return set;
		}
		return null;
	}
	
	/**
	 * Declares the PDF and Text procedure sets, the same pair DeferredLineXObject declares.
	 */
	protected void addProcSet(final PrimitiveDictionary resourcesDictionary) {
		final PrimitiveArrayExpandable procset = new PrimitiveArrayExpandable();
		procset.add(Names.PDF);
		procset.add(Names.TEXT);
		resourcesDictionary.addEntry(Names.PROCSET,procset);
	}
}
