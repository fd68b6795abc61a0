/*
 * Base for form XObjects that carry their own content stream and write it as one PDF object.
 * Subclasses fill the content and say through usesFonts whether fonts apply. writeAsPDF adds the
 * length, the subtype, a fixed bounding box and a resources dictionary built from fonts and
 * procedure sets, and compresses the content if needed. It then writes the dictionary and the
 * stream between openObject and closeObject. Each instance has its own resources dictionary and
 * procset, which subclasses reach through the protected getters.
 */
package lanlenor.external;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lanlenor.common.Errors;
import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.logging.Logger;
import lanlenor.renderer.PrimitiveArrayExpandable;
import lanlenor.renderer.PrimitiveDictionary;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.ProcSet;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.ResourcesDictionary;
import lanlenor.renderer.UsedFontCollection;

public abstract class FormXObject extends XternalObject {
	
	protected String fontName;
	protected float fontSize;
	private ResourcesDictionary resourcesDictionary_ = new ResourcesDictionary();
	private ProcSet procset_ = new ProcSet();
	
	public FormXObject(int number) {
		super(number);
	}
	
	protected ResourcesDictionary getResourcesDictionary() {
		return resourcesDictionary_;
	}
	
	protected ProcSet getProcSet() {
		return procset_;
	}
	
	public void setFontName( final String s ) {
		this.fontName = s;
	}
	
	public void setFontSize( final float s ) {
		this.fontSize = s;
	}
	
	protected abstract void addProcSet(PrimitiveDictionary resourcesDictionary);
	
	public void writeAsPDF( final RenderingContext rc ) {
		try {
			
			// An empty form still gets a minimal text object as content
			if( this.content == null || this.content.size() == 0 ) {
				this.content = new ByteArrayOutputStream();
				this.content.write( "BT () ET".getBytes() );
			}
			
			rc.openObject( this.getNumber(), this.getGeneration() );
			
			// Length is taken from the raw content size, before compressIfNeeded runs on it.
			this.addEntry( Names.NAME_LENGTH, new PrimitiveInteger( this.content.size() ) );
			this.addEntry( Names.NAME_SUBTYPE, Names.NAME_FORM );
			
			PrimitiveArrayExpandable box = new PrimitiveArrayExpandable();
			// The box is always [-1000 -1000 2000 1000], whatever the content draws.
			box.add( new PrimitiveInteger( -1000 ) );
			box.add( new PrimitiveInteger( -1000 ) );
			box.add( new PrimitiveInteger( 2000 ) );
			box.add( new PrimitiveInteger( 1000 ) );
			this.addEntry( Names.NAME_BBOX, box );
			
			if( this.usesFonts() ) {
				UsedFontCollection usedFonts = new UsedFontCollection();
				// The font set comes from this object; a Font entry is added only when the set
				// holds at least one font.
				usedFonts.update( this );
				if (!usedFonts.isEmpty()) {
					resourcesDictionary_.addEntry(Names.NAME_FONT,usedFonts.makeDictionary(rc));
				}
			}

			if (!procset_.isEmpty()) {
				resourcesDictionary_.addEntry(Names.PROCSET,procset_);
			}
			// Resources are attached only if fonts or a procset were added, so a form with neither
			// has no Resources entry.
			if (!resourcesDictionary_.isEmpty()) {
				this.addEntry(Names.NAME_RESOURCES,resourcesDictionary_);
			}
		
			// The stream written below is this result, not the raw content bytes.
			final byte[] compressedData = this.compressIfNeeded( this,this.content );
			
			rc.startMap();
			this.appendMapToBuffer( rc );
			rc.endMap();
			
			if( this.content != null ) {
				rc.startStream();
				rc.writeStreamPotentiallyEncrypted(this,compressedData);
				rc.endStream();
			}
			
			rc.closeObject();
		} catch( final IOException e ) {
			Logger.getLogger("lanlenor").severe(FormXObject.class, "writeAsPDF", Errors.ERR_508_IOE, e.getMessage()); //$NON-NLS-1$
			// The IOException is logged, then rethrown wrapped in LANLENORException.
			throw new LANLENORException( e );
		}
	}
}
