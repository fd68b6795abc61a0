package lanlenor.images;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;

import lanlenor.common.Errors;
import lanlenor.logging.Logger;

/**
 * This class allows the loading of GIF images into a byte array for later
 * writeout to PDF
 */
public class Consumer implements ImageConsumer {
    /**
     * Records dimensions, colour model, hints and properties from the producer. Pixels are fetched
     * afterwards by grabPixels.
     */
    private int height_;
    private int width_;
    private int hints_;
    private ImageProducer producer_;
    private Hashtable properties_;
    private ColorModel colorModel_;

    public Consumer(ImageProducer ip) {
        producer_ = ip;
    }

    public void setDimensions(int width, int height) {
        width_ = width;
        height_ = height;
    }
    public void setProperties(Hashtable props) {
        properties_ = props;
    }
    public void setColorModel(ColorModel colorModel) {
        colorModel_ = colorModel;
    }
    public void setHints(int hints) {
        hints_ = hints;
    }

    /**
     * Pixel deliveries are dropped; grabPixels fetches them again through a PixelGrabber.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model,
                          byte[] pixels, int off, int scansize) {
    }
    public void setPixels(int x, int y, int w, int h, ColorModel model,
                          int[] pixels, int off, int scansize) {
    }
    
    private volatile int status_;
    /**
     * A zero-length array used only as the monitor guarding status_.
     */
    private byte[] statusLock_ = new byte[0];

    /**
     * The first end of the load is stored, done, failed or aborted. A finished frame of an
     * animation leaves status_ unchanged, and so does the error that the producer sends to a
     * consumer still attached once the image is done.
     */
    public void imageComplete(int status) {
        if (status != ImageConsumer.SINGLEFRAMEDONE && status_ == 0) {
            synchronized(statusLock_) {
                status_ = status;
            }
        }
    }
    /**
     * Polled by the loader until it returns false. Throws ImageFormatException if the stored
     * status is IMAGEABORTED or IMAGEERROR.
     */
    public boolean imageStillLoading() {
        synchronized(statusLock_) {
            if (ImageConsumer.IMAGEABORTED == status_) {
                Logger.getLogger("lanlenor")
                      .warning(getClass(), "imageStillLoading",
                              Errors.ERR_253_CONSUMER_IMAGE_LOAD_ABORTED);
                throw new ImageFormatException();
            }
            if (ImageConsumer.IMAGEERROR == status_) {
                Logger.getLogger("lanlenor")
                      .warning(getClass(), "imageStillLoading",
                              Errors.ERR_254_CONSUMER_IMAGE_LOAD_FAILED);
                throw new ImageFormatException();
            }
            // the pixels can be grabbed once the whole image is done
            return status_ != ImageConsumer.STATICIMAGEDONE;
        }
    }
        
    public int getHeight() {
        return height_;
    }
    public int getWidth() {
        return width_;
    }
    public int[] grabPixels() {
        // One int per pixel, in row-major order with a scan size of width_. If dimensions were
        // never set, the array is empty.
        int[] pixels = new int[width_ * height_];
        PixelGrabber pg = new PixelGrabber(producer_, 0, 0, width_, height_,
                                           pixels, 0, width_);
        pg.setDimensions(width_, height_);
        pg.setColorModel(colorModel_);
        pg.setHints(hints_);
        pg.setProperties(properties_);
        try {
            // a failed or aborted grab leaves the pixels at zero, a black image
            if (!pg.grabPixels()) {
                throw new ImageFormatException("pixel grab failed");
            }
        } catch (InterruptedException ex) {
            // Interruption becomes an ImageFormatException, which GIFImageLoader.Load catches.
            throw new ImageFormatException(ex);
        }
        return pixels;
    }
    public ColorModel getColorModel() {
        return colorModel_;
    }
    
}
