package lanlenor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;

import lanlenor.PDFDocument;

/**
 * Charts the characters of a standard Type 1 font by octal code into a PDF file. The chart is
 * built as an XML template in memory, which is also written to a file when -xml is given.
 */
public class TTFDumpType1 
{
	public static int PERPAGE = 60;

	private OutputStreamWriter writer;
	
	/**
	 * This just pairs an octal code string with its character code
	 */
	private class Mapping
	{
		String octal;
		int glyph;
	}
	
	private static void usage()
	{
	    System.out.println("Usage TTFDumpType1 -font font-name -pdf pdf-file ");
	    System.out.println("[-xml xmlfile] where to put the XML used internally if you want to see it");
	}
	
	public static void main(String[] args)
	{
		if (args.length < 2)
		{
			usage();
			System.exit(0);
		}
		TTFDumpType1 dumper = new TTFDumpType1();
		dumper.dump(args);
	}

	private void dump(String[] args)
	{
	    Mapping[] first = new Mapping[PERPAGE];
	    Mapping[] second = new Mapping[PERPAGE];
		try
		{
		    int arg;
		    int min=0;
		    int max=255;
		    String fontName = null;
		    String pdfFile = null;
		    String xmlFile = null;

		    for (arg=0;arg<args.length;arg ++)
		    {
		        if (args[arg].equalsIgnoreCase("-max") && arg+1<args.length)
		        {
		            String ms = args[arg+1];
		            max = Integer.parseInt(ms, 16);
		            arg ++;
		        }
		        else if (args[arg].equalsIgnoreCase("-min") && arg+1<args.length)
		        {
		            String ms = args[arg+1];
		            min = Integer.parseInt(ms, 16);
		            arg ++;
		        }
		        else if (args[arg].equalsIgnoreCase("-font") && arg+1<args.length)
		        {
		            fontName = args[arg+1];
		            arg ++;
		        }
		        else if (args[arg].equalsIgnoreCase("-pdf") && arg+1<args.length)
		        {
		            pdfFile = args[arg+1];
		            arg ++;
		        }
		        else if (args[arg].equalsIgnoreCase("-xml") && arg+1<args.length)
		        {
		            xmlFile = args[arg+1];
		            arg ++;
		        }
		        else
		        {
		        	usage();
		        	System.exit(0);
		        }
		    }
		    
		    if (fontName==null)
		    {
	        	usage();
	        	System.exit(0);
		    }
		    

			String encoding = "UTF-8";
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			writer = new OutputStreamWriter(buffer, encoding);

			System.out.println("creating XML in memory");
			writer.write("<?xml version='1.0' encoding='");
			writer.write(encoding);
			writer.write("'?>\n");

			writer.write("<document>\n");
			writer.write("<content>\n");

			// styles
			writer.write("<style name='.unicode' background-gray='90' align='middle' font-size='9'/>\n");
			writer.write("<style name='.name' align='middle' font-size='9'/>\n");
			writer.write("<style name='.glyph' background-gray='90' align='middle' fs='9' font-name='"+fontName+"' />\n");
			writer.write("<style name='.id' align='middle' font-size='9'/>\n");
			writer.write("<style name='.head' font-name='helvetica-bold' font-size='7' align='middle'/>\n");
			
			// top and bottom
			writer.write("<page-header space-after='1cm'><row><cell>This shows available characters for font file ");
			writer.write(fontName.toUpperCase());
			writer.write(" from ");
			writer.write(CharUtils.expandCharacterCode(min));
			writer.write(" to ");
			writer.write(CharUtils.expandCharacterCode(max));
			writer.write("</cell></row></page-header>\n");
			writer.write("<page-footer><row><cell fs='6' align='right'>- <page-number/> -");
			writer.write("</cell></row></page-footer>\n");

			// codes min to max, both included
			int ch = min - 1;
			while (ch < max)
			{
			    // this does one page
				int nRead = 0;
				pageHeader();

				Arrays.fill(first, null);
				Arrays.fill(second, null);
				
				nRead = 0;
				while (ch < max && nRead < (PERPAGE*2))
				{
					ch++;
					
					Mapping m = new Mapping();
					// three digits, as a backslash escape in the text takes exactly three
					m.octal = String.format("%03o", ch);
					m.glyph = ch;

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
				if (ch < max)
					writer.write("<new-page/>");
			}
			
			writer.write("</content>\n");
			writer.write("</document>\n");
			writer.close();
			
			byte[] array = buffer.toByteArray();
			System.out.println("size of XML is "+array.length+" bytes");
            if (xmlFile != null)
            {
                 System.out.println("writing xml to "+xmlFile);
                 FileOutputStream fos = new FileOutputStream(xmlFile);
                 fos.write(array);
                 fos.close();
            }
            if (pdfFile != null)
            {
                 System.out.println("writing pdf to "+pdfFile);
                 new PDFDocument().generateStreamToFile(new ByteArrayInputStream(array), pdfFile);
            }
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
			writer.write("<cell/><cell/>");
			return;
		}

		writer.write("<cell class='unicode'>\\\\");
		writer.write(m.octal);
		writer.write("</cell>\n");

		writer.write("<cell class='glyph'>");

		if (m.glyph == '&')
		{
			writer.write("&amp;");
		}
		else if (m.glyph == '<')
		{
			writer.write("<![CDATA[\\");
			writer.write(m.octal);
			writer.write("]]>");
		}
		else if (m.glyph == '>')
		{
			writer.write("&gt;");
		}
		else
		{
			writer.write("\\");
			writer.write(m.octal);
		}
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
		writer.write("<table font-size='10' widths='10%,20%,10%,20%'>\n");
		writer.write("<header widths='10%,20%,10%,20%'><row>\n");
		writer.write("<cell class='head'>Octal</cell>\n");
		writer.write("<cell class='head'>Glyph</cell>\n");

		writer.write("<cell class='head'>Octal</cell>\n");
		writer.write("<cell class='head'>Glyph</cell>\n");
		writer.write("</row></header>\n");
	}

}
