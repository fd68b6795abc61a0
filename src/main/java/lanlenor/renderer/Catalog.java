/*
 * Builds the PDF document catalog and gathers the objects the document writes. Pages go into a
 * page tree as they arrive, while outline entries, named destinations, XObject placeholders,
 * deferred lines and fonts are collected alongside. makePDFObjects then appends, in a fixed order,
 * the page tree's objects, the names dictionaries, the catalog itself, the outlines, the XObjects,
 * the deferred lines and the fonts to the unwritten list. Object numbers come from the rendering
 * context given to the constructor, so placeholders can be referenced before their content exists.
 */
package lanlenor.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import lanlenor.TOCEntry;
import lanlenor.common.Errors;
import lanlenor.common.Keywords;
import lanlenor.common.Names;
import lanlenor.external.DeferredLineXObject;
import lanlenor.external.TotalPagesXObject;
import lanlenor.external.XObjectPlaceHolder;
import lanlenor.interfaces.IFont;
import lanlenor.interfaces.IUnicodeFont;
import lanlenor.logging.Logger;
import lanlenor.text.ContainsInlines;
import lanlenor.text.Line;

public class Catalog extends PDFDictionary {

	private PageTree pageTree;

	private RenderingContext rc_;
	private OutlineTree outlineTree;
	private Map deferredLines;
	private PDFNameTree destsDictionary_;

	/**
	 * Make a catalog with a newly-created page tree.
	 */
	public Catalog(RenderingContext rc) {
		super();
		rc_ = rc;
		// The catalog draws its object number from the context before the page tree draws one.
		setNumber(rc_.getNext());
		setGeneration(0);
		pageTree = new PageTree(rc_.getNext());

		outlineTree = new OutlineTree(rc);
		addEntry(Names.NAME_TYPE, Names.CATALOG);
		addEntry(Names.NAME_PAGES, new IndirectReference(pageTree));
		addEntry(Names.OUTLINES, new IndirectReference(outlineTree));
	}

	/**
	 * Returns true if outlines are needed.
	 */
	public boolean hasOutlines() {
		return ! outlineTree.isEmpty();
	}

	/**
	 * Add another page to the catalog.
	 */
	public void addPage(RenderingContext rc, Page page) {
		// A number of 0 marks a page not yet numbered; only such pages get a new number, so
		// re-adding a page keeps its number.
		if (page.getNumber() == 0)
			page.setNumber(rc.getNext());
		pageTree.addPage(rc, page);
	}
	
	public long getCountOfEntries() {
		return _writtenObjects.size();
	}

	/**
	 * Returns the list of objects that have been written.
	 */
	public LinkedList getWrittenObjects() {
		return _writtenObjects;
	}
	
	public LinkedList getUnwrittenObjects() {
		return _unwrittenObjects;
	}
	
	public void makeSomePDFObjects(RenderingContext rc) {
		// The page tree's pending pages are taken and cleared in one call, so each one is queued
		// for writing once.
		ArrayList renderedPages = pageTree.getAndClearUnrenderedPages();
		_unwrittenObjects.addAll(renderedPages);
	}

	/**
	 * Creates a collection of PDFObjects which are to be written out.
	 * It will recurse down the pageTree and the descendent Pages.
	 */
	public void makePDFObjects(RenderingContext rc) {
		_unwrittenObjects.addAll(pageTree.makePDFObjects(rc));
		// The PageMode and Names entries are added to this dictionary before it is wrapped in a
		// RenderedObject below.
		if (hasOutlines())
			addEntry(Names.PAGEMODE, Names.USEOUTLINES);
		if (destsDictionary_ != null) {
			PDFDictionary namesDictionary = new PDFDictionary();
			// Both dictionaries are numbered before references to them are built, and the name
			// tree's objects are queued ahead of the names dictionary.
			namesDictionary.setNumberIfZero(rc);
			destsDictionary_.setNumberIfZero(rc);
			addEntry(Names.NAMES, new IndirectReference(namesDictionary));
			namesDictionary.addEntry(Names.DESTS, new IndirectReference(destsDictionary_));
			destsDictionary_.makePDFObjects(rc, _unwrittenObjects);
			_unwrittenObjects.add(new RenderedObject(rc, namesDictionary));
		}
		_unwrittenObjects.add(new RenderedObject(rc, this));
		outlineTree.makePDFObjects(rc, _unwrittenObjects);
		_unwrittenObjects.addAll(generateXObjects(rc));
		_unwrittenObjects.addAll(generateFontsForXObjects(rc));
		_unwrittenObjects.addAll(generateDeferredObjects(rc));
		writeFonts(rc);
	}

	private Map xobjects;

	/**
	 * Retrieves the XObjectPlaceHolder with that name.
	 * 
	 * <P>If it exists, the information is returned as the XObjectPlaceHolder
	 * fields.
	 * 
	 * <P>If it does not exist, this code will seed with the correct object number, etc,
	 * and return that. It is expected that the object will be created later.
	 * 
	 * @param name Name of the object
	 */
	
	public XObjectPlaceHolder getXObjectByName(String name) {
		
		// The map is created on first use; a name already present returns the same holder, so each
		// name draws only one object number.
		if (xobjects == null)
			xobjects = new HashMap();
		
		Object x = xobjects.get(name);
		
		if (x != null)
			return (XObjectPlaceHolder) x;
		
		XObjectPlaceHolder holder = new XObjectPlaceHolder();
		
		// The placeholder gets its object number now, so references can be written before the
		// object itself is built.
		holder.setNumber(rc_.getNext());
		
		holder.setName(name);
		
		xobjects.put(name,holder);
		
		return holder;
	}
		
	/**
	 * True when an <object> has declared the named XObject as one that generateXObjects makes, so
	 * that references can invoke it.
	 */
	public boolean declaresXObject(String name) {
		// A holder that exists but has any other type, or a null type, gives false.
		return xobjects != null && name != null && xobjects.get(name) != null
				&& Keywords.TOTALPAGES.equals(((XObjectPlaceHolder) xobjects.get(name)).type);
	}

	public LinkedList generateXObjects(RenderingContext rc) {

		LinkedList results = new LinkedList();
				
		if (xobjects == null) 
			return results;

		Iterator itr = xobjects.keySet().iterator();
		
		while (itr.hasNext()) {
			String name = (String) itr.next();
			
			XObjectPlaceHolder holder = (XObjectPlaceHolder) xobjects.get(name);
			
			if (holder == null) 
				continue;
			
			// the page count is known now
			if (!holder.objectWasCreated && Keywords.TOTALPAGES.equals(holder.type)) {
				// Built only once per holder; the objectWasCreated flag stops a later call from
				// replacing it.
				holder.object = new TotalPagesXObject(holder.getNumber(), pageTree.getPageCount(), holder.getName(),
						holder.fontName, holder.fontSize);
				holder.objectWasCreated = true;
			}
			
			// Holders never given an object are left out of the results and logged as a warning
			// with their name.
			if (holder.objectWasCreated)
				results.add(new RenderedObject(rc, holder.object));
			else
				Logger.getLogger()
					.warning(Catalog.class, "generateXObjects", Errors.ERR_280_OBJECT_DECLARED_NOT_DEFINED, name);
		}
		
		return results;
	}
	
	
	public PageTree getPageTree() {
		return pageTree;
	}
	
	public LinkedList generateFontsForXObjects(RenderingContext rc) {

		LinkedList results = new LinkedList();
				
		if (xobjects == null)
			return results;

		// Fonts used by each holder's object are gathered and passed to
		// writeUnwrittenFontsToObjectList; the returned list itself is always empty.
		UsedFontCollection used = new UsedFontCollection();

		Iterator itr = xobjects.keySet().iterator();
		
		while(itr.hasNext()) {
			String name = (String) itr.next();
			
			XObjectPlaceHolder holder = (XObjectPlaceHolder) xobjects.get(name);
			
			if (holder == null) 
				continue;
			
			used.update(holder.object);
		}
		
		used.writeUnwrittenFontsToObjectList(rc);
		
		return results;
	}

	public void addOutlineEntry(
		PDFObject _target, 
		String _title, 
		String _key, 
		String _level, 
		float _x, 
		float _y, 
		boolean _open)
	{
		outlineTree.addOutlineEntry(_target,_title,_key,_level,_x,_y,_open);
	}
	
	public void addDeferredLine(int logicalPageNumber, int phyiscalPageNumber, DeferredLineXObject _arg) {
		if (deferredLines == null)
			deferredLines = new HashMap();
			
		// Lines are grouped under their physical page number, and the list for a page is created
		// with its first line.
		ArrayList coll = (ArrayList) deferredLines.get(new Integer(phyiscalPageNumber)); 
		
		if (coll == null) {
			coll = new ArrayList();
			deferredLines.put(new Integer(phyiscalPageNumber),coll);
		}
		
		coll.add(_arg);
	}

	/**
	 * A line container whose lines keep insertion order; it always reports itself formatted and
	 * without dynamic content, and markAsFormatted does nothing.
	 */
	private class LineHolder implements ContainsInlines {

		private ArrayList lines = new ArrayList();
		
		public void addLine(Line line) {
			lines.add(line);
		}

		public void clearLines() {
			lines.clear();
		}

		public ArrayList getLines() {
			return lines;
		}
		
		public boolean hasDynamicContent() {
			return false;
		}

		public boolean hasBeenFormatted() {
			return true;
		}
		
		public void markAsFormatted() {}
	}
	
	public LinkedList generateDeferredObjects(RenderingContext rc) {

		LinkedList results = new LinkedList();
		
		if (deferredLines == null)
			return results;
		
		// Two passes are needed because every line's logical page number must be seen before any
		// content is created; with lines on logical pages 1, 3 and 2, each createContent gets 3,
		// and with no DeferredLineXObject entries it stays -1.
		int highestLogicalPageNumber = -1;
		
		Iterator itr = deferredLines.keySet().iterator();
		
		// get the highest logical page number
		
		while (itr.hasNext()) {
			ArrayList coll = (ArrayList) deferredLines.get(itr.next());
			
			for (int i = 0; i < coll.size(); i++) {
				Object object = coll.get(i);
				
				if (object instanceof DeferredLineXObject) {
					DeferredLineXObject xo = (DeferredLineXObject) object;
					highestLogicalPageNumber = Math.max(highestLogicalPageNumber,xo.getLogicalPageNumber());
				}
			}
		}
				
		itr = deferredLines.keySet().iterator();
		
		while (itr.hasNext()) {
			Object key = itr.next();
			ArrayList coll = (ArrayList) deferredLines.get(key);
			
			for (int i = 0; i < coll.size(); i++) {
				Object object = coll.get(i);
				
				if (object instanceof DeferredLineXObject) {
					DeferredLineXObject xo = (DeferredLineXObject) object;
					xo.createContent(rc, highestLogicalPageNumber);
					results.add(new RenderedObject(rc, xo)); 
				}
			}
		}
		
		return results;
	}


	/**
	 * Objects queued for output, in the order makePDFObjects and makeSomePDFObjects append them.
	 */
	private LinkedList _unwrittenObjects = new LinkedList();
	private LinkedList _writtenObjects = new LinkedList();

	
	/**
	 * A HashSet, so a font added twice is stored once and fonts are rendered in no set order.
	 */
	private Set fontsInDocument_;
	
	public void addFont(IFont font) {
		if (fontsInDocument_ == null)
			fontsInDocument_ = new HashSet();
		fontsInDocument_.add(font);
	}
	
	public void writeFonts(RenderingContext rc) {
		if (fontsInDocument_ == null)
			return;
		
		Iterator itr = fontsInDocument_.iterator();
		
		while (itr.hasNext()) {
			IFont ifont = (IFont) itr.next();
			
			// Unicode fonts are subset, using the context's object numberer, before their objects
			// are rendered and queued.
			if (ifont instanceof IUnicodeFont)
				((IUnicodeFont) ifont).subset(rc.getObjectNumberer());
			
			_unwrittenObjects.addAll(ifont.render(rc));
		}
	}


	public void addNamesDestination(String name, Page page, float x, float y) {
		if (name == null || page == null)
			return;
		
		if (destsDictionary_ == null)
			destsDictionary_ = new PDFNameTree();

		// Destination array: page reference, XYZ, x, y raised by 50, then null; a y of 700 becomes
		// 750.
		PrimitiveArrayExpandable ex = new PrimitiveArrayExpandable();
		ex.add(new IndirectReference(page));
		ex.add(Names.XYZ);
		ex.add(new PrimitiveInteger(x));
		ex.add(new PrimitiveInteger(y + 50));
		ex.add(new PrimitiveNull());
		
		Map uids = rc_.getDocument().getUIDs();
		
		// UIDs are looked up by the lower-cased name while the destination keeps the name as
		// given; a matching TOC entry takes the page's logical page number.
		TOCEntry entry = (TOCEntry) uids.get(name.toLowerCase());
		
		if (entry != null)
			entry._logicalPageNumber = page.getLogicalPageNumber();

		destsDictionary_.addEntry(name, ex);
	}

	/**
	 * Switches the page tree to TOC mode.
	 */
	public void changeToTOCMode() {
		pageTree.changeToTOCMode(rc_);
	}
	
	public void setTOCLocation() {
		pageTree.setTOCLocation(rc_);
	}
}
