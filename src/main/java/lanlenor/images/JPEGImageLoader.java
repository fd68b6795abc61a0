package lanlenor.images;

import java.util.HashSet;
import java.util.Set;

import lanlenor.common.Errors;
import lanlenor.common.JPEGFormatException;
import lanlenor.common.Names;
import lanlenor.external.ImageXObject;
import lanlenor.logging.Logger;
import lanlenor.renderer.RenderingContext;

/**
 * The <code>JPEGImageLoader</code> class is able to load BASELINE (non progressive)
 * JPEG files. It inherits from <code>BaseImageLoader</code> because it has a 
 * width and a height.
 */

public class JPEGImageLoader extends BaseImageLoader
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
     * Constructor for JPEGImageLoader
     */

    public JPEGImageLoader(byte[] _data, String _fileName)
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
     * Loop through the segments until we reach start of frame.
     * Returns false when the file is a progressive JPEG.
     */
    private boolean iterateOverSegments()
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
                return true;
            if (segmentType == SEGMENT_PROGRESSIVE)
               return false;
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
        return true;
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
            // start at beginning of data
            offset = MAGIC_NUMBER.length;
            boolean formatOK = iterateOverSegments();
            // progressive JPEGs are not handled here
            if(!formatOK)
                return null;
            image.setHeightPixels(getHeight());
            image.setWidthPixels(getWidth());
            image.setBitsPerSample(bitsPerSample);
            image.setData(data);
            image.setFilter(Names.DCTDECODE);
            switch(colorSpace)
            {
            case 1: // gray
                image.addEntry(Names.NAME_COLORSPACE, Names.DEVICEGRAY);
                image.setIsGrayScale(true);
                break;
            case 4: // cmyk
                image.addEntry(Names.NAME_COLORSPACE, Names.DEVICECMYK);
                image.setIsColor(true);
                break;
            case 3: // rgb
                image.addEntry(Names.NAME_COLORSPACE, Names.DEVICERGB);
                image.setIsColor(true);
                break;
            // other component counts get no color space entry
            }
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
        image.setNumber(rc.getNext());
        return image;
    } // end Load()
}
