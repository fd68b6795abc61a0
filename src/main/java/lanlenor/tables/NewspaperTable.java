/*
 * Lays out a table's cells as newspaper-style columns, where the cells flow top to bottom through
 * column 0, then column 1, and so on. layout flattens all rows into one sequence, numbers the
 * cells and puts them all in column 0. rearrange then measures every cell at every column width
 * into heights_. It tries splits by moving cells rightward one at a time, keeps the splits whose
 * tallest column is lowest, and refills the columns from the chosen split before formatColumns
 * formats and positions each cell. addMyRowHeightToHeight and addMyRowsPage read lists_ for the
 * table height and for drawing, and fall back to or do nothing without it, so layout must run
 * first for the columns to count.
 */
package lanlenor.tables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

public class NewspaperTable extends Table {
	/**
	 * Indexed as [cell id][column]: the height the cell takes when formatted to that column's
	 * width, filled by rearrange.
	 */
	int[][] heights_;
	/**
	 * Cells of each column in top-to-bottom order; index 0 is the leftmost column.
	 */
	private LinkedList[] lists_;
	private int[] colWidthMps_;
	private IPage ipage_;
	/**
	 * Per-column cap used while cascading cells rightward: the first and last entries are
	 * unbounded, the middle ones start at delta and grow by delta after each pass.
	 */
	private int[] maxAllowedHeight_ = null;

	protected boolean checkWidthsMatchColumns() { return false; }

	/**
	 * Cells get ids 0, 1, 2 and so on in row order, one per cell whatever its colspan, so an id is
	 * both the cell's place in the flow and its row index in heights_.
	 */
	protected void layout(int[] colWidthMps, IPage ipage){
		colWidthMps_ = colWidthMps;
		ipage_ = ipage;
		int cumDepthMps = 0;
		int nCols = colWidthMps.length;
		lists_ = new LinkedList[nCols];
		for(int i=0; i<lists_.length; i++)
			lists_[i] = new LinkedList();

		ArrayList rows = getRows();
		LinkedList remainingRows = new LinkedList(rows);
		int id = 0;
		while(remainingRows.size()>0){
			Row row = (Row)remainingRows.removeFirst();
			LinkedList remainingCells = new LinkedList(row.getCells());
			while(remainingCells.size()>0){
				Cell cell = (Cell)remainingCells.removeFirst();
				cell.setId(id++);
				addCell(cell);
			}
		}
		rearrange();
	}

	/**
	 * Every cell starts in column 0; rearrange later moves cells to the other columns.
	 */
	private void addCell(Cell cell){
		int col = 0;
		lists_[col].add(cell);
	}

	/**
	 * Sums the listed cells' heights at column colNo's width; a null list gives 0.
	 */
	private int calculateListHeight( LinkedList list, int colNo ){
		int height=0;
		if (list != null){
			Iterator itr = list.iterator();
			while(itr.hasNext()){
				Cell cell = (Cell)itr.next();
				height += heights_[cell.getId()][colNo];
			}
			return height;
		}
		else
			return height;
	}

	//move last cell of col to beginning of col+1
	//recursively move next cells if they exceed 'maxallowedheight'
	private void removeAndPlaceInNextColumn(int col){
		if (lists_[col].size() == 0)
			return; //nothing there
		if (col+1 >= lists_.length)
			return; //no next column
		// Taking the last cell keeps the flow order: the bottom of one column continues at the top
		// of the next.
		Cell cell = (Cell)lists_[col].removeLast();
		lists_[col+1].addFirst(cell);
		int heightNow = calculateListHeight(lists_[col+1], col+1);
		// The cascade stops at the last column, whose cap is unbounded, and at any column that
		// still fits under its cap.
		if (heightNow > maxAllowedHeight_[col+1])
			removeAndPlaceInNextColumn(col+1);
	}

	private void rearrange(){
		// With fewer than two cells, everything stays in column 0, formatted to its width.
		if (lists_[0].size() < 2){
			formatColumns();
			return; //we can't help it with just 1 cell.
		}

		// measure the height of each cell when formatted to each column width
		int ncols = lists_.length;
		// All cells are still in column 0 here, so its size equals the cell count and covers every
		// id.
		heights_ = new int[lists_[0].size()][ncols];
		int delta = Integer.MAX_VALUE;
		Iterator itr = lists_[0].iterator();
		while(itr.hasNext()){
			Cell cell = (Cell)itr.next();
		 	for(int col=0; col<ncols; col++){
		 		cell.area.heightKnown = false;
		 		// Measuring an unformatted copy leaves the real cell as it was; the copy gets the
		 		// cell's parent before it is formatted.
		 		Cell copy = cell.returnUnformattedCopy();
		 		copy.setParent(cell.getParent());
				copy.formatToWidth(colWidthMps_[col], ipage_);
				copy.recalculateHeight();
				heights_[cell.getId()][col] = copy.area.height;
				// delta ends as the smallest height any cell takes at any width, and becomes the
				// step by which the middle columns' caps grow.
				delta = Math.min(delta, copy.area.height);
		 	}
		}
		for(int i=0;i<ncols;i++){
			System.out.println( "i:"+ i +" colwidth:"+ colWidthMps_[i] +" height:" +heights_[0][i]);
		}

		maxAllowedHeight_ = new int[ncols];
		maxAllowedHeight_[0] = Integer.MAX_VALUE;
		// With two columns both entries are unbounded, so every pass tries the same moves and
		// records the same splits.
		maxAllowedHeight_[ncols-1] = Integer.MAX_VALUE; //last column is not restricted.
		for(int col=1; col<ncols-1; col++)
			maxAllowedHeight_[col] = delta;

		LinkedList all = new LinkedList(lists_[0]);
		int lowestEverHeight = Integer.MAX_VALUE;
		// One pass per cell; pass k caps each middle column at (k+1) times delta.
		int iterationCount = all.size();
		LinkedList results = new LinkedList();
		for(int iteration=0; iteration<iterationCount; iteration++){
			int iterationLowestOverall = Integer.MAX_VALUE;
			int lastOverallMax = Integer.MAX_VALUE;
			// Each pass restarts from all cells in column 0 in their original order.
			lists_[0] = new LinkedList(all);
			for(int i=1; i<lists_.length; i++)
				lists_[i].clear();

			ArrayList iterationResults = new ArrayList();
			// Example with three cells 10 high at both widths of two columns: the first move gives
			// [20,10], recorded with best 20; the second gives [10,20], also recorded; the third
			// gives [0,30], which is taller, so the pass stops.
			for(int link=0; link<all.size(); link++){
				removeAndPlaceInNextColumn(0);

				int highestOfAllColumns = Integer.MIN_VALUE;
				for(int i=0; i<ncols; i++){
					int h = calculateListHeight(lists_[i], i);
					highestOfAllColumns=Math.max(highestOfAllColumns,h);
				}
				if (highestOfAllColumns <= iterationLowestOverall){
					int[] result = new int[ncols];
					for(int i=0; i<ncols; i++){
						int h = calculateListHeight(lists_[i], i);
						result[i] = h;
					}
					iterationResults.add(result);
					iterationLowestOverall = highestOfAllColumns;
				}
				// The pass stops as soon as the tallest column grows compared with the previous
				// move.
				if (lastOverallMax < highestOfAllColumns)
					break;
				else
					lastOverallMax = highestOfAllColumns;
				lowestEverHeight = Math.min( lowestEverHeight, iterationLowestOverall );
			}
			System.out.println( "iteration:"+iteration +"/"+iterationCount+ " iterationLowestOverall:"+ iterationLowestOverall + " lowestEverHeight:" + lowestEverHeight);
			Iterator iterResultsItr = iterationResults.iterator();
			while(iterResultsItr.hasNext()){
				int values[] = (int[]) iterResultsItr.next();
				boolean equalsIterationLowest = true;
				// Keeps only records that reach both this pass's best and the best so far; records
				// made earlier in the pass can be higher than the pass's final best.
				for(int i=0; i<values.length; i++){
					if (values[i]>iterationLowestOverall){
						equalsIterationLowest=false;
						break;
					}
					if (values[i]>lowestEverHeight){
						equalsIterationLowest=false;
						break;
					}
				}
				if (equalsIterationLowest){
					results.add(values);
				}
			}
			// always add delta
			for(int col=1; col<ncols-1; col++)
				maxAllowedHeight_[col] += delta;
		}

		// lowestEverHeight may have dropped in a later pass, so the results of earlier passes are
		// filtered again against it.
		LinkedList shortest = new LinkedList();
		Iterator resultsItr = results.iterator();
		while(resultsItr.hasNext()){
			int values[] = (int[]) resultsItr.next();
			boolean equalsLowestEver = true;
			for(int i=0; i<values.length; i++)
			if (values[i]>lowestEverHeight){
				equalsLowestEver=false;
				break;
			}
			if (equalsLowestEver){
				shortest.add(values);
				System.out.print(" result:");
				for(int j=0; j<values.length; j++)
					System.out.print(" "+values[j]);
				System.out.println();
			}
		}

		// Among equally low splits, those whose column heights never increase from left to right
		// are preferred; in the example, [20,10] is kept and [10,20] dropped.
		LinkedList candidates = new LinkedList();
		if (shortest.size() == 1)
			candidates.add(shortest.getFirst());
		else if (shortest.size()>1){
			Iterator shortestItr = shortest.iterator();
			while(shortestItr.hasNext()){
				int values[] = (int[]) shortestItr.next();
				boolean good = true;
				for(int i=1; i<values.length; i++)
					if (values[i-1] < values[i]){
						good = false;
						break;
					}
				if (good)
					candidates.add(values);
			}
		}

		Iterator candidatesItr = candidates.iterator();
		while(candidatesItr.hasNext()){
			int values[] = (int[]) candidatesItr.next();
			System.out.print(" candidate:");
			for(int i=0; i<values.length; i++)
				System.out.print(" "+values[i]);
			System.out.println();
		}
		// When no tied split is non-increasing, the first one found is used.
		if (candidates.isEmpty() && !shortest.isEmpty())
			candidates.add(shortest.getFirst());

		System.out.println( "done" );
        //add winner content to the columns
		int currentCol=0;
		int currentListHeight=0;
		if (! candidates.isEmpty()){
        		int[] best = (int[])candidates.getFirst();
        		// Each column is refilled from the original order until it reaches its recorded
        		// height; with best [20,10], column 0 takes cells 1 and 2 and column 1 takes cell
        		// 3.
        		for(int col=0; col<best.length; col++){
				int destinedHeightOfCol = best[col];
				int heightOfCol=0;
				Cell cell;
				Collection currentList = lists_[col];
				currentList.clear();
				while(heightOfCol<destinedHeightOfCol){
					cell = (Cell)all.removeFirst();
					currentList.add(cell);
					heightOfCol+=heights_[cell.getId()][col];
				}
			}

			formatColumns();
		}
		else{
			// With no candidate, the cells stay where the last pass left them and formatColumns is
			// not called.
			Logger.getLogger("lanlenor").warning("failure in newspaper formatting");
		}
	}

	/**
	 * Formats each cell to the width of the column it is in and places it after the columns to
	 * its left.
	 */
	private void formatColumns(){
		//set height, set columns, set in which colum
		int cumWidth=0;
		for(int i=0; i<lists_.length; i++){
			LinkedList list = lists_[i];
			Iterator listItr = list.iterator();
			while(listItr.hasNext()){
				Cell cell = (Cell)listItr.next();
				// the cell spans its column, as a row's cell spans its columns
				cell.area.width = colWidthMps_[i];
				cell.formatToWidth(colWidthMps_[i], ipage_);
				cell.recalculateHeight();
				// offsetX is the sum of the widths to the left; widths [200,150] put column 1
				// cells at 200.
				cell.area.offsetX = cumWidth;
				// With a single column every cell is both first and last.
				if (i==0)
					cell.setIsFirst(true);
				if (i==lists_.length-1)
					cell.setIsLast(true);
			}
			cumWidth += colWidthMps_[i];
		}
	}

	/**
	 * The table is as high as its tallest column, measured as addMyRowsPage draws it. Before the
	 * columns are laid out, the rows are summed.
	 */
	protected void addMyRowHeightToHeight(){
		if (lists_ == null){
			super.addMyRowHeightToHeight();
			return;
		}
		int tallest = 0;
		for(int i=0; i<lists_.length; i++){
			int depth = 0;
			Iterator itr = lists_[i].iterator();
			while(itr.hasNext())
				depth += ((Cell)itr.next()).getHeight();
			tallest = Math.max(tallest, depth);
		}
		area.height += tallest;
	}

	/**
	 * Every column starts cumulativeDepth below the table's top, and y decreases as depth grows,
	 * so each cell sits under the previous one in its column at the x offset set by formatColumns.
	 */
	protected void addMyRowsPage(IPage page, int cumulativeDepth){
		if ((lists_ == null) || (lists_.length == 0)){
			return;
		}
		//I know all values of this table, just start drawing
		for(int i=0; i<lists_.length; i++){
			LinkedList list = lists_[i];
			int depth = cumulativeDepth;
			Iterator itr = list.iterator();
			while(itr.hasNext()){
				Cell cell = (Cell)itr.next();
				cell.area.x = area.x+ cell.area.offsetX;
				cell.area.y = area.y-depth;
				// A minimum height of 0 is passed, unlike Row.addObjectsToPage, which passes the
				// row height.
				cell.addObjectsToPage(page,0);
				depth += cell.getHeight();
			}
		}
	}
}
