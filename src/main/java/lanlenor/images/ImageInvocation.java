/*
 * Places one image XObject on a page at x and y with a scaled width and height. It writes a single
 * invoke operation through TextState when the page is written as PDF. The caller sets the image,
 * position, size and attribute source beforehand, and setAttributeSource must run before
 * writeAsPDF because of the assertion there. The priority comes from the attribute source, either
 * from its own getPriority or from its "priority" attribute.
 */
package lanlenor.images;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.Debug;
import lanlenor.external.ImageXObject;
import lanlenor.interfaces.ContainsImage;
import lanlenor.interfaces.HasPriority;
import lanlenor.interfaces.Writeable2;
import lanlenor.renderer.Name;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * Places an image on a page at a position and scaled size, much like a
 * TextInvocation does for text.
 * <p>
 * The priority is taken from the attribute source.
 */
public class ImageInvocation implements Writeable2, ContainsImage, HasPriority {
    ImageXObject image;
    private ObjectWithAttributes source;
    private int x;
    private int y;
    /**
     * A width or height of zero means the image's own size is used when the image is written.
     */
    private int scaledWidth;
    private int scaledHeight;


    public ImageInvocation(ImageXObject _image) {
        image = _image;
    }
    public void setScaledWidthAndHeight(int w,int h) {
        scaledWidth = w;
        scaledHeight = h;
    }


    public ImageXObject getImage() {
        return image;
    }

    /**
     * Returns null when no image is set.
     */
    public Name getUniqueName() {
        if (image != null) {
            return image.getInternalName();
        }
        return null;
    }
    public void setX(int mps) {
        x = mps;
    }
    public void setY(int mps) {
        y = mps;
    }

    /**
     * A zero size is replaced by the image's own size in mps, and the fields keep that value for
     * any later call. For example, width 0 with an image of 50 pixels becomes 50000.
     */
    public void writeAsPDF(RenderingContext rc, TextState pts)
    {
        Debug.Assert("ImageInvocatation has null source", source != null);
        if (scaledHeight == 0) {
            scaledHeight = image.getHeightMps();
        }
        if (scaledWidth == 0) {
            scaledWidth = image.getWidthMps();
        }
        pts.invokeObject(rc, image.getInternalName(), x, y, scaledWidth, scaledHeight);
    }

    public void setAttributeSource(ObjectWithAttributes other) {
        source = other;
    }
    /**
     * Returns 0 when no source is set. A source that implements HasPriority gives its own
     * priority; any other source is asked for its "priority" attribute.
     */
    public int getPriority() {
        if (source == null) {
            return 0;
        }
        if (!(source instanceof HasPriority)) {
            return source.getInt("priority");
        }
        else {
            return ((HasPriority)source).getPriority();
        }

    }
}
