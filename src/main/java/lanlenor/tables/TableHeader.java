/*
 * Header rows of a table, laid out like a table body but drawn at the position its owning table
 * sets, with no header of its own. It is never split: willAnyContentFitIn always answers false,
 * and shrinkAndReturnOverflow returns null.
 */
package lanlenor.tables;

import java.util.ArrayList;

import lanlenor.Block;
import lanlenor.common.AreaProperties;
import lanlenor.interfaces.IPage;

public class TableHeader extends Table
{

    public TableHeader()
    {
        super();
        setAttribute("internal-deny-cons", "true");
    }

    public boolean willAnyContentFitIn(int mps)
    {
        return false;
    }


    public void addObjectsToPage(IPage page)
    {
        addMyRowsPage(page,0); // no cumulative depth for the header rows
    }


    public int recalculateHeight()
    {
		area.height = 0;
        addMyRowHeightToHeight();
        return area.height;
    }


	public void formatToWidthImpl(int mps, IPage ipage)
	{
		formatRowsToWidth(mps, ipage);

		area.width=mps;
		
	}




    public Table getCopyWithSameSourceAndAttributes()
    {
        Table copy=(Table)this.clone();
		copy.area = (AreaProperties) area.clone();
        // Unlike Table's copy, this copy does not share the row list.
        copy.setRows(new ArrayList()); // the copy gets its own row list
        copy.appendAttributes(this);
        copy.setParent(getParent());
        return copy;
    }


    public Block shrinkAndReturnOverflow(int mps, boolean forced)
    {
        return null;
    }
}
