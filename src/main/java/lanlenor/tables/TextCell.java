/*
 * Table cell holding one TextBlock, which the cell formats to its width, measures, and draws
 * inside its padding. To break across pages, shrinkAndReturnOverflow lets the block keep what fits
 * in the height left after padding, and returns a copy of the cell holding the rest; when there is
 * no room at all, the whole block moves to the copy. willAnyContentFitIn applies the same padding
 * and min-height limits before asking the block.
 */
package lanlenor.tables;

import lanlenor.common.AreaProperties;
import lanlenor.common.PaginationException;
import lanlenor.interfaces.IPage;
import lanlenor.text.Line;
import lanlenor.text.TextBlock;

public class TextCell extends Cell
{
    private TextBlock block;

    /**
     * Width of the block's area, or 0 for a cell without a block.
     */
    public int getWidthOfContent()
    {
        if (block != null)
            return block.area.width;
        else
            return 0;
    }

    /**
     * A null block is ignored, keeping any block already set; a block with dynamic content marks
     * the cell as dynamic.
     */
    public void setTextBlock(TextBlock _tab)
    {
        if (_tab != null)
        {
            block = _tab;
            block.setParent(this);
            if (!hasDynamicContent && block.hasDynamicContent())
            {
                hasDynamicContent = true;
            }
        }
    }
    public TextBlock getTextBlock()
    {
        return block;
    }

    public void formatToWidthImpl(int mps, IPage ipage)
    {
        if (block != null)
        {

            block.formatToWidthImpl(mps, ipage);
        }
    }
    public void recalculateHeightOfContent()
    {
        heightOfContent = 0;
        if (block != null)
        {
            heightOfContent += block.recalculateHeight();
        }

    }

    public void addObjectsToPageImpl(IPage page,int minHeightMps)
    {

        if (block != null)
        {
            // The block sits inside the padding: right by paddingLeft, and down by paddingTop plus
            // verticalAdjustment().
            block.area.x = area.x + area.paddingLeft;
            block.area.y = area.y - area.paddingTop  - verticalAdjustment();
            block.addObjectsToPage(page);
        }
    }


    public TextCell getCopyWithSameSourceAndAttributes()
    {

        // The clone's block is replaced, so the copy does not share this cell's block; its area is
        // cloned as well.
        TextCell copy=(TextCell)this.clone();

        // the copy gets a fresh, empty TextBlock
        copy.block = new TextBlock();
        copy.appendAttributes(this);
        copy.setParent(getParent());
        copy.area = (AreaProperties) area.clone();

        return copy;
    }


    public Cell shrinkAndReturnOverflow(int mps, boolean forced)
    {
        if (block == null)
            return null;

        TextCell overflow = getCopyWithSameSourceAndAttributes();


				overflow.area.spaceafter=area.spaceafter;
				area.spaceafter=0;


        // Height the content may use once the vertical padding is taken off; for mps 20000 with
        // 2000 top and 3000 bottom padding, this is 15000.
        int tableMustFitIn=mps-area.paddingBottom-area.paddingTop;
				// With no room for content, the whole block moves to the overflow and this cell is
				// left without a block.
				if (tableMustFitIn <= 0)
				{
					overflow.block = block;
					block = null;
					area.heightKnown = false;
					overflow.area.heightKnown = false;
					recalculateHeight();
					overflow.recalculateHeight();
					return overflow;
				}

        if (block != null)
        {
            overflow.block = (TextBlock) block.shrinkAndReturnOverflow(tableMustFitIn,forced);
        }

			area.heightKnown = false;
			overflow.area.heightKnown = false;
			recalculateHeight();

	    	// If the cell is still taller than mps after shrinking, the block is shrunk once more
	    	// and the height redone, and then a PaginationException ends the split.
	    	if (getHeight() > mps){
 	        	if (recalculateHeight() > mps){
					getHeight();
					if (block != null)
					{
						overflow.block = (TextBlock) block.shrinkAndReturnOverflow(
						        tableMustFitIn, forced);
					}

					area.heightKnown = false;
					overflow.area.heightKnown = false;
					recalculateHeight();

					throw new PaginationException(
							"TextCell is too big and shrinkAndReturnOverflow has failed");
	        	}
	        }

					return overflow;
    }



    public void reset()
    {
		if (block != null)
		{
			block.reset();
		}
    }


    public boolean willAnyContentFitIn(int mps)
    {
				// No part fits when the padding uses up all of mps or mps is below a min-height
				// attribute; otherwise a cell without a block fits.
				int availableForContent = mps - area.paddingBottom - area.paddingTop;
				if (availableForContent<=0)
				{
							return false;
				}
				if (this.hasAttribute("min-height"))
				{
						int minheight=getMps("min-height");
						if (mps<minheight)
						{
							return false;
						}
				}
				if (block==null) return true;
				return block.willAnyContentFitIn(availableForContent);
    }

	/**
	 * A fresh cell with this cell's attributes, holding the same lines in a new block. The lines
	 * keep this cell's block as their parent, so they go on inheriting from this cell. No geometry
	 * is carried over.
	 */
	public Cell returnUnformattedCopy()
	{
		TextCell copy=new TextCell();
		copy.appendAttributes(this);
		TextBlock block=new TextBlock();
		copy.setTextBlock(block);
		// A cell without a block or without lines gets back a copy with an empty block.
		if (this.getTextBlock()==null || this.getTextBlock().getLines()==null) return copy;
		block.appendAttributes(this.getTextBlock());
		block.getLines().addAll(this.getTextBlock().getLines());

		return copy;
	}
}
