package lanlenor.images;

import lanlenor.Block;
import lanlenor.common.AreaProperties;
import lanlenor.external.ImageXObject;
import lanlenor.interfaces.IPage;

/**
 * An image block uses an XObject. The image object is 
 * interrogated for its dimensions, which are scaled here.
 */
 
public class ImageBlock extends Block implements Cloneable {
   /**
    * Sizes are in MPS, computed once by scaleImage and cached through scalingDone.
    */
   private int scaledWidth;
   private int scaledHeight;
    private boolean scalingDone;

    private ImageXObject image;

    public void setImage( ImageXObject _image) {
    	image = _image;
    }
    
    public int getImageWidth() {
    	// Scaling happens only once, so later changes to the area's scale settings are not
    	// reflected. With no image the width stays 0.
    	if (scalingDone == false) {
    		if (image != null) {
    			scaleImage();
    		}
    	}
    	return scaledWidth;
    }
 
    public void formatToWidthImpl(int mps, IPage ipage) {
        // The width offered does not scale the image: scaleImage uses the image's own size, or
        // the scale-width and scale-height asked for.
    }

    private void scaleImage() {

        // Four cases: no size set, both set, only height set, or only width set. A missing
        // dimension follows the image's aspect ratio.
        if (!area.scaleWidthSet && !area.scaleHeightSet) {
            // the user hasn't set a width or a height, so use the image's
            // own size, limited by the maximum height
            scaledHeight = image.getHeightMps();
            if (area.maxHeight > 0) {
                 scaledHeight = Math.min(area.maxHeight, scaledHeight);
            }
            scaledWidth = image.getWidthMps();
        }
        else if (area.scaleHeightSet && area.scaleWidthSet) {
            scaledHeight = area.scaleHeight;
            scaledWidth = area.scaleWidth;
        }
        else if (area.scaleHeightSet && !area.scaleWidthSet) {
            // only the height was requested; keep the aspect ratio
            scaledHeight = area.scaleHeight;
            if (image.getHeightMps() == 0) {
                scaledWidth = 0; // avoid dividing by zero
            }
            else {
                // E.g. an image of 200000x100000 MPS with a requested height of 50000 gives a
                // ratio of 0.5 and a width of 100000.
                float ratio = (float)scaledHeight / image.getHeightMps();
                scaledWidth = (int)(image.getWidthMps() * ratio);
            }
        }
        else if (!area.scaleHeightSet && area.scaleWidthSet) {
            scaledWidth = area.scaleWidth;
            if (image.getWidthMps() == 0) {
                scaledHeight = 0; // avoid dividing by zero
            }
            else {
                float ratio = (float)scaledWidth / image.getWidthMps();
                scaledHeight = (int)(image.getHeightMps() * ratio);
                // maxHeight is applied after the proportional height and the width is not reduced
                // to match, so the aspect ratio can change.
                if (area.maxHeight > 0) {
                     scaledHeight = Math.min(area.maxHeight, scaledHeight);
                }                
            }
        }        
        scalingDone = true;
    }

    public int recalculateHeight() {

             // The height is 0 when there is no image.
             area.height = 0;
      if (image != null)
            {
      if (scalingDone == false) {
        scaleImage();
      }
            area.height = scaledHeight;
            
            }
        return area.height;
    }

    public void addObjectsToPage(IPage page)  {
        if (image != null) {
        moveIfAbsoluteOrRelative(page);
        int x = area.x + area.paddingLeft;
        int y = area.y;
        // area.y is the top edge; the image is placed with its bottom scaledHeight below it.
        y-=scaledHeight;

        ImageInvocation inv = new ImageInvocation(image);
        inv.setAttributeSource(this);
        inv.setX(x);
        inv.setY(y);
        inv.setScaledWidthAndHeight(scaledWidth, scaledHeight);
        page.addObject(inv);
        }
    }


    /**
     * The whole image moves to the overflow copy, which also takes the space after; mps and forced
     * are not used.
     */
    public Block shrinkAndReturnOverflow(int mps, boolean forced) {
        Block overflow = this.getCopyWithSameSourceAndAttributes();
        overflow.area.spaceafter = area.spaceafter;
        area.spaceafter = 0;
        return overflow;

    }

    public Block getCopyWithSameSourceAndAttributes() {
        // The shallow clone is followed by cloning the area, so the copies never share area
        // properties but do share the image. Cached scaling state is copied too.
        ImageBlock copy = (ImageBlock)clone();
        copy.area = (AreaProperties)area.clone();
        copy.image = image;

        copy.appendAttributes(this);
        copy.setParent(getParent());
        return copy;
    }
    public Object clone() {
        return super.clone();
    }

    public boolean hasDynamicContent() {
        return false;
    }

    /**
     * Always false, so an image is never split across areas.
     */
    public boolean willAnyContentFitIn(int mps) {
        return false;
    }

    public void clearContent() {
        this.image = null;
    }
}
