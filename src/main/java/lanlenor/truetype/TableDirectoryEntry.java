package lanlenor.truetype;

/**
 * <P>
 * This class stores file offsets and control information about each of the main tables of information
 * in the true type file. Each is aware of it's position and size in the file.
  */

public class TableDirectoryEntry
{
	//information found within the table directory
	private String tag_;
	private int offsetOfHeader_;           ///offset of this table  entry within the table directory not too important
	private int checksum_;
	private int offsetOfTable_;
	private int lengthOfTable_;

	public TableDirectoryEntry(String tag)
	{
		tag_ = tag;
	}

	//for when we seek for and read a particular entry
	public TableDirectoryEntry()
	{
	}
	
	public void setTag(String tag) //used to set the tag after we have found the TableDirectoryEntry we want to read
	{
		tag_ = tag;
	}

	public int getChecksum()
	{
		return checksum_;
	}

	public String getTag()
	{
		return tag_;
	}

	public int getLength()
	{
		return lengthOfTable_;
	}

	public int getOffsetOfTable()
	{
		return offsetOfTable_;
	}

	public void setOffsetOfTable(long offsetOfTable)
	{
		offsetOfTable_ = (int) offsetOfTable;
	}

	public void setLength(long lengthOfTable)
	{
		lengthOfTable_ = (int) lengthOfTable;
	}

	public void setChecksum(long checkSum)
	{
		// Keeps the low 32 bits, so an unsigned checksum above 0x7FFFFFFF reads back negative.
		checksum_ = (int) checkSum;
	}

	public void calculateChecksum(TTFileInMemory file)
	{
		int length = lengthOfTable_;
		// Checksums are summed over whole 4-byte words, so the length is rounded up. For example,
		// a 10-byte table is summed over 12 bytes.
		int pad = lengthOfTable_ % 4;
		if (pad != 0)
		{
			length += 4 - pad;
		}
		checksum_ = (int) file.calculateChecksum(offsetOfTable_, length);

	} //end of method calculateChecksum()

	public void write(TTFileInMemory file)
	{

		// Each entry takes 16 bytes: a 4-byte tag, then checksum, offset and length as ULongs.
		file.putString(tag_);
		file.putULong(checksum_);
		file.putULong(offsetOfTable_);
		file.putULong(lengthOfTable_);
	}


} //end of class
