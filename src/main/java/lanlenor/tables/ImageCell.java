/*
 * Holds one image block in a table cell. formatToWidthImpl copies the cell's scale settings to the
 * block and formats it. recalculateHeightOfContent takes the block's height, and
 * addObjectsToPageImpl places the block inside the padding, offset by the alignment adjustments. A
 * split returns a copy that shares the same block and takes over the space-after.
 */
package lanlenor.tables;

import lanlenor.common.AreaProperties;
import lanlenor.images.ImageBlock;
import lanlenor.interfaces.IPage;

/**
 * A cell holding an image.
 */
public class ImageCell extends Cell
{

	protected ImageBlock block; // protected so ImageCellWithCaption can access it

	/**
	 * @return Width of image
	 */
    public int getWidthOfContent()
    {
      // This reports the width the image is drawn at.
      if (null != block) return block.getImageWidth();
      // Reports zero when no image is set, so horizontalAdjustment treats the whole space as free.
      return 0;
    }

	/**
	 * @param _block Image to place in the cell
	 */
	public void setImage(ImageBlock _block)
	{
	  block = _block;
	}

	public void formatToWidthImpl(int mps, IPage ipage)
	{
	  if (block != null)
	  {
        // Scale values are copied only when set on the cell, so otherwise the block keeps its own
        // settings.
        if (this.area.scaleHeightSet)
        {
        	block.area.scaleHeightSet = true;
        	block.area.scaleHeight = this.area.scaleHeight;
        }
        if (this.area.scaleWidthSet)
        {
        	block.area.scaleWidthSet = true;
        	block.area.scaleWidth = this.area.scaleWidth;
        }
	  	block.formatToWidthImpl(mps, ipage);
	  }
	}

	public void recalculateHeightOfContent()
	{
	  this.heightOfContent = 0;

	  if (block != null)
	  {
	    this.heightOfContent += block.recalculateHeight();
	  }
	}

	public void addObjectsToPageImpl(IPage page, int minHeightMps)
	{
	  if (block != null)
	  {
	    block.area.x = area.x + area.paddingLeft + horizontalAdjustment();
	    block.area.y = area.y - area.paddingTop - verticalAdjustment();
	  	block.addObjectsToPage(page);
	  }
	}

	public Cell getCopyWithSameSourceAndAttributes()
	{
	  // The clone shares the image block but gets its own area through the clone of this cell's
	  // AreaProperties.
	  ImageCell copy = (ImageCell)this.clone();
	  copy.block = this.block;

	  copy.appendAttributes(this);
      copy.setParent(this.getParent());
      copy.area = (AreaProperties)this.area.clone();

	  return copy;
	}

	public Cell shrinkAndReturnOverflow(int mps, boolean forced)
	{
	  Cell overflow = this.getCopyWithSameSourceAndAttributes();
	  // The space-after moves to the overflow copy, so it appears once, after the last piece. The
	  // copy is returned whatever the values of mps and forced.
	  overflow.area.spaceafter = this.area.spaceafter;
	  this.area.spaceafter = 0;
	  return overflow;
	}

	public boolean hasDynamicContent()
	{
	  // Always false for an image cell, whatever value the inherited field holds.
	  return false; // hasDynamicContent includes contained Paragraphs and Tables only
	}

	public void reset()
	{
	  if (block != null) block.reset();
	}

	public Cell returnUnformattedCopy()
	{
		ImageCell copy = new ImageCell();
		copy.setImage(block);
		return copy;
	}
}
