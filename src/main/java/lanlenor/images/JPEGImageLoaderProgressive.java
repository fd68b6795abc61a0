package lanlenor.images;

import java.awt.image.ColorModel;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import lanlenor.common.Errors;
import lanlenor.common.JPEGFormatException;
import lanlenor.common.Names;
import lanlenor.external.ImageXObject;
import lanlenor.logging.Logger;
import lanlenor.renderer.RenderingContext;

/**
 * The <code>JPEGImageLoaderProgressive</code> class loads progressive
 * JPEG files by decoding them through an image producer to learn their
 * size and color model. It inherits from <code>BaseImageLoader</code> because it has a 
 * width and a height.
 */

public class JPEGImageLoaderProgressive extends BaseImageLoader
{
    int colorSpace; // number of components: 1 = grayscale, 3 = RGB, 4 = CMYK
    int bitsPerSample; // sample precision from the start of frame

    // Magic number which identifies a JPEG file
    private static final byte[] MAGIC_NUMBER =
    {
        -1, -40
    };
    // Types of segments used
    private static final byte SEGMENT_START = -1;
    private static final byte SEGMENT_APP0 = -32;
    private static final byte SEGMENT_SOF0 = -64;
    private static final byte SEGMENT_SOF1 = -63;
    private static final byte SEGMENT_SOF2 = -63;
    private static final byte END_OF_INFO = -39;
    private static final byte SEGMENT_PROGRESSIVE = -62;
    // Segment types without a length field (TEM and RST0-RST7)
    private static Set emptyTypes = new HashSet();

    static
    {
        emptyTypes.add(new Byte((byte) 1));
        emptyTypes.add(new Byte((byte) -48));
        emptyTypes.add(new Byte((byte) -47));
        emptyTypes.add(new Byte((byte) -46));
        emptyTypes.add(new Byte((byte) -45));
        emptyTypes.add(new Byte((byte) -44));
        emptyTypes.add(new Byte((byte) -43));
        emptyTypes.add(new Byte((byte) -42));
        emptyTypes.add(new Byte((byte) -41));
    }

    /**
     * Constructor for JPEGImageLoaderProgressive
     */

    public JPEGImageLoaderProgressive(byte[] _data, String _fileName)
    {
        super(_data, _fileName);
    }

    /**
     * Quick check to ensure magic number is correct
     */
    public static boolean supports(byte[] data)
    {
        return BaseImageLoader.partialMatch(MAGIC_NUMBER, data);
    }

    /**
     * Scan forwards to next marker
     */

    private boolean scanForNextMarker()
    {
        byte bb;
        // find start of next segment
        do
        {
            if(offset >= data.length)
                return false; // not found
            bb = readByte();
        }
        while(bb != SEGMENT_START || data[offset] == 0);
        // When a marker is found return with offset set back to its 0xFF prefix
        offset--;
        return true;
    }

    /**
     * Loop through the segments until we reach start of frame
     */
    private void iterateOverSegments()
    {
        boolean startOfFrameRead = false;
        while(!startOfFrameRead)
        {
            byte bb = readByte();
            if(bb != SEGMENT_START)
            // Not at a marker code
            {
                if(!scanForNextMarker()) // let's try skipping to the next marker
                {
                    Logger.getLogger("lanlenor").warning( 
                        JPEGImageLoader.class, "iterateOverSegments", 
                        Errors.ERR_261_JPEG_BAD_OFFSET, new Integer(offset - 1));
                    
                    throw new JPEGFormatException(Errors.ERR_261_JPEG_BAD_OFFSET);
                }
                bb = readByte();
            }            
            byte segmentType = readByte();
            int hex = segmentType & 0xFF;
            // Consume successive segment start markers
            if(segmentType == SEGMENT_START)
            {
                while(segmentType == SEGMENT_START)
                    segmentType = readByte();
            }
            // Check for end of image
            if(segmentType == END_OF_INFO)
                break;
            if (segmentType == SEGMENT_PROGRESSIVE)
            {   scanForNextMarker();
                continue;
            }
            // Some segments have no data
            boolean segmentHasData = !emptyTypes.contains(new Byte(
                segmentType));
            if(!segmentHasData)
                continue;
            // Work out length of segment
            int length = readUnsignedShort();
            // Get handy pointer to end of chunk
            int nextOffset = offset + length - 2;
            // Now deal with JPEG specific handling
            if(segmentType == SEGMENT_APP0)
            {
                readAPP0();
            }
            else if(segmentType == SEGMENT_SOF0 || segmentType == SEGMENT_SOF1
                || segmentType == SEGMENT_SOF2)
            {
                readStartOfFrame0();
                startOfFrameRead = true;
            }
            // Advance to next segment
            offset = nextOffset;
        }
    }

    /**
     * Read APPO segment
     */

    private void readAPP0()
    {
        // skip the APP0 identifier
        offset += 5;
        // skip the major version
        offset++;
        // skip the minor version
        offset++;
        int units = readUnsignedByte();
        int xDensity = readUnsignedShort();
        int yDensity = readUnsignedShort();
    }

    /**
     * Read start of frame 0 record
     */

    private void readStartOfFrame0()
    {
        bitsPerSample = readUnsignedByte();
        setHeight(readUnsignedShort());
        setWidth(readUnsignedShort());
        colorSpace = readUnsignedByte();
    }

    /**
     * create a <code>ImageXObject</code> which represents this image
     * 
     */

    public ImageXObject Load(RenderingContext rc)
    {
        ImageXObject image = new ImageXObject(0);
        
        try 
		{   
			// create URL from file-name - check http case and file-name formats
            String baseName = getFileName();
			URL theURL = null;
			if( baseName.startsWith("http") )
			{
		        theURL = new URL(baseName);
			}	
			else 
		    	theURL = new URL( "file:"+baseName);
		        
			// create ImageProducer and ImageConsumer
			ImageProducer producer = (ImageProducer) theURL.getContent();
			Consumer consumer = new Consumer(producer);
			producer.startProduction(consumer);
			// wait until the image has been loaded 
			while(consumer.imageStillLoading())
			  Thread.sleep(50);
			// set the width and height of the image
			setHeight(consumer.getHeight());
			setWidth(consumer.getWidth());
			image.setHeightPixels(getHeight());
			image.setWidthPixels(getWidth());
			// We set the filter method to use for the data
			image.setFilter(Names.DCTDECODE);
			
			ColorModel colorModel = consumer.getColorModel();
			java.awt.color.ColorSpace cs = colorModel.getColorSpace();
			int bitsPerComponent = colorModel.getPixelSize() / colorModel.getNumComponents();
			
			image.setBitsPerSample(bitsPerComponent);
			image.setData(data);
			// only the sRGB colorspace is supported
			if( !cs.isCS_sRGB())
			{
				Logger.getLogger("lanlenor").warning("Failed to load progressive JPEG, only RGB colorspace is supported");
				return null;
			}
			// RGB colorspace - this is the only colorspace we can support for progressive JPEG files
            image.addEntry(Names.NAME_COLORSPACE, Names.DEVICERGB);
            image.setIsColor(true);
		}
        catch(JPEGFormatException e)
        {
            // Failed to load JPEG from file %s
            // warning - return null for the image-xobject
			Logger.getLogger("lanlenor").warning( 
                JPEGImageLoader.class, "load", 
                Errors.ERR_262_JPEG_LOAD_FAILED, getFileName());
            return null;
        }
        catch( ImageFormatException e)
        {
            // Failed to load JPEG from file %s
			Logger.getLogger("lanlenor").warning( 
                GIFImageLoader.class, "load", 
                Errors.ERR_262_JPEG_LOAD_FAILED, getFileName());
            // warning - return null for the image-xobject
            return null;
        }
        catch( MalformedURLException e)
        {
            // Failed to load JPEG from file %s
			Logger.getLogger("lanlenor").warning( 
                GIFImageLoader.class, "load", 
                Errors.ERR_262_JPEG_LOAD_FAILED, getFileName());
            // warning - return null for the image-xobject
            return null;
        }
        catch( IOException e)
        {
            // Failed to load JPEG from file %s
			Logger.getLogger("lanlenor").warning( 
                GIFImageLoader.class, "load", 
                Errors.ERR_262_JPEG_LOAD_FAILED, getFileName());
            // warning - return null for the image-xobject
            return null;
        }
        catch( InterruptedException e)
        {
            // Failed to load JPEG from file %s
			Logger.getLogger("lanlenor").warning( 
                GIFImageLoader.class, "load", 
                Errors.ERR_262_JPEG_LOAD_FAILED, getFileName());
            // warning - return null for the image-xobject
            return null;
        }    
        image.setNumber(rc.getNext());
        return image;
    } // end Load()
}
