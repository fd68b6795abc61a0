package lanlenor.tables;

import java.util.ArrayList;

import lanlenor.interfaces.IPage;
import lanlenor.text.ContainsInlines;
import lanlenor.text.Line;
import lanlenor.text.TextFormatter;

/**
 * IMAGE WITH CAPTION CELL
 */
public class ImageCellWithCaption extends ImageCell implements ContainsInlines
{
	private ArrayList    	lines;              // references to lines containing the caption text

	/**
	 * This is set only by markAsFormatted and never cleared in this class.
	 */
	private boolean         formatted;          // true if the cell has been marked as formatted
	private int             superHeight;        // height without the caption; only used within addObjectsToPageImpl()

    public void markAsFormatted()
    {
      formatted = true;
    }

    /**
     * @return lines
     */
    public ArrayList getLines()
    {
      return lines;
    }

    public void clearLines()
    {
      if (lines != null) lines.clear();
    }

	/**
	 * @param line Caption line to add; null is ignored
	 */
	public void addLine(Line line)
	{
	  if (line != null)
	  {
		if (null == lines)
		{
		  lines = new ArrayList();
		}

		line.setParent(this);
		lines.add(line);

		// The flag is only ever set, never cleared.
		if (!hasDynamicContent && line.hasDynamicContent()) hasDynamicContent = true;
	  }
	}

	public void formatToWidthImpl(int mps, IPage ipage)
	{
	  super.formatToWidthImpl(mps,ipage);

	  // The lines are cleared first so that formatting the cell again does not duplicate the
	  // caption.
	  clearLines();
      // WRITING THE CAPTION.
	  // the caption is added as a Line of text and formatted to the image width
	  String s = getStringNonInherited("caption-text");
	  if (s != null && s.length() > 0)
	  {
		Line line = new Line();
		line.addText(s);
		this.addLine(line);

		TextFormatter formatter = TextFormatter.getInstance();
	  	// The caption wraps to the image width, not the cell width. With a width of 0 the line is
	  	// still added but is not formatted.
	  	int width = block == null ? 0 : block.getImageWidth();
	  	if (width != 0)
	  	{
	  		formatter.formatToWidthImpl(width, this, ipage);
	  	}
	  }
	}

	public int recalculateHeight()
	{
		// superHeight is the image cell's height with padding and minimum, possibly from the
		// cache. The caption line heights are added on top of it.
		superHeight = area.height  = super.recalculateHeight();

        if (lines != null)
        {
        	for (int i = 0; i < lines.size(); i++)
            {
            	area.height += ((Line)lines.get(i)).recalculateHeight();
            }
        }
    	return area.height;
	}

	/**
	 * @return formatted
	 */
	public boolean hasBeenFormatted()
	{
		return formatted;
	}

	// - write the image
	// - then write the caption lines below it
    public void addObjectsToPageImpl(IPage page, int minHeightMps)
    {
       // The image is written first. The caption then starts superHeight below the cell top, moved
       // by the bottom padding and the vertical offset.
       super.addObjectsToPageImpl(page, minHeightMps);

	   // WRITE CAPTION
	   int y = area.y - superHeight + area.paddingBottom - verticalAdjustment();
	   // STARTING HORIZONTAL POSITION - hard coded to be left
	   int x = area.x + area.paddingLeft;

       // write the image caption lines
       Line.writeLinesToPage(x, y, lines, page);

    }
}
