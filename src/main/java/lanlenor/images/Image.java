package lanlenor.images;

import lanlenor.external.ImageXObject;
import lanlenor.renderer.Name;
import lanlenor.renderer.PDFDictionary;

/**
 * This is used to represent all types of images; It is used in conjunction with
 * the ImageBlock
 */
public class Image {
    /**
     * The MPS sizes are set to 1000 times the pixel sizes by the pixel setters.
     */
    private int widthMps; // in MPS
    private int heightMps; // in MPS
    private int widthPixels; // in pixels
    private int heightPixels; // in pixels
    private int bitsPerComponent;
    private int colorSpace;

    private String name;
    private String fileName;

    private Name pdfName; // name defined for use in PDF 
    private Name colorSpaceName;

    public PDFDictionary specificDictionary; // dictionary entries specific to the type of this image
    
    public ImageXObject imageXObject;
		  
    private byte[] data; // image data.

		  private Name filter;
    
        /**
         * The specific dictionary starts empty, so it is never null after construction.
         */
        public Image() {
            specificDictionary = new PDFDictionary();
        }
        
        public void setColorSpaceName(Name n) {
            colorSpaceName = n;
        }
        public Name getColorSpaceName() {
            return colorSpaceName;
        }
        
        public void setData(byte[] d) {
            data = d;
        }
        
        /**
         * The PDF name is rebuilt from the name on every call, and getPDFName returns null until
         * this has been called.
         */
        public void setName(String s) {
            name = s;
            pdfName = new Name(name);
        }
        public void setFileName(String s) {
            fileName = s;
        }

        /**
         * This is the internal name by which this image is known
         */

        public String getName() {
            return name;
        }

    public int getWidthMps() {
        return widthMps;
    }

    public int getHeightMps() {
        return heightMps;
    }

    public int getBitsPerComponent() {
        return bitsPerComponent;
    }

    /**
     * Set heightPixels, and also set heightMps to 1000 * heightPixels.
     */

    public void setHeightPixels(int h) {
        // Setting the MPS value directly later does not update the pixel count.
        heightPixels = h;
        // E.g. 150 pixels gives 150000 MPS. An int overflows above about 2147483 pixels.
        setHeightMps(h * 1000);
    }
    /**
     * Set widthPixels, and also set widthMps to 1000 * widthPixels
     */

    public void setWidthPixels(int w) {
        widthPixels = w;
        setWidthMps(w * 1000);
    }

    public void setHeightMps(int h) {
        heightMps = h;
    }
    public void setWidthMps(int w) {
        widthMps = w;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public byte[] getData() {
        return data;
    }

		public void setFilter(Name f) {
		  filter = f;
		}
		
		  public Name getFilter() {
        return filter;
    }

	
    public void setColorSpace(int i) {
        colorSpace = i;
    }

    public int getColorSpace() {
        return colorSpace;
    }
    
    /**
     * Stores into bitsPerComponent; there is no separate per-sample field.
     */
    public void setBitsPerSample (int n) {
      bitsPerComponent = n;
    }
    
    public Name getPDFName() {
        return pdfName;
    }


}
