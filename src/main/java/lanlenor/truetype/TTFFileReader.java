package lanlenor.truetype;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lanlenor.common.Debug;
import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.fonts.CIDFontType2;
import lanlenor.fonts.CompositeFont;
import lanlenor.fonts.FontDescriptor;
import lanlenor.fonts.TrueTypeFont;
import lanlenor.fonts.TrueTypeFontNonCID;
import lanlenor.interfaces.IFont;
import lanlenor.renderer.EmbeddedTTFFile;
import lanlenor.renderer.Name;

/**
 * <P>
 * Reads a TrueType font file and builds PDF fonts from its tables.</P>
 *
 */
public class TTFFileReader
{
	/**
	 * Bit masks for the head table's macStyle field.
	 */
	private static final int MACSTYLE_BOLD = 0x01;
	private static final int MACSTYLE_ITALIC = 0x02;


	/**
	 * Keyed by Unicode value. Each value holds every WinAnsi code from 0x20 up that encodes it,
	 * because one Unicode value can have several codes.
	 */
	Map ansiCodesForUnicodeValue; //Map<Integer, List<Integer> > 
	private GlyphMetric[] metrics;
	private Map unicodeToGlyphIndex; // map<int,int>
	ControlData control;
	private TTFileInMemory sourceFileInMemory_;
	public TableDirectory tableDirectory;
	private MAXPTable maxp;
	private Head head;
	private HorizontalHeaderTable hhea;
	private CMap cmap;
	private OS2Table os2;
	private PCLTTable pclt;
	private NameTable nameTable;
	private PostTable post;
	private KerningTable kern;


	private boolean embed; //true if we should emebed the font

	/**
	 * Indexed directly by single-byte code, so it always has 256 entries. toPDFUnits is applied
	 * only when widths are copied into a font.
	 */
	int[] ansiWidths; //the widths of the single byte characters 0 - 0xFF


	/**
	 * Load the TTF file and try to make some sense of what is in it
	 *
	 * @param fileName
	 * @param _embed set to true if we should embed the font
     */
	public void load(String fileName, boolean _embed)
	{
		Debug.Assert("load needs a file name", fileName != null && fileName.length() != 0);

		try
		{
			embed = _embed;
			boolean leaveOnDisk = false;

			//load the whole file it into memory
			File sizer = new File(fileName);
			sizer.length();

			sourceFileInMemory_ = new TTFileInMemory(leaveOnDisk);
			sourceFileInMemory_.load(fileName);

			// Load information from the tables into the class variables

			tableDirectory = sourceFileInMemory_.readTableDirectory();

			// head is read first so that toPDFUnits converts from here on. readLoca below needs it
			// together with maxp's glyph count.
			head = sourceFileInMemory_.readHead();
			maxp = sourceFileInMemory_.readMaxp();
			hhea = sourceFileInMemory_.readHhea();
			// Metrics must exist before initialiseAnsiTables, which seeds every ANSI width from
			// glyph 0. They must also come before readLoca, readCmap and readPost, which receive
			// them.
			metrics = sourceFileInMemory_.readHmtx(maxp.numberOfGlyphs, hhea);
			initialiseAnsiTables();
			os2 = sourceFileInMemory_.readOS2();
			sourceFileInMemory_.readLoca(metrics, maxp.numberOfGlyphs, head);

			// pclt is optional. When absent it stays null, and the font builders fall back to a
			// cap height of 715 and no serif flag.
			try
			{
				pclt = sourceFileInMemory_.readPclt();
			}
			catch (NoSuchTableException e)
			{
				//we don't worry if this table is not here
			}

			nameTable = sourceFileInMemory_.readName();
			control = new ControlData();

			// Without a kerning table kern stays null, and calculateAnsiKerning then returns at
			// once.
			try
			{
				kern = sourceFileInMemory_.readKerningTable();
			}
			catch (NoSuchTableException e)
			{
				//we'll operate just fine if no kerning table is read
			}

			unicodeToGlyphIndex = new HashMap();
			// Receives the ANSI tables built by initialiseAnsiTables, so it must stay after that
			// call.
			cmap = sourceFileInMemory_.readCmap(metrics, unicodeToGlyphIndex, control, ansiWidths, ansiCodesForUnicodeValue);
			post = sourceFileInMemory_.readPost(metrics);

		}
		catch (Exception e)
		{
			// Every failure, including a missing required table, surfaces as LANLENORException.
			throw new LANLENORException(e);
		}

	} //end of load()



	/**
	 * finish off building the ansiWidths and ansiCodesForUnicodeValue tables
	 * called after reading the Htmx table
	 */
	private void initialiseAnsiTables() //Map<Integer, List<Integer> > ansiCodesForUnicodeValue
	{
		ansiWidths = new int[256];
		ansiCodesForUnicodeValue = new HashMap(); //Map<Integer, List<Integer> > 

		//first make the array of standard widths for the single byte characters all be the character width of the first entry
		for (int i = 0; i < 256; i++)
		{
			// Glyph 0 is the missing-character glyph in TrueType, so any code whose width is not
			// set later keeps this width.
			ansiWidths[i] = metrics[0].getWidth();
		}

		//Invert the table WinAnsiEncoding so that we can map unicode values to the ansi values that map to them
		//Here we start at code 0x20 so that we ignore the non printable characters

		for (int ansiCode = 0x20; ansiCode < WinAnsiEncoding.size(); ansiCode++)
		{

			Integer unicodeValue = new Integer(WinAnsiEncoding.getUnicodeForAnsi(ansiCode));

			//get or create the list of ansi values entry
			ArrayList ansiValues = (ArrayList) ansiCodesForUnicodeValue.get(unicodeValue);
			// Several ANSI codes can share one Unicode value, and the list keeps each of them.
			if (ansiValues == null)
			{
				ansiValues = new ArrayList();
				ansiCodesForUnicodeValue.put(unicodeValue, ansiValues);
			}

			//then add it to our list
			ansiValues.add(new Integer(ansiCode));

		} //end for loop
	} //end of initialiseAnsiTables()



	/**
	 * Convert numbers in the truetype file into the units that are used for pdf files
	 *
	 * @param value a number found in the true type file
	 * @return the converted number
	 */
	int toPDFUnits(int value)
	{
		//if we have no head table then do nothing!
		if (head != null)
		{
			return head.convertTTFToPDF(value);
		}
		else
		{
			return value; //no head table no conversion
		}
	}



	/**
	 * Test whether all the unicode characters in the winAnsi mapping table are in the Adobe standard Latin character set
	 *
	 * @return true if every named character is in the set
	 */
	private boolean isAdobeRoman()
	{
		boolean isAdobeRoman = true;

		for (int characterCode = 0x01; characterCode < 0x100; characterCode++)
		{
			String unicodeName = WinAnsiEncoding.getUnicodeNameForAnsi(characterCode);

			// Null names and "notdef" mark unused codes and do not count against the set.
			if (unicodeName != null && !unicodeName.equals("notdef") && !AdobeStandardLatinCharacterSet.contains(unicodeName))
			{
				System.out.println("AdobeStandardLatinCharacterSet does not have name " + unicodeName);
				isAdobeRoman = false;
			}
		}

		return isAdobeRoman;
	}



	/**
	 * Get the list of ansi codes that code for the Unicode characters that the given glyph index maps to
	 * @param glyph the internal font glyph number to map
	 * @return the list of ansi code that code for the same unicode characters, empty if the glyph is out of range
	 */
	ArrayList ansiCodesForGlyph(int glyph)
	{
		ArrayList results = new ArrayList();

		// An out-of-range glyph, including a negative one, gives an empty list rather than an
		// exception.
		if (glyph >= 0 && glyph < metrics.length)
		{
			for (int uc = 0; uc < metrics[glyph].unicodeCodes.size(); uc++)
			{
				Object object = metrics[glyph].unicodeCodes.get(uc);
				// Null entries in unicodeCodes are skipped.
				if (object != null)
				{

					Integer unicodeValue = (Integer) metrics[glyph].unicodeCodes.get(uc);
					ArrayList ansiValues = (ArrayList) ansiCodesForUnicodeValue.get(unicodeValue);

					if (ansiValues != null)
					{
						for (int j = 0; j < ansiValues.size(); j++)
						{
							results.add(ansiValues.get(j));
						}
					}
				}
			}

		}
		return results;
	} //end of ansiCodesForGlyph()



	/**
	 * Map each glyph kerning pair of the kerning subtables onto every pair of ansi codes
	 * that code for those glyphs and set the kerning on the font
	 *
	 * @param font
	 */
	void calculateAnsiKerning(TrueTypeFont font)
	{
		if (kern == null)
		{
			return;
		}

		for (int subTable = 0; subTable < kern.subTables.length; subTable++)
		{
			KerningSubTable table = kern.subTables[subTable];
			int pairs = table.data.length;

			for (int entry = 0; entry < pairs; entry++)
			{
				// Each data row is read as left glyph, right glyph, then adjustment in font units.
				int glyph1 = table.data[entry][KerningSubTable.INDEX_GLYPH1];
				int glyph2 = table.data[entry][KerningSubTable.INDEX_GLYPH2];
				int adjustment = table.data[entry][KerningSubTable.INDEX_ADJUSTMENT];

				// Pairs involving glyph 0 and zero adjustments are dropped.
				if (glyph1 != 0 && glyph2 != 0 && adjustment != 0)
				{
					ArrayList list1 = ansiCodesForGlyph(glyph1);
					ArrayList list2 = ansiCodesForGlyph(glyph2);

					// Every ANSI code of the left glyph is paired with every code of the right
					// one. For example, 2 left codes and 3 right codes give 6 kerning entries.
					for (int index1 = 0; index1 < list1.size(); index1++)
					{
						for (int index2 = 0; index2 < list2.size(); index2++)
						{
							Integer cc1 = (Integer) list1.get(index1);
							Integer cc2 = (Integer) list2.get(index2);
							font.setKerningX((char) cc1.intValue(), (char) cc2.intValue(), toPDFUnits(adjustment));

						}

					}
				}
			} //end for entry
		} //end for subTable
	} //end of calculateAnsikerning



	/**
	 * Make up a non unicode type font using the information that we have read.
	 * This requires looking up some tables that we need to decode the ansi to unicode glyph mapping and make some
	 * guesses about the kerning tables.
	 *
	 * @return the font to use in the PDF file
	 */
	public IFont makeNonUnicodeFont()
	{
		TrueTypeFontNonCID font = new TrueTypeFontNonCID();

		//make a simple font
		//while we are here we may as well make up a table of the ASCII widths

		int[] widths = new int[control.lastChar - control.firstChar + 1];

		// The widths cover firstChar to lastChar inclusive. For example, firstChar 32 and lastChar
		// 126 give 95 entries, with widths[0] holding code 32.
		for (int i = control.firstChar; i <= control.lastChar; i++)
		{
			widths[i - control.firstChar] = toPDFUnits(this.ansiWidths[i]);
		}

		Name fontName = (nameTable.fontName == null || nameTable.fontName.length() == 0) ? null : new Name(nameTable.fontName);

		if (fontName == null)
		{
			fontName = new Name(Long.toString(System.currentTimeMillis()));
		}

		font.setBaseFont(fontName);
		font.setFirstChar(control.firstChar);
		font.setLastChar(control.lastChar);
		font.setWidths(widths);

		FontDescriptor descriptor = font.getDescriptor();
		descriptor.setAscent(this.toPDFUnits(hhea.ascender));
		descriptor.setDescent(this.toPDFUnits(hhea.descender));
		descriptor.setFontName(fontName);

		if (pclt != null)
		{
			descriptor.setCapHeight(this.toPDFUnits(pclt.capHeight));
		}
		else
		{
			//If there is no capHeight defined in pclt table we default to a value of 715
			descriptor.setCapHeight(715);
		}

		//2. bbox

		int[] bbox = new int[4];
		bbox[0] = this.toPDFUnits(head.xMin);
		bbox[1] = this.toPDFUnits(head.yMin);
		bbox[2] = this.toPDFUnits(head.xMax);
		bbox[3] = this.toPDFUnits(head.yMax);
		descriptor.setBBox(bbox);

		//4. set the italic angle
		descriptor.setItalicAngle((float) post.italicAngle);

		//5. flags
		int flags = 0;

		// Exactly one of symbolic and nonsymbolic is ever set.
		if (!this.isAdobeRoman())
		{
			flags |= FontDescriptorFlags.FLAGS_SYMBOLIC;
		}
		else
		{
			flags |= FontDescriptorFlags.FLAGS_ADOBEROMAN;
		}

		if (post.isFixedPitch())
		{
			flags |= FontDescriptorFlags.FLAGS_FIXEDWIDTH;
		}

		if (post.italicAngle != 0)
		{
			flags |= FontDescriptorFlags.FLAGS_ITALIC;
		}

		if (pclt != null && pclt.hasSerifs())
		{
			flags |= FontDescriptorFlags.FLAGS_SERIF;
		}

		descriptor.setFlags(flags);

		font.setEncoding(Names.NAME_WINANSIENCODING);

		//at this point I have no idea what to put for stemH, stemV and maxWidth

		descriptor.setStemV(0);

		// Kerning pairs are keyed by WinAnsi codes, matching the encoding set above.
		this.calculateAnsiKerning(font);
		
		// Only the non-Unicode font gets an embedded file here, and it is trimmed first.
		if (embed)
		{
			descriptor.setFontFile2(this.makeEmbeddedVersion(false));
		}
		
		
		return font;

	} //end of makeNonUnicodeFont()
	
	
	
	/**
	 * Make CIDFontType2 with a Composite font as the parent.
	 *
	 * @return a font to use in the PDF file
	 */
	public IFont makeUnicodeFont()
	{
		CompositeFont font = new CompositeFont();

		// The composite font is given the whole in-memory file, not a trimmed copy.
		font.setTTFFile(sourceFileInMemory_);

		Name fontName = (nameTable.fontName == null || nameTable.fontName.length() == 0) ? null : new Name(nameTable.fontName);

		if (fontName == null)
		{
			fontName = new Name(Long.toString(System.currentTimeMillis()));
		}

		CIDFontType2 trueTypeFont = font.getDescendant();
		trueTypeFont.setBaseFont(fontName);
		// Glyph lookup for this font goes through the cmap's Unicode map, not the ANSI tables.
		trueTypeFont.setUnicodeToGlyphIndex(unicodeToGlyphIndex);
		trueTypeFont.setGlyphMetrics(metrics);

		FontDescriptor descriptor = trueTypeFont.getDescriptor();
		descriptor.setAscent(this.toPDFUnits(hhea.ascender));
		descriptor.setDescent(this.toPDFUnits(hhea.descender));
		descriptor.setFontName(fontName);

		if (pclt != null)
		{
			descriptor.setCapHeight(this.toPDFUnits(pclt.capHeight));
		}
		else
		{
			//If there is no capHeight defined in pclt table we default to a value of 715
			descriptor.setCapHeight(715);
		}

		//2. bbox

		int[] bbox = new int[4];
		bbox[0] = this.toPDFUnits(head.xMin);
		bbox[1] = this.toPDFUnits(head.yMin);
		bbox[2] = this.toPDFUnits(head.xMax);
		bbox[3] = this.toPDFUnits(head.yMax);
		descriptor.setBBox(bbox);

		//4. set the italic angle
		descriptor.setItalicAngle((float) post.italicAngle);

		//5. flags
		int flags = 0;

		if (!this.isAdobeRoman())
		{
			flags |= FontDescriptorFlags.FLAGS_SYMBOLIC;
		}
		else
		{
			flags |= FontDescriptorFlags.FLAGS_ADOBEROMAN;
		}

		if (post.isFixedPitch())
		{
			flags |= FontDescriptorFlags.FLAGS_FIXEDWIDTH;
		}

		if (post.italicAngle != 0)
		{
			flags |= FontDescriptorFlags.FLAGS_ITALIC;
		}

		if (pclt != null && pclt.hasSerifs())
		{
			flags |= FontDescriptorFlags.FLAGS_SERIF;
		}


		descriptor.setFlags(flags);

		//at this point I have no idea what to put for stemH, stemV and maxWidth

		descriptor.setStemV(0);

		return font;

	} //end of makeUnicodeFont()
	
	
	/*
	 * Wrap the loaded font data for embedding; for non unicode fonts the data is trimmed first.
	 */
	private EmbeddedTTFFile makeEmbeddedVersion(boolean unicode)
	{
	    
		EmbeddedTTFFile efile = new EmbeddedTTFFile();
		efile.setData(sourceFileInMemory_.getData());
		
        // Trimming happens before compress, so the compressed stream holds the trimmed data.
        // Unicode callers skip trimming.
        if (!unicode)
        {
            efile.trim(sourceFileInMemory_);
        }

		efile.compress();
		
		return efile;
	}
	

	
	/**
	 * @return the unicode to glyph index as a map<int,int>
	*/
	public Map getUnicodeToGlyphMap()
	{
		return unicodeToGlyphIndex;
	} 

	
	
	public String getNameForGlyph(int glyph)
	{
		if (glyph >= 0 && glyph < metrics.length)
		{
			return metrics[glyph].getName();
		}
		else
		{
			// A placeholder name is returned instead of throwing for a bad index.
			return "out of range";
		}
	}

} //end of class TTFFileReader
