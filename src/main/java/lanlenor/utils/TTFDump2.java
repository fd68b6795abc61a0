package lanlenor.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import lanlenor.interfaces.IFont;
import lanlenor.truetype.TTFFileReader;

/**
 * Writes an XML document listing all characters of a TrueType font file,
 * with their Unicode value, glyph name and glyph id.
 */
public class TTFDump2 
{
	public static int PERPAGE = 45;

	private OutputStreamWriter writer;
	private TTFFileReader reader = new TTFFileReader();
	
	/**
	 * This just pairs a Unicode number with a glyph number
	 */
	private class Mapping
	{
		Integer unicode;
		Integer glyph;
	}
	
	public static void main(String[] args)
	{
		if (args.length < 2)
		{
			System.out.println("TTFDump2\nUsage TTFDump2 truetype-file xml-file");
			System.exit(0);
		}
		TTFDump2 dumper = new TTFDump2();
		dumper.dump(args);
	}

	private void dump(String[] args)
	{
		reader = new TTFFileReader();
		try
		{
			boolean embed = true;
			reader.load(args[0], embed);
			IFont readFont = null;

			// get the unicode to glyph mapping.
			// have to make it a TreeMap so it gets sorted.
			Map unicodeToGlyph = reader.getUnicodeToGlyphMap();
			if (unicodeToGlyph==null)
			{
				System.out.println("TTFDump: failed to read file "+args[0]);
				System.exit(0);
			}
			
			SortedMap sorted = new TreeMap();
			Iterator itr = unicodeToGlyph.keySet().iterator();
			while (itr.hasNext())
			{
				Object key = itr.next();
				sorted.put(key, unicodeToGlyph.get(key));
			}
			
			String encoding = "UTF-8";
			writer = new OutputStreamWriter(new FileOutputStream(args[1]), encoding);

			writer.write("<?xml version='1.0' encoding='");
			writer.write(encoding);
			writer.write("'?>\n");

			writer.write("<document>\n");
			writer.write("<fonts>\n");
			writer.write("  <font type='truetype' unicode='true' font-name='f' font-file='");
			writer.write(args[0]);
			writer.write("'/>\n");
			writer.write("</fonts>\n");
			writer.write("<content>\n");

			// styles
			writer.write("<style name='.name' background-gray='90' align='middle' font-size='9'/>\n");
			writer.write("<style name='.glyf' background-gray='90' align='middle' fs='9' font-name='f' />\n");
			writer.write("<style name='.plane' align='middle' font-size='9'/>\n");
			writer.write("<style name='.head' font-name='helvetica-bold' font-size='7' align='middle'/>\n");
			
			// top and bottom
			writer.write("<page-header space-after='1cm'><row><cell>This shows all available characters for font file ");
			writer.write(args[0].toUpperCase());
			writer.write("</cell></row></page-header>\n");
			writer.write("<page-footer><row><cell fs='6' align='right'>- <page-number/> -");
			writer.write("</cell></row></page-footer>\n");

			Mapping[] first = new Mapping[PERPAGE];
			Mapping[] second = new Mapping[PERPAGE];
			int nRead = 0;
			while (sorted.size() > 0)
			{
				pageHeader();

				Arrays.fill(first, null);
				Arrays.fill(second, null);
				
				nRead = 0;
				while (sorted.size() > 0 && nRead < (PERPAGE*2))
				{
					Integer unicode = (Integer)sorted.firstKey();
					Integer glyph = (Integer)sorted.get(unicode);
					
					Mapping m = new Mapping();
					m.unicode = unicode;
					m.glyph = glyph;

					sorted.remove(unicode);

					if (nRead < PERPAGE)
					{
						first[nRead] = m;
					}
					else
					{
						second[nRead-PERPAGE] = m;
					}
					nRead ++;
				}
				
				doPage(first, second);
				// a new page only between tables, so the chart ends on its last table
				if (sorted.size() > 0)
					writer.write("<new-page/>");
			}
			
			writer.write("</content>\n");
			writer.write("</document>\n");
			writer.close();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	private void doCell(Mapping m) throws IOException
	{
		if (m == null)
		{
			writer.write("<cell/><cell/><cell/><cell/>");
			return;
		}

		writer.write("<cell class='plane'>U+");
		writer.write(CharUtils.expandCharacterCode(m.unicode.intValue()));
		writer.write("</cell>\n");

		writer.write("<cell class='name'>");
		writer.write(reader.getNameForGlyph(m.glyph.intValue()));
		writer.write("</cell>\n");

		writer.write("<cell class='glyf'>");
		
		// this deals with chars that are special in XML
		int codePoint = m.unicode.intValue();
		Character c = new Character((char)codePoint);
		if (codePoint < 0x20 || (codePoint >= 0xD800 && codePoint <= 0xDFFF) || codePoint == 0xFFFE || codePoint == 0xFFFF)
		{
			// not a character that XML can hold: the cell is left empty
		}
		else if (c.charValue() == '&')
		{
			writer.write("&amp;");
		}
		else if (c.charValue() == '<')
		{
			writer.write("<![CDATA[");
			writer.write(m.unicode.intValue());
			writer.write("]]>");
		}
		else if (c.charValue() == '>')
		{
			writer.write("&gt;");
		}
		else
		{
			writer.write(Character.toChars(codePoint));
		}

		writer.write("</cell>\n");

		writer.write("<cell class='plane'>");
		writer.write(java.lang.Integer.toString(m.glyph.intValue()));
		writer.write("</cell>\n");
	}
	
	private void doPage(Mapping[] first, Mapping[] second) throws IOException
	{
		for (int n=0;n<PERPAGE;n++)
		{
			Mapping col1 = first[n];
			Mapping col2 = second[n];

			writer.write("<row>\n");
			doCell(col1);
			doCell(col2);
			writer.write("</row>\n");
		}
		writer.write("</table>");
	}

	public void pageHeader() throws IOException
	{
		writer.write("<table font-size='10' widths='10%,20%,10%,10%,10%,20%,10%,10%'>\n");
		writer.write("<header widths='10%,20%,10%,10%,10%,20%,10%,10%'><row>\n");
		writer.write("<cell class='head'>Unicode</cell>\n");
		writer.write("<cell class='head'>Name from POST Table</cell>\n");
		writer.write("<cell class='head'>Character</cell>\n");
		writer.write("<cell class='head'>Glyph Id</cell>\n");

		writer.write("<cell class='head'>Unicode</cell>\n");
		writer.write("<cell class='head'>Name from POST Table</cell>\n");
		writer.write("<cell class='head'>Character</cell>\n");
		writer.write("<cell class='head'>Glyph Id</cell>\n");
		writer.write("</row></header>\n");
	}

}
