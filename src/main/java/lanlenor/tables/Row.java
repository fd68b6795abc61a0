/*
 * Holds one table row's cells in left-to-right order and lays them across the table's columns,
 * with colspans deciding how many column widths each cell takes. assignCellWidths formats every
 * cell and sets the row height to the tallest one. It also fills unset border widths and colors
 * from the enclosing header or table, depending on whether the row is first or last.
 * shrinkAndReturnOverflow splits the row at a page height into this row plus an overflow row with
 * one cell per original cell. addObjectsToPage draws the cells at the row's position, then the top
 * and bottom borders.
 */
package lanlenor.tables;

import java.util.Iterator;
import java.util.LinkedList;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.AreaProperties;
import lanlenor.interfaces.IPage;

public class Row extends ObjectWithAttributes {
	/**
	 * The list itself is handed out by getCells.
	 */
	private LinkedList cells_ = new LinkedList();
	/**
	 * Turns true once any added cell reports dynamic content and then stays true.
	 */
	private boolean hasDynamicContent;

	public Row() {
		//default priority for rows
		setAttribute("priority", DefaultPriorities.ROW_PRIORITY);
	}

	public void addCell(Cell cell){
		if (cell != null){
			cell.setParent(this);
			cells_.add(cell);
			if ( hasDynamicContent == false){
				if (cell.hasDynamicContent())
					hasDynamicContent = true;
			}
		}
	}

	/**
	 * Sums colspans, so cells spanning 2 and 1 give 3 where the cell count would give 2.
	 */
	public int getColCount(){
		int count=0;
		Iterator itr = cells_.iterator();
		while(itr.hasNext()){
			Cell cell = (Cell)itr.next();
			count += cell.getColspan();
		}
		return count;

	}
	/**
	 * area.y is set to minus the offset, so a row further down the table has a more negative y.
	 */
	public void assignCellWidths(int[] widthsMps, int yOffsetMps, boolean isFirst, boolean isLast, IPage _ipage){
		area.y = -yOffsetMps;
		int cumWidthMps = 0;
		int maxHeightMps = 0;

		// i counts grid columns, not cells: it jumps by each cell's colspan.
		int i = 0; //colnumber

		int colCount = cells_.size();
		int lastColNumber = getColCount()-1;
		Iterator itr = cells_.iterator();
		while(itr.hasNext()){
			Cell cell = (Cell)itr.next();

			if (i == 0) cell.setIsFirst(true);

			cell.area.y = 0;
			cell.area.offsetX = cumWidthMps;

			int firstCol = i;
			int lastCol = i + cell.getColspan();

			cell.area.width = 0;
			// Widths past the end of widthsMps add nothing. Example: widths [100,50,80] and spans
			// 2,1 give the first cell width 150 at offset 0 and the second width 80 at offset 150;
			// the second ends at column 3, past lastColNumber 2, so it is marked last.
			for(int col=firstCol; col<lastCol; col++){
				if (col<widthsMps.length){
					cell.area.width += widthsMps[col];
					cumWidthMps += widthsMps[col];
				}
			}

			if (lastCol > lastColNumber) cell.setIsLast(true);

			cell.formatToWidth(cell.area.width, _ipage);
			maxHeightMps=Math.max(maxHeightMps, cell.getHeight());
			i = lastCol;
		}

		//need final calculation of height
		area.height = maxHeightMps;
		//fix width
		area.width = cumWidthMps;

		//fix bordertop, borderbottom, bordercolortop and bordercolorbottom from the row, its header or its table
		ObjectWithAttributes parentTable = null;
		ObjectWithAttributes parentHeader = null;
		// A row directly in a Table takes defaults from it; a row in a TableHeader takes them from
		// the header first, then from the header's parent.
		if (parent_ != null){
			if (parent_ instanceof Table){
				parentTable = parent_;
				parentHeader = null;
			}
			if (parent_ instanceof TableHeader){
				parentTable = parent_.getParent();
				parentHeader = parent_;
			}
		}

		// Top width precedence: the row's own outer width, then the header's top (first row),
		// inner (other rows) or outer (first row), then the same three from the table. A non-first
		// row in a table that sets only an outer width gets no top width, since outer applies only
		// to the first row.
		if (area.isBorderWidthTopSet() == false){
			if (area.isBorderWidthOuterSet())
				area.borderWidthTop = area.borderWidthOuter;
			else if ((parentHeader != null) && (isFirst) && (parentHeader.area.isBorderWidthTopSet())){
				area.borderWidthTop = parentHeader.area.borderWidthTop;
			}
			else if ((parentHeader != null) && (!isFirst) && (parentHeader.area.isBorderWidthInnerSet())){
				area.borderWidthTop = parentHeader.area.borderWidthInner;
			}
			else if ((parentHeader != null) && (isFirst) && (parentHeader.area.isBorderWidthOuterSet())){
				area.borderWidthTop = parentHeader.area.borderWidthOuter;
			}
			else if ((parentTable != null) && (isFirst) && (parentTable.area.isBorderWidthTopSet())){
				area.borderWidthTop = parentTable.area.borderWidthTop;
			}
			else if ((parentTable != null) && (!isFirst) && (parentTable.area.isBorderWidthInnerSet())){
				area.borderWidthTop = parentTable.area.borderWidthInner;
			}
			else if ((parentTable != null) && (isFirst) && (parentTable.area.isBorderWidthOuterSet())){
				area.borderWidthTop = parentTable.area.borderWidthOuter;
			}
		}
		// Mirrors the top width using isLast: the last row takes bottom or outer widths, and other
		// rows take the inner width.
		if (area.isBorderWidthBottomSet() == false){
			if (area.isBorderWidthOuterSet())
				area.borderWidthBottom = area.borderWidthOuter;
			else if ((parentHeader != null) && (isLast) && (parentHeader.area.isBorderWidthBottomSet())){
				area.borderWidthBottom = parentHeader.area.borderWidthBottom;
			}
			else if ((parentHeader != null) && (!isLast) && (parentHeader.area.isBorderWidthInnerSet())){
				area.borderWidthBottom = parentHeader.area.borderWidthInner;
			}
			else if ((parentHeader != null) && (isLast) && (parentHeader.area.isBorderWidthOuterSet())){
				area.borderWidthBottom = parentHeader.area.borderWidthOuter;
			}
			else if ((parentTable != null) && (isLast) && (parentTable.area.isBorderWidthBottomSet())){
				area.borderWidthBottom = parentTable.area.borderWidthBottom;
			}
			else if ((parentTable != null) && (!isLast) && (parentTable.area.isBorderWidthInnerSet())){
				area.borderWidthBottom = parentTable.area.borderWidthInner;
			}
			else if ((parentTable != null) && (isLast) && (parentTable.area.isBorderWidthOuterSet())){
				area.borderWidthBottom = parentTable.area.borderWidthOuter;
			}
		}
		// Colors follow the same order, without any outer fallback and without the row's own outer
		// setting.
		if (area.isBorderColorTopSet() == false){
			if ((parentHeader != null) && (isFirst) && (parentHeader.area.isBorderColorTopSet())){
				area.borderColorTop = parentHeader.area.borderColorTop;
			}
			else if ((parentHeader != null) && (!isFirst) && (parentHeader.area.isBorderColorInnerSet())){
				area.borderColorTop = parentHeader.area.borderColorInner;
			}
			else if ((parentTable != null) && (isFirst) && (parentTable.area.isBorderColorTopSet())){
				area.borderColorTop = parentTable.area.borderColorTop;
			}
			else if ((parentTable != null) && (!isFirst) && (parentTable.area.isBorderColorInnerSet())){
				area.borderColorTop = parentTable.area.borderColorInner;
			}
		}
		if (area.isBorderColorBottomSet() == false){
			if ((parentHeader != null) && (isLast) && (parentHeader.area.isBorderColorBottomSet())){
				area.borderColorBottom = parentHeader.area.borderColorBottom;
			}
			else if ((parentHeader != null) && (!isLast) && (parentHeader.area.isBorderColorInnerSet())){
				area.borderColorBottom = parentHeader.area.borderColorInner;
			}
			else if ((parentTable != null) && (isLast) && (parentTable.area.isBorderColorBottomSet())){
				area.borderColorBottom = parentTable.area.borderColorBottom;
			}
			else if ((parentTable != null) && (!isLast) && (parentTable.area.isBorderColorInnerSet())){
				area.borderColorBottom = parentTable.area.borderColorInner;
			}
		}
	}
	/**
	 * Recomputes on every call as the tallest of the cells' freshly recalculated heights, then
	 * marks the height known.
	 */
	public int recalculateHeight(){
		if (area.heightKnown){
		}
		area.height = 0;
		Iterator itr = cells_.iterator();
		while(itr.hasNext()){
			Cell cell = (Cell)itr.next();
			area.height = Math.max(area.height, cell.recalculateHeight());
		}
		area.heightKnown = true;
		return area.height;
	}
	/**
	 * Cells share the row's y and receive the row height as their minimum height; borders are
	 * written after the cells.
	 */
	public void addObjectsToPage(IPage page){
		Iterator itr = cells_.iterator();
		while(itr.hasNext()){
			Cell cell = (Cell)itr.next();
			cell.area.x = area.x + cell.area.offsetX ;
			cell.area.y = area.y;
			cell.addObjectsToPage(page, area.height);
		}
		writeTopBorder(page);
		writeBottomBorder(page);
	}

	/**
	 * Uses area.height as it stands, so it must follow a height calculation such as
	 * assignCellWidths or recalculateHeight.
	 */
	public void expandCellsToRowHeight(){
	Iterator itr = cells_.iterator();
	while(itr.hasNext()){
		Cell cell = (Cell)itr.next();
		cell.expandHeightTo(area.height);
	}
}



	/**
	 * The copy starts with an empty cell list of its own and an area cloned from this row's.
	 */
	public Row getCopyWithSameSourceAndAttributes(){
		Row copy;
		copy = (Row) clone();
		copy.cells_ = new LinkedList();
		copy.appendAttributes(this);
		copy.setParent(getParent());
		copy.area = (AreaProperties)area.clone();
		return copy;
	}

	/** return a row that would fit in space of height mps.
	shrink self to match that height and return the overflow row.
	overflow is the same row without the contents overflown
	*/
	/**
	 * The height of a cell's content with its padding. Padding counts only when there is content,
	 * so an empty cell needs 0.
	 */
	private static int heightNeededBy(Cell cell){
		// Example: content 30 with padding 2 top and 3 bottom needs 35; content 0 needs 0 whatever
		// the padding.
		int content = cell.getHeightOfContent();
		if (content > 0)
			content += cell.area.paddingBottom+cell.area.paddingTop;
		return content;
	}

	/**
	 * Each original cell gets exactly one counterpart in the overflow, in the same order, so the
	 * overflow row keeps this row's column layout.
	 */
	public Row shrinkAndReturnOverflow(int mps, boolean forced){
		Row overflow = getCopyWithSameSourceAndAttributes();
		// move space-after to overflow
		overflow.area.spaceafter = area.spaceafter;
		area.spaceafter = 0;
		Iterator itr = cells_.iterator();
		while(itr.hasNext()){
			Cell cell = (Cell) itr.next();

			// a cell whose content fits gets an empty overflow cell,
			// otherwise its content is split into the overflow cell
			int content = heightNeededBy(cell);

			// A minimum height taller than the page space is capped at mps, so the part left on
			// this page can be that short.
			if (cell.getMinHeight() > mps)
				cell.setMinHeight(mps);

			// Example with mps 100: a cell needing 35 stays whole and the overflow gets an empty
			// TextCell with its attributes and area, while a cell needing 150 is split by its own
			// shrinkAndReturnOverflow.
			if (content <= mps){
				TextCell newCell = new TextCell();
				newCell.setParent(this);
				newCell.appendAttributes(cell);
				newCell.area= (AreaProperties)cell.area.clone();
				// the clone holds the height the cell was stretched to; the placeholder measures its own
				newCell.area.heightKnown = false;
				overflow.addCell(newCell);
			}
			else{
				overflow.addCell(cell.shrinkAndReturnOverflow(mps, forced));
			}
			// Makes the cell's next height calculation measure again after any split.
			cell.area.heightKnown = false;
		}
		// Both rows are remeasured from their cells now that content has moved.
		recalculateHeight();
		overflow.recalculateHeight();
		return overflow;
	}
	public boolean hasDynamicContent(){
		return hasDynamicContent;
	}
	public void reset(){
		Iterator itr = cells_.iterator();
		while(itr.hasNext()){
			Cell cell = (Cell)itr.next();
			cell.reset();
		}
	}
	/**
	 * Returns the list itself, so a caller's changes to it change this row.
	 */
	public LinkedList getCells(){
		return cells_;
	}

	/** return true if any content can fit in a space mps-high  */
	public boolean willAnyContentFitIn(int mps){
		// True only if every cell fits whole or can fit some content, as shrinkAndReturnOverflow
		// keeps a cell that fits whole. An empty row returns true.
		Iterator itr = cells_.iterator();
		while(itr.hasNext()){
			Cell cell = (Cell)itr.next();
			// Example with mps 100: one cell needing 150 that can place no content in 100 makes
			// the whole row fail, even if every other cell fits.
			if (heightNeededBy(cell) > mps && ! cell.willAnyContentFitIn(mps))
				return false;
		}
		return true;
	}
}
