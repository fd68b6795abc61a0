/*
 * An image XObject that holds sample data, pixel size and bit depth, and writes them as a PDF
 * image stream. Setting the pixel width or height also sets the size in mps to pixels times 1000.
 * getRenderedObjects assigns object numbers lazily from the rendering context. It numbers both
 * this image and any PDFObjects attached as additional objects, and lists those objects before the
 * image itself.
 */
package lanlenor.external;

import java.util.ArrayList;
import java.util.LinkedList;

import lanlenor.common.Names;
import lanlenor.renderer.Name;
import lanlenor.renderer.PDFObject;
import lanlenor.renderer.PrimitiveBoolean;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.RenderedObject;
import lanlenor.renderer.RenderingContext;

public class ImageXObject extends XternalObject {
	/**
	 * Static and shared by all images; each new instance takes the next value as its uniqueNumber,
	 * starting at 0.
	 */
	static long imageCounter = 0L;
	long uniqueNumber = imageCounter++;
	private int		widthMps;
	private int		heightMps;
	private int		widthPixels;
	private int		heightPixels;
	private int		bitsPerComponent;
	private String	name;
	private String	fileName;
	private Name    colorSpaceName;
	private boolean isColor;
	private boolean isGrayScale;
	private boolean isIndexed;
	
	private byte[]	data;
	private Name	filter;
	
	private ArrayList additionalObjects;
	
	public ImageXObject( final int objectNumber ) {
		super( objectNumber );
	}
	
	public void setData( final byte[] d ) {
		this.data = d;
	}
	
    public void setFileName( final String s ) {
        this.fileName = s;
    }
    
    public int getWidthMps() {
		return this.widthMps;
	}
	
    public int getHeightMps() {
		return this.heightMps;
	}
    
    public int getBitsPerComponent() {
    	return this.bitsPerComponent;
    }
    
	public void setHeightPixels( final int h ) {
		this.heightPixels = h;
		// For example, 640 pixels give 640000 mps, replacing any height set before through
		// setHeightMps.
		this.setHeightMps(h * 1000);
	}

	public void setWidthPixels( final int w ) {
		this.widthPixels = w;
		this.setWidthMps(w * 1000);
	}
	
	public void setHeightMps( final int h ) {
		this.heightMps = h;
	}

	public void setWidthMps( final int w ) {
		this.widthMps = w;
	}
	
	public int getHeightPixels() {
		return this.heightPixels;
	}

	public int getWidthPixels() {
		return this.widthPixels;
	}
	
	public byte[] getData() {
		return this.data;
	}

	public void setFilter( final Name f ) {
		this.filter = f;
	}
	
	public Name getFilter() {
		return this.filter;
	}
	
	public void setBitsPerSample( final int n ) {
		this.bitsPerComponent = n;
	}
	
	protected boolean usesFonts() {
		return false;
	}
	
	public void writeAsPDF( final RenderingContext rc ) {
		
		rc.openObject( this.getNumber(), this.getGeneration() );
		
		this.addEntry( Names.NAME_TYPE, Names.NAME_XOBJECT);
		this.addEntry( Names.NAME_SUBTYPE, Names.NAME_IMAGE);
        // Interpolate is set to true for every image.
        this.addEntry( new Name("Interpolate"), PrimitiveBoolean.True); //$NON-NLS-1$
		// Width and Height are written in pixels, not in the mps sizes.
		this.addEntry( Names.NAME_WIDTH, new PrimitiveInteger(this.getWidthPixels()));
		this.addEntry( Names.NAME_HEIGHT, new PrimitiveInteger(this.getHeightPixels()));
		this.addEntry( Names.NAME_BITSPERCOMPONENT, new PrimitiveInteger(this.getBitsPerComponent()));
		// The data goes into the stream unchanged apart from possible encryption, so a filter that
		// is set must describe how the data is already encoded.
		if (this.getFilter() != null) {
			this.addEntry( Names.NAME_FILTER,this.getFilter());
		}
		// Null data gives Length 0 and an empty stream body.
		if (this.getData() == null) {
			this.addEntry(Names.NAME_LENGTH, new PrimitiveInteger(0));
		}
		else {
			this.addEntry(Names.NAME_LENGTH, new PrimitiveInteger(this.getData().length));
		}
		
		rc.startMap();
		this.appendMapToBuffer( rc );
		rc.endMap();
		
		rc.startStream();
		if (this.getData() != null) {
			rc.writeStreamPotentiallyEncrypted(this,this.getData());
		}
		rc.endStream();
		rc.closeObject();
	}
	
	public void addAdditionalObject( final Object obj ) {
		if( this.additionalObjects == null ){
			this.additionalObjects = new ArrayList();
		}
		this.additionalObjects.add( obj );
	}
	
	
	public LinkedList getRenderedObjects( final RenderingContext rc ) {
		final LinkedList list = new LinkedList();
		
		// A number of 0 means none has been assigned yet, so the context supplies the next one.
		if( this.getNumber() == 0 ) {
			this.setNumber( rc.getNext() );
		}
		
		if( this.additionalObjects != null ) {
			// Only PDFObject entries are numbered and rendered; any other object added here is
			// passed over.
			for (int i=0;i<this.additionalObjects.size();i++) {
				final Object object = this.additionalObjects.get(i);
				if( object instanceof PDFObject ) {
					final PDFObject pdfobject = (PDFObject) object;
					if( pdfobject.getNumber() == 0 ) {
						pdfobject.setNumber( rc.getNext() );
					}
					// Each additional object's rendered objects go into the list ahead of this
					// image's own entry.
					list.addAll( pdfobject.getRenderedObjects( rc ) );
				}
			}
		}
		
		list.add( new RenderedObject( rc, this ) );		
		return list;
	}
	
	public boolean isColor() {
		return this.isColor;
	}
	
	public boolean isGrayScale() {
		return this.isGrayScale;
	}
	
	public boolean isIndexed() {
		return this.isIndexed;
	}
	
	public void setIsColor( final boolean b ) {
		this.isColor = b;
	}
	
	public void setIsGrayScale( final boolean b ) {
		this.isGrayScale = b;
	}
	
	public void setIsIndexed( final boolean b ) {
		this.isIndexed = b;
	}
	
}
