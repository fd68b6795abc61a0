/*
 * Provides the shared layout for one table cell and leaves its content to subclasses.
 * formatToWidth first fills in any padding, border width or border color the cell has not set. It
 * looks first at its row, then at a header the row belongs to, then at the table, and uses the
 * isFirst and isLast flags to choose between edge and inner values. It then passes the width left
 * after padding to formatToWidthImpl. recalculateHeight builds the padded height from
 * recalculateHeightOfContent, applies a minimum height and caches the result through
 * area.heightKnown. addObjectsToPage draws backgrounds and borders before calling
 * addObjectsToPageImpl, where subclasses place content using verticalAdjustment and
 * horizontalAdjustment.
 */
package lanlenor.tables;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.HorizontalAlignment;
import lanlenor.common.VerticalAlignment;
import lanlenor.graphic.BackgroundRectangle;
import lanlenor.graphic.color.ColorFactory;
import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.IPage;

/**
 * A single cell of a table row.
 */
public abstract class Cell extends ObjectWithAttributes {

	/**
	 * Default constructor.
	 */
	public Cell() {
		this.setAttribute("priority", DefaultPriorities.CELL_PRIORITY); // default priority for Cell
	}

	/**
	 * @param _isFirst True if a cell is first in the row.
	 */
	public void setIsFirst(boolean _isFirst) { isFirst = _isFirst; }
	/**
	 * Chooses, for left-side inheritance, between a parent's outer value (first cell) and its
	 * inner value (any other cell). The top and bottom padding chains also test this flag.
	 */
	private boolean isFirst;

	/**
	 * @param _isLast True if a cell is last in a row.
	 */
	public void setIsLast(boolean _isLast) { isLast = _isLast; }
	/**
	 * Plays the part of isFirst for the right-side chains only: right padding, right border width
	 * and right border color.
	 */
	private boolean isLast;

	/** False if the <CODE>Cell</CODE> doesn't contain any Paragraphs or Tables and will not
	 * change after formatToWidth. */
	protected boolean hasDynamicContent; // if it has Paragraphs or Tables
	/** Height of content. */
	protected int heightOfContent;
	/**
	 * Floor for area.height, in millipoints. It is raised by expandHeightTo and by a larger
	 * "min-height" attribute, and a value of 0 means no floor is applied.
	 */
	protected int minHeight;

	protected static int UNFORMATTED = -1;
	/**
	 * Set at the end of formatToWidth to the content width, which is the width after horizontal
	 * padding has been removed.
	 */
	protected int formattedToWidth = UNFORMATTED; // -1 if unformatted, otherwise the last formatted to width

	/**
	 * @return The height of contents in millipoints without padding.
	 */
	public int getHeightOfContent()
	{
		return heightOfContent;
	}

	/**
	 * Inherits padding, border widths and border colors from the row, header and table,
	 * then formats the content to the width left after padding.
	 * @param mps
	 * @param ipage
	 */
	public void formatToWidth(int mps, IPage ipage)
	{
		ObjectWithAttributes parentRow = this.parent_; // parent of Cell is always the row
		ObjectWithAttributes parentTable = null;       // reference to the parent Table is only needed if other levels of inheritance  (table|header|row|cell|paragraph) are allowed
		ObjectWithAttributes parentHeader = null;

		// A table or header is found only when the row has a parent; otherwise only the row's own
		// values are inherited.
		if ((this.parent_ != null) && (this.parent_.getParent() != null))
		{
			// If the row's parent is a Table, it is the table and there is no header. If it is a
			// TableHeader, that is the header and its parent is the table. Any other kind of
			// parent leaves both null.
			if (this.parent_.getParent() instanceof Table)
			{
				parentTable = this.parent_.getParent();
				parentHeader = null;  // header must be null here, otherwise assigned values will be strange
			}
			if (this.parent_.getParent() instanceof TableHeader)
			{
				parentTable = this.parent_.getParent().getParent();
				parentHeader = this.parent_.getParent();
			}
		}

		// code for inheriting padding;
		if ((parentRow != null) && (!area.paddingLeftSet)) {
				if ((parentRow != null) && (parentRow.area.paddingLeftSet))
				{
					area.paddingLeft = parentRow.area.paddingLeft;
				}
				else
				if ((parentRow != null) && (!isFirst) && (parentRow.area.paddingInnerSet))
				{
					area.paddingLeft = parent_.area.paddingInner;
				}
				else
				if ((parentRow != null) && (isFirst) && (parentRow.area.paddingOuterSet))
				{
					area.paddingLeft = parent_.area.paddingOuter;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.paddingLeftSet))
				{
					area.paddingLeft = parentHeader.area.paddingLeft;
				}
				else
				if ((parentHeader != null) && (!isFirst) && (parentHeader.area.paddingInnerSet))
				{
					area.paddingLeft = parentHeader.area.paddingInner;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.paddingOuterSet))
				{
					area.paddingLeft = parentHeader.area.paddingOuter;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.paddingLeftSet))
				{
					area.paddingLeft = parentTable.area.paddingLeft;
				}
				else
				if ((parentTable != null) && (!isFirst) && (parentTable.area.paddingInnerSet))
				{
					area.paddingLeft = parentTable.area.paddingInner;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.paddingOuterSet))
				{
					area.paddingLeft = parentTable.area.paddingOuter;
				}
		}
		if ((parentRow != null) && (!area.paddingRightSet)) {
				// This uses the same precedence as the left padding, with the last cell in place of the
				// first.
				if ((parentRow != null) && (parentRow.area.paddingRightSet))
				{
					area.paddingRight = parentRow.area.paddingRight;
				}
				else
				if ((parentRow != null) && (!isLast) && (parentRow.area.paddingInnerSet))
				{
					area.paddingRight = parent_.area.paddingInner;
				}
				else
				if ((parentRow != null) && (isLast) && (parentRow.area.paddingOuterSet))
				{
					area.paddingRight = parent_.area.paddingOuter;
				}
				else
				if ((parentHeader != null) && (isLast) && (parentHeader.area.paddingRightSet))
				{
					area.paddingRight = parentHeader.area.paddingRight;
				}
				else
				if ((parentHeader != null) && (!isLast) && (parentHeader.area.paddingInnerSet))
				{
					area.paddingRight = parentHeader.area.paddingInner;
				}
				else
				if ((parentHeader != null) && (isLast) && (parentHeader.area.paddingOuterSet))
				{
					area.paddingRight = parentHeader.area.paddingOuter;
				}
				else
				if ((parentTable != null) && (isLast) && (parentTable.area.paddingRightSet))
				{
					area.paddingRight = parentTable.area.paddingRight;
				}
				else
				if ((parentTable != null) && (!isLast) && (parentTable.area.paddingInnerSet))
				{
					area.paddingRight = parentTable.area.paddingInner;
				}
				else
				if ((parentTable != null) && (isLast) && (parentTable.area.paddingOuterSet))
				{
					area.paddingRight = parentTable.area.paddingOuter;
				}
		}
		// Top padding uses the same order as left padding, with the choice between outer and inner
		// made by isFirst.
		if ((parentRow != null) && (!area.paddingTopSet)) {
				if ((parentRow != null) && (parentRow.area.paddingTopSet))
				{
					area.paddingTop = parentRow.area.paddingTop;
				}
				else
				if ((parentRow != null) && (!isFirst) && (parentRow.area.paddingInnerSet))
				{
					area.paddingTop = parent_.area.paddingInner;
				}
				else
				if ((parentRow != null) && (isFirst) && (parentRow.area.paddingOuterSet))
				{
					area.paddingTop = parent_.area.paddingOuter;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.paddingTopSet))
				{
					area.paddingTop = parentHeader.area.paddingTop;
				}
				else
				if ((parentHeader != null) && (!isFirst) && (parentHeader.area.paddingInnerSet))
				{
					area.paddingTop = parentHeader.area.paddingInner;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.paddingOuterSet))
				{
					area.paddingTop = parentHeader.area.paddingOuter;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.paddingTopSet))
				{
					area.paddingTop = parentTable.area.paddingTop;
				}
				else
				if ((parentTable != null) && (!isFirst) && (parentTable.area.paddingInnerSet))
				{
					area.paddingTop = parentTable.area.paddingInner;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.paddingOuterSet))
				{
					area.paddingTop = parentTable.area.paddingOuter;
				}
		}
		// Bottom padding also uses isFirst to choose between outer and inner values, exactly as
		// top padding does.
		if ((parentRow != null) && (!area.paddingBottomSet)) {
				if ((parentRow != null) && (parentRow.area.paddingBottomSet))
				{
					area.paddingBottom = parentRow.area.paddingBottom;
				}
				else
				if ((parentRow != null) && (!isFirst) && (parentRow.area.paddingInnerSet))
				{
					area.paddingBottom = parent_.area.paddingInner;
				}
				else
				if ((parentRow != null) && (isFirst) && (parentRow.area.paddingOuterSet))
				{
					area.paddingBottom = parent_.area.paddingOuter;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.paddingBottomSet))
				{
					area.paddingBottom = parentHeader.area.paddingBottom;
				}
				else
				if ((parentHeader != null) && (!isFirst) && (parentHeader.area.paddingInnerSet))
				{
					area.paddingBottom = parentHeader.area.paddingInner;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.paddingOuterSet))
				{
					area.paddingBottom = parentHeader.area.paddingOuter;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.paddingBottomSet))
				{
					area.paddingBottom = parentTable.area.paddingBottom;
				}
				else
				if ((parentTable != null) && (!isFirst) && (parentTable.area.paddingInnerSet))
				{
					area.paddingBottom = parentTable.area.paddingInner;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.paddingOuterSet))
				{
					area.paddingBottom = parentTable.area.paddingOuter;
				}
		}


		// code for inheriting border width
		if (parentRow != null) {
		// TOP AND BOTTOM BORDER WIDTHS ARE NOT INHERITED
			if (!area.isBorderWidthLeftSet()) {
				// Left border width follows the same precedence as left padding, reading the width
				// fields and their isSet accessors.
				if ((parentRow != null) && (parentRow.area.isBorderWidthLeftSet()))
				{
					area.borderWidthLeft = parentRow.area.borderWidthLeft;
				}
				else
				if ((parentRow != null) && (!isFirst) && (parentRow.area.isBorderWidthInnerSet()))
				{
					area.borderWidthLeft = parent_.area.borderWidthInner;
				}
				else
				if ((parentRow != null) && (isFirst) && (parentRow.area.isBorderWidthOuterSet()))
				{
					area.borderWidthLeft = parent_.area.borderWidthOuter;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.isBorderWidthLeftSet()))
				{
					area.borderWidthLeft = parentHeader.area.borderWidthLeft;
				}
				else
				if ((parentHeader != null) && (!isFirst) && (parentHeader.area.isBorderWidthInnerSet()))
				{
					area.borderWidthLeft = parentHeader.area.borderWidthInner;
				}
				else
				if ((parentHeader != null) && (isFirst) && (parentHeader.area.isBorderWidthOuterSet()))
				{
					area.borderWidthLeft = parentHeader.area.borderWidthOuter;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.isBorderWidthLeftSet()))
				{
					area.borderWidthLeft = parentTable.area.borderWidthLeft;
				}
				else
				if ((parentTable != null) && (!isFirst) && (parentTable.area.isBorderWidthInnerSet()))
				{
					area.borderWidthLeft = parentTable.area.borderWidthInner;
				}
				else
				if ((parentTable != null) && (isFirst) && (parentTable.area.isBorderWidthOuterSet()))
				{
					area.borderWidthLeft = parentTable.area.borderWidthOuter;
				}
			}
			// Right border width mirrors the left chain, with isLast selecting between outer and
			// inner values.
			if (!area.isBorderWidthRightSet() && parent_ != null) {
				if ((parentRow != null) && (parentRow.area.isBorderWidthRightSet()))
				{
					area.borderWidthRight = parent_.area.borderWidthRight;
				}
				else
				if ((parentRow != null) && (!isLast) && (parentRow.area.isBorderWidthInnerSet()))
				{
					area.borderWidthRight = parent_.area.borderWidthInner;
				}
				else
				if ((parentRow != null) && (isLast) && (parentRow.area.isBorderWidthOuterSet()))
				{
					area.borderWidthRight = parent_.area.borderWidthOuter;
				}
				else
				if ((parentHeader != null) && (isLast) && (parentHeader.area.isBorderWidthRightSet()))
				{
					area.borderWidthRight = parentHeader.area.borderWidthRight;
				}
				else
				if ((parentHeader != null) && (!isLast) && (parentHeader.area.isBorderWidthInnerSet()))
				{
					area.borderWidthRight = parentHeader.area.borderWidthInner;
				}
				else
				if ((parentHeader != null) && (isLast) && (parentHeader.area.isBorderWidthOuterSet()))
				{
					area.borderWidthRight = parentHeader.area.borderWidthOuter;
				}				else
				if ((parentTable != null) && (isLast) && (parentTable.area.isBorderWidthRightSet()))
				{
					area.borderWidthRight = parentTable.area.borderWidthRight;
				}
				else
				if ((parentTable != null) && (!isLast) && (parentTable.area.isBorderWidthInnerSet()))
				{
					area.borderWidthRight = parentTable.area.borderWidthInner;
				}
				else
				if ((parentTable != null) && (isLast) && (parentTable.area.isBorderWidthOuterSet()))
				{
					area.borderWidthRight = parentTable.area.borderWidthOuter;
				}
			}
		}

		// code for inheriting border colors
		if (!area.isBorderColorLeftSet() && parent_ != null) {
			if ((parent_ != null) && (parent_.area.isBorderColorLeftSet()))
			{
				area.borderColorLeft = parent_.area.borderColorLeft;
			}
			else
			if ((parentHeader != null) && (isFirst) && (parentHeader.area.isBorderColorLeftSet()))
			{
				area.borderColorLeft = parentHeader.area.borderColorLeft;
			}
			else
			if ((parentHeader != null) && (!isFirst) && (parentHeader.area.isBorderColorInnerSet()))
			{
				area.borderColorLeft = parentHeader.area.borderColorInner;
			}
			else
			if ((parentTable != null) && (isFirst) && (parentTable.area.isBorderColorLeftSet()))
			{
				area.borderColorLeft = parentTable.area.borderColorLeft;
			}
			else
			if ((parentTable != null) && (!isFirst) && (parentTable.area.isBorderColorInnerSet()))
			{
				area.borderColorLeft = parentTable.area.borderColorInner;
			}
		}
		if (!area.isBorderColorRightSet() && parent_ != null) {
			if ((parent_ != null) && (parent_.area.isBorderColorRightSet()))
			{
				area.borderColorRight = parent_.area.borderColorRight;
			}
			else
			if ((parentHeader != null) && (isLast) && (parentHeader.area.isBorderColorRightSet()))
			{
				area.borderColorRight = parentHeader.area.borderColorRight;
			}
			else
			if ((parentHeader != null) && (!isLast) && (parentHeader.area.isBorderColorInnerSet()))
			{
				area.borderColorRight = parentHeader.area.borderColorInner;
			}
			else
			if ((parentTable != null) && (isLast) && (parentTable.area.isBorderColorRightSet()))
			{
				area.borderColorRight = parentTable.area.borderColorRight;
			}
			else
			if ((parentTable != null) && (!isLast) && (parentTable.area.isBorderColorInnerSet()))
			{
				area.borderColorRight = parentTable.area.borderColorInner;
			}
		}


		// code for autopadding
		autoPad();

		// adjust width because of padding
		mps -= area.paddingLeft + area.paddingRight;
		// negative width: drop the horizontal padding instead
		if (mps < 0)
		{
			// When padding would leave a negative width, the full width is kept and both
			// horizontal paddings are zeroed. For example, mps 5000 with paddings 3000 and 3000
			// gives -1000, so the content is formatted to 5000 with no padding.
			mps += area.paddingLeft + area.paddingRight;
			area.paddingLeft = 0;
			area.paddingRight = 0;
		}
		formatToWidthImpl(mps, ipage);
		// Records the reduced width: a call with 10000 and paddings of 500 each stores 9000.
		formattedToWidth = mps;
	}
	public abstract void formatToWidthImpl(int mps, IPage ipage);

	/**
	 * Grows the cell to the given height if it is smaller.
	 * @param minHeightMps
	 */
	public void expandHeightTo(int minHeightMps)
	{
		// Only grows the cell. If area.height is already at least minHeightMps, neither the height
		// nor minHeight changes.
		int diffMps = minHeightMps - area.height;
		if (diffMps > 0)
		{
			area.height += diffMps;
			minHeight = minHeightMps;
		}
	}

	protected void ensureMinHeight()
	{
		// A larger non-inherited "min-height" attribute overrides the stored floor. For example, a
		// height of 4000 with a min-height of 6000 becomes 6000.
		int userMinHeight = this.getMpsNonInherited("min-height");
		if (userMinHeight > minHeight)
		{
			minHeight = userMinHeight;
		}
		if (minHeight != 0)
		{
			area.height = Math.max(minHeight, area.height);
		}
	}

	protected abstract void addObjectsToPageImpl(IPage page, int minHeightMps);

	protected int verticalAdjustment()
	{
		// NONE and TOP need no offset. BOTTOM offsets by all the free space and MIDDLE by half of
		// it.
		int val = VerticalAlignment.get(this.getString("vertical-align"));
		if ((val == VerticalAlignment.NONE) || (val == VerticalAlignment.TOP))
		{
			return 0;
		}
		// Free vertical space excludes the top and bottom padding. If the content fills or
		// overflows that space, no offset is given.
		int spaceForContent = area.height - area.paddingBottom - area.paddingTop;
		if (spaceForContent <= heightOfContent) return 0; // there isn't any additional space

		int difference = spaceForContent - heightOfContent;
		if (val == VerticalAlignment.BOTTOM)
		{
			return difference;
		}
		else
		if (val == VerticalAlignment.MIDDLE)
		{
			// Height 10000, padding 500 + 500 and content 6000 leave 3000 free, so MIDDLE gives
			// 1500. The integer division rounds down.
			return difference / 2;
		}
		// Any other alignment value gets no offset.
		return 0;
	}

	protected abstract int getWidthOfContent();

	/**
	 * Works like verticalAdjustment across the width, using the subclass's getWidthOfContent. For
	 * example, a width of 8000 with paddings of 500 each and content of 5000 leaves 2000 free, so
	 * RIGHT returns 2000 and CENTER returns 1000.
	 */
	protected int horizontalAdjustment()
	{
		HorizontalAlignment val = HorizontalAlignment.get(this.getString("align"));
		if ((val == HorizontalAlignment.NONE) || (val == HorizontalAlignment.LEFT))
		{
			return 0;
		}
		int spaceForContent = area.width - area.paddingLeft - area.paddingRight;
		int widthOfContent = getWidthOfContent();
		if (spaceForContent <= widthOfContent) return 0; // there isn't any additional space

		int difference = spaceForContent - widthOfContent;
		if (val == HorizontalAlignment.RIGHT)
		{
			return difference;
		}
		else
		if (val == HorizontalAlignment.CENTER)
		{
			return difference / 2;
		}
		// Any other alignment value gets no offset.
		return 0;
	}

	/**
	 * Writes background, borders and content of the cell to the page.
	 * @param page
	 * @param minHeightMps
	 */
	public void addObjectsToPage(IPage page, int minHeightMps)
	{
		// A gray of 100 draws nothing, and any other value adds a gray rectangle. A valid
		// "fill-color" adds a second rectangle after it. Both rectangles use area.height as it is
		// before the raise to minHeightMps below.
		float gray = this.getNumber("background-gray");
		if (gray != 100.0f)
		{
			page.addObject(new BackgroundRectangle(getBackgroundPriority(), area.x,	area.y, area.width, area.height, gray));
		}

		SimpleColor color = ColorFactory.make(this.getString("fill-color"));
		if (color != null)
		{
			page.addObject(new BackgroundRectangle(getBackgroundPriority(), area.x,	area.y, area.width, area.height, color));
		}

		// Raised before the borders and content are written, so they, and the alignment offsets
		// computed from area.height, use at least the height passed in by the caller.
		area.height = Math.max(area.height, minHeightMps);

		writeTopBorder(page);
		writeLeftBorder(page);
		writeRightBorder(page);
		writeBottomBorder(page);
		// Content is added last, after the backgrounds and borders.
		addObjectsToPageImpl(page,minHeightMps);
	}

	/**
	 * @param mps
	 * @param forced
	 * @return Overflow.
	 */
	public abstract Cell shrinkAndReturnOverflow(int mps, boolean forced);

    /**
     @return true if there are children whose content is dynamic and depends on unspecified areas (e.g. table, section, etc.)
    */
    public boolean hasDynamicContent()
    {
      return hasDynamicContent;
    }

    protected abstract void recalculateHeightOfContent();

    /**
     @return Height of the cell including padding.
    */
    public int recalculateHeight()
    {
    	// A cached height is returned unchanged while area.heightKnown is set, so the content is
    	// not measured again.
    	if (this.area.heightKnown) return this.area.height;

    	recalculateHeightOfContent();
    	// Height is the content height plus the vertical padding, after which the minimum height
    	// is applied. For example, content of 3000 with paddings of 200 each gives 3400, and a
    	// min-height of 5000 raises it to 5000.
    	this.area.height = heightOfContent + this.area.paddingBottom + this.area.paddingTop;
    	ensureMinHeight();
    	this.area.heightKnown = true;
        return this.area.height;
    }

    public abstract void reset();

    /**
     @return Span of this cell.
    */
    public int getColspan()
    {
      int n = this.getIntNotInherited("colspan");
      // A colspan of zero or less is treated as 1.
      return Math.max(1, n);
    }

    private int id_;
	public int getId() { return id_; }
	public void setId(int id) { id_ = id; }


	public abstract Cell returnUnformattedCopy();

	/**
	 * The base implementation always reports false.
	 */
	public boolean willAnyContentFitIn(int mps) { return false; }

	public int getMinHeight() { return minHeight; }
	public void setMinHeight(int min) { minHeight = min; }
}
