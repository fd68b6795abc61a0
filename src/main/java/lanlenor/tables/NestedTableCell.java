package lanlenor.tables;

import lanlenor.common.AreaProperties;
import lanlenor.common.PaginationException;
import lanlenor.interfaces.IPage;

/**
 * A cell whose only content is one nested table. Formatting, height and width are passed to that
 * table, with this cell's padding placed around it.
 */
public class NestedTableCell extends Cell {
	private Table table;

	public void formatToWidthImpl(int mps, IPage ipage){
		if (table != null){
			table.formatToWidthImpl(mps, ipage);
		}
	}

	/**
	 * A null table is ignored and the current one is kept. Once the table has dynamic content,
	 * this cell is marked dynamic; nothing here clears the flag.
	 */
	public void setTable(Table _tab) {
		if (_tab != null){
			table = _tab;
			table.setParent(this);
			if ( hasDynamicContent == false){
				if (table.hasDynamicContent())
					hasDynamicContent = true;
			}
		}
	}

	public void addObjectsToPageImpl(IPage page, int minHeightMps){
		if (table != null){
			// Places the table inside the padding. y falls as content moves down the page, so top
			// padding and the vertical adjustment are subtracted.
			table.area.x = area.x+area.paddingLeft;
			table.area.y = area.y-area.paddingTop-verticalAdjustment();
			table.addObjectsToPage(page);
		}
	}

	/** copy of this cell with the same attributes and an empty table */
	public NestedTableCell getCopyWithSameSourceAndAttributes(){
		// The clone would share the table, so it gets its own empty one. The overflow then never
		// holds this cell's rows.
		NestedTableCell copy = (NestedTableCell) clone();
		// create new table
		copy.table = new Table();
		// reuse attribues
		copy.appendAttributes(this);
		copy.setParent(getParent());
		// The area is cloned so that changes to the overflow's geometry leave this cell alone.
		copy.area = (AreaProperties)area.clone();
		return copy;
	}

	public Cell shrinkAndReturnOverflow(int mps, boolean forced){
		// create a copy to be returned as overflow
		NestedTableCell overflow = getCopyWithSameSourceAndAttributes();
		// move space-after to overflow
		overflow.area.spaceafter = area.spaceafter;
		// Space-after belongs only to the last fragment, which is the overflow.
		area.spaceafter = 0;

		// shrink the table to the space inside the padding
		if(table != null){
			// Height left inside the padding. For example, mps 500 with 20 top and 10 bottom gives
			// the table 470.
			int tableMustFitIn = mps - area.paddingBottom - area.paddingTop;
			overflow.table = (Table)table.shrinkAndReturnOverflow(tableMustFitIn, forced);
		}

		area.heightKnown = false;
		recalculateHeight();
		// Height is measured a second time before failing. The exception is thrown only if it
		// still exceeds mps.
		if (getHeight() > mps){
			if (recalculateHeight() > mps)
				throw new PaginationException("NestedTableCell is too big and shrinkAndReturnOverflow has failed");
		}

		return overflow;
	}


	public void recalculateHeightOfContent(){
		heightOfContent = 0;
		if (table != null)
			heightOfContent += table.recalculateHeight();
	}

	public int getWidthOfContent(){
		if (table != null)
			return table.area.width;
		return 0;
	}

	public void expandHeightTo(int minHeightMps){
		super.expandHeightTo(minHeightMps);
		if (table != null){
			if (table.getBoolean("expand-to-fit-container")){
				// The table fills the cell's inner height. For example, height 300 with padding 10
				// and 10 gives 280.
				int expandNestedTableToSize = area.height-area.paddingBottom-area.paddingTop;

				if (expandNestedTableToSize != table.area.height){
					table.expandHeightTo(expandNestedTableToSize);
				}
			}
		}
	}

	public void reset(){
		if (table != null)
			table.reset();
	}

	/** create a copy of this cell without any contents */
	public Cell returnUnformattedCopy(){
		// Only a fresh empty table is attached. This cell's attributes are not copied.
		NestedTableCell copy = new NestedTableCell();
		Table block = new Table();
		copy.setTable(block);
		return copy;
	}

	/** return true if any content can fit in a space mps-high  */
	public boolean willAnyContentFitIn(int mps){
		// With zero or negative space inside the padding, nothing can fit.
		int available = mps - area.paddingBottom - area.paddingTop;
		if (available <= 0)
			return false;

		// With no table, any positive inner space counts as a fit.
		if (table == null)
			return true;

		return table.willAnyContentFitIn(available);
	}
}
