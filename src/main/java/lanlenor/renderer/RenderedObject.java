package lanlenor.renderer;

import java.io.ByteArrayOutputStream;

/**
 * A RenderedObject is a PDF object (body or trailer) which has been directly rendered and
 * contains the offset of that object in the file, so that this offset can be written to
 * the cross reference table later.
 */
public class RenderedObject {
	/** the number of the object in question */
    private int objectNumber;
    
    /** the rendered contents of the object */
	private byte[] _content;
      
	/** offset of the object in the file */
	private long offset;
	
	/**
	 * The content is already rendered; rc is not used here.
	 */
	public RenderedObject(RenderingContext rc, int num, byte[] content) {
		objectNumber = num;
		_content = content;
	}
	
	public RenderedObject(RenderingContext rc, PDFObject obj) {
		// With a null object, the number stays 0 and the content stays null.
		if (obj != null) {
			objectNumber = obj.getNumber();

			// Renders into a memory buffer with a context built from rc, so the bytes exist before
			// the file offset is known.
			RenderingContext rcIntermediate = new RenderingContext(new ByteArrayOutputStream(), rc);
			obj.writeAsPDF(rcIntermediate);			
			
			_content = rcIntermediate.toArray();
		}
	}	
		
	/**
	 * Set when the object is placed in the file, for the cross reference table.
	 */
	public void setOffset(long n) {
		offset = n;
	}
	
    public byte[] getContent() {
        return _content;
    }
    
    public int getObjectNumber() {
        return objectNumber;
    }
    
    public long getOffset() {
    	return offset;
    }
    
    /**
     * Drops only the bytes; the number and offset stay for the cross reference table, and
     * getContent then returns null.
     */
    public void free() {
    	_content = null;
    }
}
