package lanlenor.images;

import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import lanlenor.common.Errors;
import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.external.ImageXObject;
import lanlenor.logging.Logger;
import lanlenor.renderer.Flate;
import lanlenor.renderer.PrimitiveArrayExpandable;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.RenderingContext;

public class GIFImageLoader extends BaseImageLoader {

    /**
     * Signature prefixes checked by supports through partialMatch. GIF87 omits the trailing 'a',
     * so it matches both 87a and 89a headers.
     */
    private static final byte[] GIF87 = {
        (byte)0x47, (byte)0x49, (byte)0x46,
        (byte)0x38, (byte)0x37};

    private static final byte[] GIF89a = {
        (byte)0x47, (byte)0x49, (byte)0x46,
        (byte)0x38, (byte)0x39, (byte)0x61};

    /**
     * Fixed at 8 because every colour component below is written as one byte.
     */
    private static final int BITS_PER_SAMPLE = 8;

    int bitsPerSample;

    private PrimitiveArrayExpandable colorTypeArray;
    private ColorSpace theColorSpace_;

    /**
     * Construct a GIFLoader based on the given image data.
     *
     * @param _data the array of data from which the image comes.
     * @param _fileName the file or URL the image is loaded from.
     */
        public GIFImageLoader(byte[] _data, String _fileName) {
        super(_data, _fileName);
    }

    /**
     * Check if this array of data is from a GIF image.
     *
     * @param data the data to be checked.
     *
     * @return whether this image loader can handle this GIF image.
     */
    public static boolean supports(byte[] data) {
        // Only the common length is compared, so a very short or empty data array is also
        // accepted.
        return partialMatch(GIF87, data) ||
                partialMatch(GIF89a, data);
    }

    /**
     * Load the image.
     *
     * @return an ImageXObject object.
     */
    public ImageXObject Load(RenderingContext rc) {
        // Use the Java reader to load this GIF.
        ImageXObject image = new ImageXObject(0);
        try {
            String baseName = getFileName();
            URL theURL = null;
            // http and https names are used as URLs, and anything else is given a "file:"
            // prefix. A null file name throws NullPointerException, which is not caught here.
            if (baseName.startsWith("http://") || baseName.startsWith("https://")) {
            theURL = new URL(baseName);
            }
            else {
            theURL = new URL("file:" + baseName);
            }
            // The cast throws ClassCastException if the URL content is not an ImageProducer, as
            // for a name that does not tell an image type; it is caught below.
            ImageProducer producer = (ImageProducer)theURL.getContent();
            Consumer consumer = new Consumer(producer);
            producer.startProduction(consumer);
            // Polls every 50 ms until the consumer reports the static image is done. An aborted
            // or failed load leaves the loop through ImageFormatException.
            while (consumer.imageStillLoading()) {
                Thread.sleep(50);
            }
            setHeight(consumer.getHeight());
            setWidth(consumer.getWidth());
            int[] pixels = consumer.grabPixels();

            image.setHeightPixels(getHeight());
            image.setWidthPixels(getWidth());
            image.setBitsPerSample(BITS_PER_SAMPLE);

            // rescale into a byte array, 1 byte per colour component

            int width = getWidth();
            int height = getHeight();
            // Three bytes per pixel (red, green, blue) with alpha dropped, e.g. a 10x4 image needs
            // 120 bytes.
            data = new byte[width * height * 3];

            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // The same row-major index is used for the pixel and its byte triplet, e.g.
                    // row 1, column 2 at width 10 gives 12, and the bytes go to 36..38.
                    int offset = i * width + j;
                    int p = pixels[offset];
                    // Unpacks 0xAARRGGBB, e.g. 0xFF336699 gives r 0x33, g 0x66, b 0x99.
                    int r = (p >> 16) & 0xFF;
                    int g = (p >> 8) & 0xFF;
                    int b = p & 0xFF;
                    data[3 * offset] = (byte)(r & 0xFF);
                    data[3 * offset + 1] = (byte)(g & 0xFF);
                    data[3 * offset + 2] = (byte)(b & 0xFF);
                }
            }


            // Compression must happen first, because Length has to be the size of the compressed
            // data.
            data = Flate.compress(data);

            image.addEntry(Names.NAME_LENGTH, new PrimitiveInteger(data.length));
            image.addEntry(Names.NAME_FILTER, Names.FLATEDECODE);
            image.setData(data);

                // DeviceRGB matches the three 8-bit components written above.
                image.addEntry(Names.NAME_COLORSPACE, Names.DEVICERGB);

                image.setIsColor(true);
                // An object number is taken only when loading succeeds.
                image.setNumber(rc.getNext());
        }
        catch (InterruptedException ex) {
            // Every failure logs a warning and returns null, so callers must handle a null image.
            Logger.getLogger("lanlenor")
                  .warning(GIFImageLoader.class, "load",
                          Errors.ERR_259_GIF_FAILED_TO_READ_DATA,
                          getFileName());
            return null;
        }
        catch (ImageFormatException | ClassCastException ex) {
            Logger.getLogger("lanlenor")
                  .warning(GIFImageLoader.class, "load",
                          Errors.ERR_259_GIF_FAILED_TO_READ_DATA,
                          getFileName());
            return null;
        }
        catch (MalformedURLException ex) {
            Logger.getLogger("lanlenor")
                  .warning(GIFImageLoader.class, "load",
                          Errors.ERR_259_GIF_FAILED_TO_READ_DATA,
                          getFileName());
            return null;
        }
        catch (IOException ex) {
            Logger.getLogger("lanlenor")
                  .warning(GIFImageLoader.class, "load",
                          Errors.ERR_259_GIF_FAILED_TO_READ_DATA,
                          getFileName());
            return null;
        }
        return image;
    }

    public static class GIFFormatException extends LANLENORException {
        public GIFFormatException() {super("");}
    }



}
