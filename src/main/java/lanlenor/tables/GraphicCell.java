package lanlenor.tables;

import lanlenor.graphic.GraphicBlock;
import lanlenor.interfaces.IPage;

/**
 * A cell holding a graphic block.
 */
public class GraphicCell extends Cell
{

	private GraphicBlock graphic;

	/**
	 * @return Width of the graphic, or 0 if there is none
	 */
    public int getWidthOfContent()
    {
      if (null != graphic) return graphic.area.width;
      return 0;
    }

	public void formatToWidthImpl(int mps, IPage ipage)
	{
	  // With no graphic nothing is formatted, and the content height is later 0.
	  if (graphic == null) return;

	  graphic.formatToWidthImpl(mps, ipage);
	}

    /**
     * @param _tab Graphic to place in the cell; null is ignored
     */
	public void setGraphic(GraphicBlock _tab)
	{
	  if (_tab != null)
	  {
        graphic = _tab;
        graphic.setParent(this);
        // The flag is only ever set, never cleared, so replacing the graphic keeps it true.
        if (!hasDynamicContent && graphic.hasDynamicContent()) hasDynamicContent = true;  // if the graphic has dynamic content, then the cell has too
	  }
	}

	public void addObjectsToPageImpl(IPage page, int minHeightMps)
	{
	  if (graphic != null)
	  {
	    graphic.area.x = area.x + area.paddingLeft;
	    // Only the left padding places the graphic. No horizontal alignment offset is applied.
	    graphic.area.y = area.y - area.paddingTop - verticalAdjustment();
	  	graphic.addObjectsToPage(page);
	  }
	}

	public Cell shrinkAndReturnOverflow(int mps, boolean forced)
	{
	  // Returning null means nothing overflows, so the graphic is never split.
	  return null;
	}

	public void recalculateHeightOfContent()
	{
	  this.heightOfContent = 0;

	  if (graphic != null)
	  {
	    this.heightOfContent += graphic.recalculateHeight();
	  }
	}

	public void reset()
	{
	  if (graphic != null) graphic.reset();
	}

	public Cell returnUnformattedCopy()
	{
		GraphicCell copy = new GraphicCell();
		// The copy shares the same GraphicBlock, which keeps this cell as its parent.
		copy.graphic = graphic;
		return copy;
	}
}
