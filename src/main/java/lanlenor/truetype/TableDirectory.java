package lanlenor.truetype;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import lanlenor.common.LANLENORException;
import lanlenor.logging.Logger;

/**
 * <P>
 * This class stores file offsets and control information about each of the main tables of information
 * in the true type file. Each is aware of it's position and size in the file
 */
public class TableDirectory
{
	//information found within the table directory
	private int numTablesRead_;         //USHort thought that we would read back the number of tables found
	public long searchRange;
	public long entrySelector;
	public long rangeShift;

	private Map entries_; //map<string, TableDirectoryEntry>


	public void setNumTablesRead(int numTables)
	{
		numTablesRead_ = numTables;
	}

	/**The number of tables read from the font file if set,
	 * otherwise the number of entries added to this directory**/
	public int getNumTables()
	{
		// Zero counts as unset, so a directory built by hand reports the number of entries added.
		if (numTablesRead_ != 0)
		{
			return numTablesRead_;
		}
		else if (entries_ != null)
		{
			return entries_.size();
		}
		else
		{
			return 0;
		}
	}

	public int getOffsetForTable(String tag)
	{
		TableDirectoryEntry e = getEntry(tag);

		if (e != null)
		{
			return e.getOffsetOfTable();
		}
		else
		{
			// A missing table throws NoSuchTableException, which load catches for the optional
			// pclt and kern tables.
			Logger.getLogger("lanlenor").fine(TableDirectory.class,
			                                    "getOffsetForTable", "Table %s not found in true type font file", tag);
			throw new NoSuchTableException(tag);
		}
	} //end of method getOffsetForTable()

	public int getLengthForTable(String tag)
	{
		TableDirectoryEntry e = getEntry(tag);

		if (e != null)
		{
			return e.getLength();
		}
		else
		{
			// Unlike getOffsetForTable, a missing table gives length 0 without throwing.
			return 0;
		}
	} //end of method getLengthForTable()

	public TableDirectoryEntry getEntry(String tag)
	{
		if (entries_ == null || tag == null)
		{
			return null;
		}
		else
		{
			return (TableDirectoryEntry) entries_.get(tag);
		}
	}

	public TableDirectoryEntry addDirectoryEntry(String tag)
	{
		if (entries_ == null)
		{
			// sorted, so the directory is written in ascending tag order
			entries_ = new TreeMap(); // map<string, TableDirectoryEntry>
		}
		// Tags must be unique, and a second entry with the same tag is rejected.
		if (getEntry(tag) != null)
		{
			throw new LANLENORException("Attempted to add duplicate " + tag +
			                            " table to TTF header ");
		}
		TableDirectoryEntry e = new TableDirectoryEntry(tag);
		entries_.put(tag, e);
		return e;
	} //end addEntry()

	//used when calculating checksum
	public int getTableCount()
	{
		if (entries_ == null)
		{
			return 0;
		}
		else
		{
			return entries_.size();
		}
	} //end getTableCount()

	public void calculateTableChecksums(TTFileInMemory file)
	{
		if (entries_ == null)
		{
			return;
		}
		TableDirectoryEntry e;

		Iterator itr = entries_.keySet().iterator();
		while (itr.hasNext())
		{
			Object value = entries_.get(itr.next());
			e = (TableDirectoryEntry) value;
			e.calculateChecksum(file);
		}

	} //end calculateTableChecksums();

	public void write(TTFileInMemory file)
	{
		if (entries_ == null)
		{
			return;
		}
		int save = file.getOffset();
		// Entries start after the 12-byte offset table: a 4-byte version, then four 2-byte fields
		// (numTables, searchRange, entrySelector, rangeShift).
		file.setOffset(3 * 4);
		Iterator itr = entries_.keySet().iterator();

		while (itr.hasNext())
		{
			Object value = entries_.get(itr.next());
			TableDirectoryEntry e = (TableDirectoryEntry) value;
			e.write(file);
		}


		// The caller's write position is restored afterwards.
		file.setOffset(save);
	} //end write

} //end of class
