/*
 * Lays out a table as an optional header plus a window of rows taken from a row list that copies
 * of the table share, where startIndex_ and entries_ pick the rows this instance owns.
 * formatToWidthImpl works out column widths from the "widths" attribute and hands them to each
 * row. recalculateHeight sums the header and row heights, and addObjectsToPage draws the header
 * and then stacks the rows beneath it. shrinkAndReturnOverflow splits the window at a page break:
 * it keeps the rows that fit and returns a copy over the same list that starts where this one
 * stops, possibly after splitting one row in two.
 */
package lanlenor.tables;

import java.util.ArrayList;
import java.util.StringTokenizer;

import lanlenor.Block;
import lanlenor.common.AreaProperties;
import lanlenor.common.Convert;
import lanlenor.common.Errors;
import lanlenor.common.PaginationException;
import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

public class Table extends Block
{
    /**
     * Row list that copies made by getCopyWithSameSourceAndAttributes share; it stays null until
     * the first addRow.
     */
    private ArrayList rows_;
    /**
     * This instance covers rows_ from startIndex_ for entries_ rows, and every loop here walks
     * only that window.
     */
    private int startIndex_;
    private int entries_;
    /**
     * Read once per instance from the lanlenor.debug.tables system property; when true, fitting
     * and splitting decisions are printed to standard output.
     */
    private boolean debugMode_ = "true".equals(System.getProperty("lanlenor.debug.tables"));
    private TableHeader header;
    /**
     * Column widths in the same units as mps, filled by formatRowsToWidth and read back through
     * getColWidths; null before the first format.
     */
    protected int[] colWidthMps;
    private int callCount=0;

    /**
     * Lets this table cover the same window of rows as another table.
     */
    public void setStartIndexAndEntriesFrom(Table _t)
    {
        startIndex_=_t.startIndex_;
        entries_=_t.entries_;
    }

    public int[] getColWidths()
    {
        return colWidthMps;
    }

    public Table()
    {
        setAttribute("priority", DefaultPriorities.TABLE_PRIORITY);
    }

    /**
     * Answers whether part of this table can go in mps of height. It answers no if the header
     * alone is taller, there are no rows, or keep-together is set. Otherwise it answers yes if the
     * first row of the window fits whole, and else that row decides whether it can be split.
     */
    public boolean willAnyContentFitIn(int mps)
    {
        if (debugMode_) System.out.print( "table::willAnyContentFitIn mps:" +mps );
        if (header!=null && header.getHeight()>mps)
        {
            if (debugMode_) System.out.println(" is header returning false");
            return false;
        }
        if (rows_==null)
        {
            if (debugMode_) System.out.println(" rows_=null returning false");
            return false;
        }
        String s=getString("keep-together");
        if ("true".equalsIgnoreCase(s))
        {
            if (debugMode_) System.out.println(" keep-together=true returning false");
            return false;
        }

        Row row=(Row)rows_.get(startIndex_);
        if (row.getHeight()<=mps)
        {
            if (debugMode_) System.out.println(" first row height:" +row.getHeight() +" returning true");
            return true;
        }
        return row.willAnyContentFitIn(mps);
    }

    public void addObjectsToPage(IPage page)
    {
        moveIfAbsoluteOrRelative(page);
        int cummulativeDepth=0;
        if (header!=null)
        {
            // The header takes the table's own top-left corner, and the rows start below it,
            // offset by its height.
            header.area.x=area.x;
            header.area.y=area.y;
            header.addObjectsToPage(page);
            cummulativeDepth+=header.getHeight();
        }

        addMyRowsPage(page, cummulativeDepth);
    }

    protected int getStartIndex()
    {
    	return startIndex_;
    }

    /**
     * Places each row of the window at the table's x and lowers its y by the height of everything
     * drawn above it, so rows stack downward; for a 2000 header and rows of 5000 and 3000, the
     * rows sit at y-2000 and y-7000.
     */
    protected void addMyRowsPage(IPage page, int cumulativeDepth)
    {
        if (rows_!=null)
        {
            for (int i=startIndex_; i<startIndex_+entries_; i++)
            {
                // Logs at finest on every hundredth row index, as a trace of progress through long
                // tables.
                if(i > 0 && i % 100 == 0){
                    Logger.getLogger("lanlenor").finest(getClass(), "addMyRowsPage", "loaded row %s in large table", new Integer(i));                                                	
                }
                Row row = (Row) rows_.get(i);
                row.area.x=area.x;
                row.area.y=area.y-cumulativeDepth;
                row.addObjectsToPage(page);
				cumulativeDepth += row.getHeight();
            }
        }
    }


    /**
     * Rebuilds area.height from scratch as the header height plus the recalculated height of each
     * row in the window.
     */
    public int recalculateHeight()
    {
        area.height = 0;
        if (header!=null)
        {
			header.recalculateHeight();
            area.height += header.area.height;
        }
        addMyRowHeightToHeight();
        return area.height;
    }

	protected void addMyRowHeightToHeight()
	{
		if (rows_ != null)
		{
			for (int i = startIndex_; i < startIndex_ + entries_; i++)
			{
				Row row = (Row) rows_.get(i);
				area.height += row.recalculateHeight();
			}
		}
	}

	/**
	 * Column count of the widest row in the window, or 0 when there are no rows.
	 */
	protected int getMaxCols()
	{
        int cols = 0;
        if (rows_!=null)
        {
            for (int i=startIndex_; i<startIndex_+entries_; i++)
            {
                Row row=(Row)rows_.get(i);
                if (row==null){
                    int x=2;
                }
                cols = Math.max(cols, row.getColCount());
            }
        }
		return cols;
	}

	/**
	 * Splits 100% equally over ncols columns as a comma list; for 4 it returns
	 * "25.0%,25.0%,25.0%,25.0%", and for 0 the empty string.
	 */
	private String calculateWidthString(int ncols)
	{
		if (ncols==0) return "";
		StringBuffer tmp = new StringBuffer();
		float percent = 100f / ncols;
		for (int i = 0; i < ncols; i++)
		{
			if (tmp.length() != 0) tmp.append(",");
			tmp.append(percent).append("%");
		}
		return tmp.toString();
	}


	/**
	 * Hook that decides whether the number of widths is checked against the column count;
	 * returning false leaves the widths list as given.
	 */
	protected boolean checkWidthsMatchColumns(){
		return true;
	}

    /**
     * Turns the "widths" attribute, or an equal split when it is not set on this table itself,
     * into colWidthMps and passes them to layout. Example: for widths "100pt,*,50pt" in 500pt,
     * where Convert.mps gives 100000 and 50000, the first pass leaves 350000, so the second pass
     * gives 100000, 350000, 50000.
     */
    protected void formatRowsToWidth(int mps, IPage ipage)
    {
        String widths = getStringNonInherited("widths");
        int maxCols = getMaxCols();
		if (widths==null)
        {
			widths = calculateWidthString(maxCols);
        }
		
        StringTokenizer izer=new StringTokenizer( widths, ",", false);
		int nCols = izer.countTokens();
		if (checkWidthsMatchColumns())
				if (nCols != maxCols)
				{
					Object params[] = { widths, new Integer(maxCols) };
					Logger.getLogger("lanlenor").warning(Table.class, "formatToWidthImpl",
					        Errors.ERR_220_BAD_WIDTHS, params);
					if (maxCols > nCols)
					{
						widths = calculateWidthString(maxCols);
						izer = new StringTokenizer(widths, ",", false);
					}
					nCols = Math.max(nCols, maxCols);
				}


		colWidthMps = new int[nCols];
        int col=0;
		// check abs widths against available space before referencing "*"
        int remaining = mps;
		// A "*" counts as 0 here, so only the absolute widths are checked. Once their running total
		// passes mps, the whole list falls back to an equal split.
		// Units are thousandths of a point, hence the division by 1000.
		while (izer.hasMoreTokens())
		{
			String token = izer.nextToken();
			if ("*".equals(token))
				colWidthMps[col] = 0;
			else
				colWidthMps[col] = Convert.mps(token, mps);

			remaining-=colWidthMps[col];
			if (remaining<0){
				Logger.getLogger("lanlenor").warning("absolute widths specified in "+widths+" exceed the available space by "+(-remaining/1000)+" pts");
				Logger.getLogger("lanlenor").warning("mps is "+mps);
				// After this break starMps holds a negative remainder, but the equal-split list
				// has no "*", so the second pass never reads it.
				widths=calculateWidthString(maxCols);
				break;
			}

			col++;
		}

		// second pass keeping *: it takes the space that the other columns leave
		int starMps = remaining;
		izer = new StringTokenizer(widths, ",", false);
        col=0;
        remaining=mps;
        while( izer.hasMoreTokens())
        {
			String token = izer.nextToken();
			if ("*".equals(token))
				colWidthMps[col] = starMps;
			else
				colWidthMps[col] = Convert.mps(token,mps);

            remaining-=colWidthMps[col];
            // In this pass an overrun is only logged, and the widths are kept.
            if (remaining<0){
                Logger.getLogger("lanlenor").warning("absolute widths specified in "+widths+" exceed the available space by "+(-remaining/1000)+" pts");
            }

            col++;
        }

		layout(colWidthMps, ipage);
    }

	/**
	 * Gives each row of the window the column widths and its depth from the top of the window,
	 * then fixes the row's height so that the next row's depth is known.
	 */
	protected void layout(int[] colWidthMps,IPage ipage) {
		int cumDepthMps=0;
        if (rows_!=null)
        {
            for (int i=startIndex_; i<startIndex_+entries_; i++)
            {
                if(i > 0 && i % 100 == 0){
                    Logger.getLogger("lanlenor").finest(getClass(), "formatRowsToWidth", "loaded row %s in large table", new Integer(i));                                                	
                }
                Row row = (Row) rows_.get(i);
                // Rows are told whether they open or close this window, which after a split need
                // not be the first or last row of the whole list.
                boolean isFirst=i==startIndex_;
                boolean isLast=i==startIndex_+entries_-1;
                row.assignCellWidths(colWidthMps, cumDepthMps, isFirst,isLast,ipage);
                row.recalculateHeight();
				cumDepthMps += row.getHeight();
            }

            // expand cells only after all rows have been assigned their widths
            for (int i=startIndex_; i<startIndex_+entries_; i++)
            {
                 Row row = (Row) rows_.get(i);
                 row.expandCellsToRowHeight();
            }


        }
	}

    /**
     * Rows are formatted before the header, both to the same width, and the table takes the full
     * mps as its width.
     */
    public void formatToWidthImpl(int mps, IPage ipage)
    {
        formatRowsToWidth(mps, ipage);
        if (header!=null)
        {
            header.formatToWidthImpl(mps, ipage);
        }

        area.width=mps;
    }


    /**
     * Nulls the window's slots instead of removing them, so the list keeps its size and the
     * indices held by other tables over the same list still line up.
     */
    public void clearContent()
    {
        if (rows_!=null)
        {
            for (int i=startIndex_; i<startIndex_+entries_; i++)
            {
                rows_.set(i, null);
            }
        }
        entries_=0;
    }


    /**
     * Appends to the end of the shared list and widens the window by one; a row with dynamic
     * content marks the whole table as dynamic, and a null row is ignored.
     */
    public void addRow(Row row)
    {
        if (row!=null)
        {
            if (rows_==null)
            {
                rows_=new ArrayList();
            }
            row.setParent(this);
            rows_.add(row);
            if (!hasDynamicContent && row.hasDynamicContent())
            {
                hasDynamicContent=true;
            }
			entries_++;
        }
    }

	/**
	 * Clone with its own area and an empty window over the same rows_ list, carrying this table's
	 * attributes and parent.
	 */
	public Table getCopyWithSameSourceAndAttributes()
	{
        Table copy = (Table) this.clone();
		copy.area = (AreaProperties) area.clone();
        copy.rows_=rows_; // note this copy propagates the row ArrayList rather than creating a new instance
        copy.startIndex_=0;
        copy.entries_=0;
        copy.appendAttributes(this); 
        copy.setParent(getParent());
		return copy;
	}
    private int _totalPageSize;
    /**
     * Keeps on this page the leading rows of the window that fit in mps, and returns a table
     * holding the rest of the same list; the header height is kept back from mps first.
     */
    public Block shrinkAndReturnOverflow(int mps,boolean atStartOfPage)
    {
        // Page height remembered from the last call made at the top of a page; it is 0 until such
        // a call, and a row taller than it ignores keep-together.
        if (atStartOfPage)_totalPageSize=mps;
        Table overflow = getCopyWithSameSourceAndAttributes();
        // The space after the table moves to the overflow part, and the overflow gets no space
        // before, so the break adds no gaps.
        overflow.area.spaceafter=area.spaceafter;
        area.spaceafter=0;
        overflow.area.setSpaceBefore( 0);  // no repeated vertical gaps
        area.spaceafter=0;
        int available=mps;
        overflow.recalculateHeight();  // ...to add header height if present
        TableHeader overflowHeader=overflow.header;
        
        // The header is drawn above the rows, so its height comes out of the space the rows may
        // use.
        if (overflowHeader!=null) available-=overflowHeader.getHeight();
        if (debugMode_) System.out.println("\nthis    :"+this+" area:"+area+" this.area.spacebefore:"+area.getSpaceBefore());
        if (debugMode_) System.out.println("overflow:"+overflow+" area:"+overflow.area+" overflow.area.spacebefore:"+overflow.area.getSpaceBefore()+"\n");
        int i=0;
        int nRowsWhichFit=0;
        for (i=startIndex_; i<startIndex_+entries_; i++)
        {
            Row row=(Row)rows_.get(i);
			// A row must leave some space over to count as fitting: with 1000 available, a row of
			// exactly 1000 goes to the overflow.
			if (available-row.getHeight()>0)
			{
				available -= row.getHeight();
				nRowsWhichFit++;
			}
			else
			{
                // Counts, across all tables, how often a page break falls inside a table, and logs
                // every thousandth time.
                calls++;
                if (calls % 1000 == 0 && calls!=0){
                    Logger.getLogger("lanlenor").fine(getClass(), "shrinkAndReturnOverflow", "called %s times", new Integer(calls));
                }

                overflow.startIndex_ = i;
                overflow.entries_ = rows_.size() - i;
                break;
            }
        }
        entries_=nRowsWhichFit;
        overflow.area.heightKnown=false;

        // The overflow runs from the first row that did not fit to the end of the shared list.
        overflow.startIndex_ =startIndex_+nRowsWhichFit;
        overflow.entries_=rows_.size()-overflow.startIndex_;
        if (overflow.entries_>0)
        {
            boolean tryAndSplitThisRow = true;
			Row row = (Row) overflow.rows_.get(overflow.startIndex_);
			boolean keep = row.getBoolean("keep-together");
			// A keep-together row that is taller than a whole page cannot stay whole, so it may be
			// split anyway.
			if (_totalPageSize>0 && row.area.height>_totalPageSize) keep=false;
			// A kept-together row moves whole to the next page unless it would be first there
			// anyway, which is when no rows of this table fit and the call is at the top of a
			// page.
			if (keep)
			{
				if (entries_ > 0)
					tryAndSplitThisRow = false;
				else if (!atStartOfPage)
					tryAndSplitThisRow = false;
			}

            if (tryAndSplitThisRow)
            {
                if (row.willAnyContentFitIn(available))
                {
                    // getRowCount is entries_, now the number of whole rows kept, so the split row
                    // is forced only when it is the first content at the top of a page.
                    boolean force = getRowCount()==0 && atStartOfPage;
					Row overflowRow=row.shrinkAndReturnOverflow(available,force);
                    row.recalculateHeight();
                    if (overflowRow!=null)
                    {
                        overflowRow.recalculateHeight();
                    }
					// If the kept part is still taller than the whole page, its height is computed
					// once more and the split gives up with a PaginationException.
					if (row.getHeight() > mps)
					{
						if (row.recalculateHeight() > mps)
							throw new PaginationException(
								"row is too big and shrinkAndReturnOverflow has failed");
					}

					// The first part of the row stays here and the rest goes into the shared list
					// just after it. overflow.entries_ stays right: start 5 in 10 rows gives 5,
					// and start 6 in 11 rows still gives 5. With no rest, the overflow has one
					// row less.
					entries_++;
					recalculateHeight();
					overflow.startIndex_++;
					if (overflowRow!=null)
						rows_.add(overflow.startIndex_, overflowRow);
					else
						overflow.entries_--;
					overflow.area.heightKnown = false;
                }
            }
        }

        // stretch the cells of both parts to their row heights
        expandCellsToRowHeight();
        overflow.expandCellsToRowHeight();

        return overflow;

    }


	/**
	 * Stretches the cells of each row in the window to that row's height.
	 */
	protected void expandCellsToRowHeight()
	{
		for (int i = startIndex_; i < startIndex_ + entries_; i++)
		{
            Row row = (Row) rows_.get(i);
            row.expandCellsToRowHeight();
        }
    }

    public void setHeader(TableHeader head)
    {
        header=head;
        header.setParent(this);
    }

    /**
     * Gives any missing height to the last row of the window and stretches that row's cells; for a
     * height of 9000 and a minimum of 12000, the last row grows by 3000. Nothing changes when the
     * table is already tall enough or has no rows.
     */
    public void expandHeightTo(int minHeightMps)
    {
        int diff=minHeightMps-area.height;
        if (diff>0)
        {
            if (rows_!=null && entries_ > 0)
            {
                Row lastRow=(Row)rows_.get(startIndex_+entries_-1);
                lastRow.area.height+=diff;
                lastRow.expandCellsToRowHeight();
            }
        }
    }

    public int getRowCount()
    {
        return entries_;
    }


    /**
     * Callback that visitRows calls once per row.
     */
    protected abstract class Function
    {
        abstract void execute(Row _row);
    }



    public void reset()
    {
        // overridden in TableWhichCanBeReset
    }




    /**
     * Runs the function on each row of the window in order, including slots that clearContent has
     * set to null.
     */
    public void visitRows(Function _func)
    {
        if (rows_==null) return;

        for (int i=startIndex_; i<startIndex_+entries_; i++)
        {
            _func.execute( (Row)rows_.get(i));
        }
    }

    /**
     * Returns the same value as getRowCount.
     */
    public int getEntries_() {
        return entries_;
    }

    public ArrayList getRows()
	{
        return rows_;
    }
    
	protected void setRows(ArrayList rows_) {
		this.rows_ = rows_;
	}

	/**
	 * Shared by all Table instances, so the count covers every table.
	 */
	private static int calls=0;
}
