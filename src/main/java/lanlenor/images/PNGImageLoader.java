package lanlenor.images;

import java.io.ByteArrayOutputStream;

import lanlenor.common.Errors;
import lanlenor.common.Names;
import lanlenor.common.PNGFormatException;
import lanlenor.external.ImageXObject;
import lanlenor.logging.Logger;
import lanlenor.renderer.IndirectReference;
import lanlenor.renderer.PrimitiveArrayExpandable;
import lanlenor.renderer.PrimitiveDictionary;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.RenderingContext;

/**
 * The PNGImageLoader class is able to load most PNG images.
 * <p> This class inherits from <code>BaseImageLoader</code> because PNG files
 * have a width and a height. We store the concatenated IDAT data un-altered
 * and set the PDF decode method to 'Flate'
 */

public class PNGImageLoader extends BaseImageLoader
{
    // Control bytes for a PNG file are stored in the class
    private boolean paletteUsed; // color type & 1
    private boolean colorUsed; // color type & 2
    private boolean alphaChannelUsed; // color type & 4

    // The information found in PLTE segment if applicable
    private PrimitiveArrayExpandable colorTypeArray;
    private ColorSpace theColorSpace_;
    private int bitsPerSample;
    // All of the IDAT data
    private ByteArrayOutputStream idat = new ByteArrayOutputStream();
    // Magic string which should start all PNG files
    private static final byte[] PNG =
    {
        -119, 80, 78, 71, 13, 10, 26, 10
    };

    /**
     * Quick check to ensure magic number is correct
     */
    public static boolean supports(byte[] data)
    {
        return BaseImageLoader.partialMatch(PNG, data);
    }

    private void iterateOverSegments()
    {
        final int SIZEOF_LEN = 4;
        final int SIZEOF_DESCRIPTION = 4;
        final int SIZEOF_CRC = 4;
        boolean done = false;
        while(!done)
        {
            int startOfSegment = offset;
            int segDataLen = (int) readLong();
            // stop when the data runs out
            if(offset >= data.length - 1)
                return;
            if(segDataLen < 0
                || segDataLen > data.length - offset - SIZEOF_DESCRIPTION)
                throw new PNGFormatException(getFileName(),
                    "PNG file has a chunk length which exceeds the file size");
            int nextSegLocation = startOfSegment + SIZEOF_LEN
                + SIZEOF_DESCRIPTION + segDataLen + SIZEOF_CRC;
            char[] chunkType = new char [4];
            for(int i = 0; i < chunkType.length; i++)
                chunkType[i] = (char) data[offset++];
            String cType = new String(chunkType);
            if(cType.equals("IHDR"))
            {
                grabIHDR();
            }
            else if(cType.equals("IEND"))
            {
                done = true;
            }
            else if(cType.equals("IDAT"))
            {
                grabIDAT(segDataLen);
            }
            else if(cType.equals("PLTE"))
            {
                grabPLTE(segDataLen);
            }
            // skip to the next chunk
            offset = nextSegLocation;
        }
    }

    /**
     * Read in palette associated with a PNG file
     */

    private void grabPLTE(int segLen)
    {
        // Build an Indexed color space over DeviceRGB whose lookup
        // table is the palette, held in an indirect object
        colorTypeArray = new PrimitiveArrayExpandable();
        colorTypeArray.add(Names.INDEXED);
        colorTypeArray.add(Names.DEVICERGB);
        colorTypeArray.add(new PrimitiveInteger((segLen / 3) - 1));
        theColorSpace_ = new ColorSpace();
        colorTypeArray.add(new IndirectReference(theColorSpace_));
        byte[] colorData = new byte [segLen];
        System.arraycopy(data, offset, colorData, 0, segLen);
        theColorSpace_.append(colorData);
    }

    /**
     * Read in and store all the IDAT data
     */

    private void grabIDAT(int segLen)
    {
        idat.write(data, offset, segLen);
    }

    /**
     * Constructor for PNGImageLoader - Requires the image bytes and the file
     * name of this image, passed on to the base class
     */

    public PNGImageLoader(byte[] _data, String fileName)
    {
        super(_data, fileName);
    }

    /**
     * Read the IHDR chunk
     */

    private void grabIHDR()
    {
        setWidth((int) readLong());
        if(getWidth() == 0)
            throw new PNGFormatException(getFileName(),
                "PNG file cannot have zero width in IHDR section");
        setHeight((int) readLong());
        if(getHeight() == 0)
            throw new PNGFormatException(getFileName(),
                "PNG file cannot have zero height in IHDR section");
            
        bitsPerSample = readByte();
        // Test bitsPerSample has a valid value or throw a PNGFormatException
        if(bitsPerSample != 1 && bitsPerSample != 2 && bitsPerSample
            != 4 && bitsPerSample != 8 && bitsPerSample != 16)
        {
            throw new PNGFormatException(getFileName(),
                "PNG file cannot have bit depth not one of( 1,2,4,8,16) in IHDR section");
        }
    
        int colorType = readByte();
        paletteUsed = (colorType & 1) != 0;
        colorUsed = (colorType & 2) != 0;
        alphaChannelUsed = (colorType & 4) != 0;
        // test compression method has a legal value
        int compressionMethod = readByte();
        if(compressionMethod != 0)
            
            throw new PNGFormatException(getFileName(),
                "PNG file cannot compression method which is not 0");
        // test the filterMethod has a legal value
        int filterMethod = readByte();
        if(filterMethod != 0)
            throw new PNGFormatException(getFileName(),
                "PNG file cannot filter method which is not 0");
        // get the interlace method
        int interlaceMethod = readByte();
        if(interlaceMethod != 0)
            // interlaced images are not supported
            throw new PNGFormatException(getFileName(),
                "PNG files which are interlaced are not supported");
    }

    /**
     * create a <code>ImageXObject</code> which represents this image
     * 
     */

    public ImageXObject Load(RenderingContext rc)
    {
        // start at beginning of data
        offset = PNG.length;
        ImageXObject image = new ImageXObject(0);
        // Process each chunk
        iterateOverSegments();
        // basic image parameters
        image.setHeightPixels(getHeight());
        image.setWidthPixels(getWidth());
        image.setBitsPerSample(bitsPerSample);
        image.setData(idat.toByteArray());
        // We set the filter method to use for the data
        image.setFilter(Names.FLATEDECODE);
        // Add the decode dictionary - always say 15 meaning PNG
        // predictors
        PrimitiveDictionary decodeDict = new PrimitiveDictionary();
        decodeDict.addEntry(Names.PREDICTOR, new PrimitiveInteger(15));
        decodeDict.addEntry(Names.COLUMNS, new PrimitiveInteger(getWidth()));
        decodeDict.addEntry(Names.NAME_BITSPERCOMPONENT, new PrimitiveInteger(
            bitsPerSample));
        // Set color count
        if(colorUsed && !paletteUsed)
            decodeDict.addEntry(Names.COLORS, new PrimitiveInteger(3));
        else
            decodeDict.addEntry(Names.COLORS, new PrimitiveInteger(1));
        image.addEntry(Names.DECODEPARMS, decodeDict);
        // we don't support the alpha-channel
        if(alphaChannelUsed)
        {
            Logger.getLogger("lanlenor").severe( 
                getClass(), "Load", Errors.ERR_270_PNG_BAD_ALPHA);
            return null;
        }
        // colorSpace is RGB, Grayscale or indexed colormap
        image.setNumber(rc.getNext());
        if(paletteUsed)
        {
            // write out the indexed color space
            image.addEntry(Names.NAME_COLORSPACE, colorTypeArray);
            image.addAdditionalObject(theColorSpace_);
            image.setIsColor(true);
            image.setIsIndexed(true);
        }
        else if(colorUsed)
        {
            // handle the simple case - RGB with no palette
            image.addEntry(Names.NAME_COLORSPACE, Names.DEVICERGB);
            image.setIsColor(true);
        }
        else if(!paletteUsed && !colorUsed) // simple case DeviceGray
        {
            image.setIsGrayScale(true);
            image.addEntry(Names.NAME_COLORSPACE, Names.DEVICEGRAY);
        }
        return image;
    }
}
