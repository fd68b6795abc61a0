/*
 * Table whose reset walks its window of rows and resets each non-null row.
 */
package lanlenor.tables;

public abstract class TableWhichCanBeReset extends Table
{
    public TableWhichCanBeReset()
    {
        super();
        setAttribute("internal-deny-cons","true");

    }

	private class RowResetFunction extends Table.Function
	{
		void execute(Row _row)
		{
			if (_row != null) _row.reset();
		}
	}


    public void reset()
    {
        visitRows(new RowResetFunction());
    }

}
