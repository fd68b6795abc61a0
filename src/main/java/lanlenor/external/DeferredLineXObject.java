/*
 * A form XObject whose content is one text line laid out late, once forward references such as
 * page totals can be resolved. The constructor stores the line, its logical and physical page
 * numbers, and the width of the line's parent area. createContent then substitutes the references
 * and reflows the line at that saved width on a fresh Page. It writes that page's resources and
 * content into this object's own stream. Font resources come from the page during that write, not
 * from getFonts.
 */
package lanlenor.external;

import java.util.Set;

import lanlenor.common.Names;
import lanlenor.interfaces.IEnumerateUsedFonts;
import lanlenor.renderer.DictionaryWithStream;
import lanlenor.renderer.Page;
import lanlenor.renderer.PrimitiveArrayExpandable;
import lanlenor.renderer.PrimitiveDictionary;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.UsedFontCollection;
import lanlenor.text.Line;
import lanlenor.text.TextBlock;
import lanlenor.text.TextFormatter;

public class DeferredLineXObject extends FormXObject implements IEnumerateUsedFonts {
	private int logicalPageNumber_;
	private int physicalPageNumber_;
	private Line deferredLine;
	private int savedWidthMps;
	
	public DeferredLineXObject(int logical, int physical, int objectnumber, Line _line) {
		super(objectnumber);
		logicalPageNumber_ = logical;
		physicalPageNumber_ = physical;
		deferredLine = _line;
		if (_line.getParent() != null) {
			// Stays 0 when the line has no parent; this is the width createContent reflows the
			// line to.
			savedWidthMps = _line.getParent().area.width;
		}
	}
	
	public void createContent(RenderingContext rc, int highestLogicalPageNumber) {
		if (deferredLine == null) {
			return;
		}
		// Must run before formatting so the line is measured with the substituted text, not the
		// placeholder.
		deferredLine.replaceForwardReferences(logicalPageNumber_,physicalPageNumber_,highestLogicalPageNumber);
			
		TextFormatter form = TextFormatter.getInstance();
		Page page = new Page(rc,logicalPageNumber_,physicalPageNumber_);
		TextBlock block = new TextBlock();
		block.setParent(deferredLine.getParent());
		block.setFormatted(true);
		block.addLine(deferredLine);
		form.formatToWidthImpl(savedWidthMps,block,page);
		// The line is moved to the origin so it is drawn in the form's own coordinates rather than
		// at its place on the original page.
		deferredLine.area.x = 0;
		deferredLine.area.y = 0;
		deferredLine.setWriteDeferredObjects(true);
		deferredLine.addObjectsToPage(page);

		DictionaryWithStream stream = this;
		initContent();
		boolean outputDeferredObjects = true;
		
		UsedFontCollection usedFonts = new UsedFontCollection();

		// Resources are filled before the content is written, and the same usedFonts collection is
		// then handed to writeUnwrittenFontsToObjectList.
		page.populateResourcesDictionary(rc,getResourcesDictionary(),getProcSet(),usedFonts);		
		page.writePageContentOntoStream(rc,stream,getProcSet(),outputDeferredObjects);	
		page.writeUnwrittenFontsToObjectList(rc, usedFonts);
	}

	protected boolean usesFonts() {
		return true;
	}
	
	/**
	 * Returns no font set; the fonts this form needs enter its resources through the page in
	 * createContent.
	 */
	public Set getFonts() {
		return null;
	}

	protected void addProcSet(PrimitiveDictionary resourcesDictionary) {
		PrimitiveArrayExpandable procset = new PrimitiveArrayExpandable();
		procset.add(Names.PDF);
		procset.add(Names.TEXT);
		resourcesDictionary.addEntry(Names.PROCSET,procset);
	}
	
	public Line getLine() {
		return deferredLine;
	}

	/**
	 * @return Returns the logicalPageNumber_.
	 */
	public int getLogicalPageNumber() {
		return logicalPageNumber_;
	}
}
