package lanlenor.renderer;

import java.util.ArrayList;
import java.util.Collection;

import lanlenor.common.Names;

/**
 * Responsible for maintaining the Page Tree portion of a document as the
 * PDF implementation currently uses a single level of branch nodes off
 * the leaf nodes which are the actual pages themselves.
 */
public class PageTree extends PDFDictionary {
	/**
	 * Pages added in TOC mode go under this separate node.
	 */
	private PageTree _tocSubnode;
	private boolean _tocMode;
	
	private ArrayList _objects = new ArrayList();
	
	/** the Kids field of dictionary */
	private ListOfIndirectReferences _kids = new ListOfIndirectReferences();
	
	/** the node which is building to the number defined above */
	private PageTree _subnode = null;
	
	/** pages per node in page tree */
	private static int PAGES_PER_NODE_IN_PAGE_TREE = 33;
	
	/** number of pages currently in this part of the Page Tree */
	private int _pageCount = 0;
		
	public PageTree(int _number) {
		super(_number);
		
		// set this object name /Type=/Pages
		addEntry(Names.NAME_TYPE, Names.NAME_PAGES);
	}
	
	/**
	 * Instruct this PageTree to add the page instance passed in to it's
	 * internal list of Pages. Note that this method does not write
	 * any rendered objects, you must call getAndClearUnrenderedPages() to
	 * get the rendered objects which you can write to the file.
	 *
	 */
	public void addPage(RenderingContext rc, Page page) {
		// When the open subnode already has 33 kids, it is closed and a new one is created for
		// this page.
		if (!_tocMode) {
			if (_subnode == null) {
				_subnode = new PageTree(rc.getNext());
			}
			
			// add the page as a kid of this node
			if (_subnode._kids.size() >= PAGES_PER_NODE_IN_PAGE_TREE) {
				renderSubNode(rc);
			}
			
			// renderSubNode sets _subnode to null, so it is created again here.
			if (_subnode == null) {
				_subnode = new PageTree(rc.getNext());
			}
		
			_subnode._kids.add(new IndirectReferenceStub(page));
			page.makePDFObjects(rc, _objects, _subnode);
		} else {
			// setTOCLocation must have run before TOC mode, because _tocSubnode is created only
			// there.
			_tocSubnode._kids.add(new IndirectReferenceStub(page));
			page.makePDFObjects(rc, _objects, _tocSubnode);			
		}
		
		// Counts normal and TOC pages together.
		_pageCount++;
	}

	
	/**
	 * Called once per document to produce the data required to generate a correct page tree
	 */
	public Collection makePDFObjects(RenderingContext rc) {
		// The last open subnode must be closed before the root's Count and Kids are written.
		renderSubNode(rc);
		renderTOCSubNode(rc);
		
		// Count is the total number of pages, not the number of direct kids.
		addEntry(Names.NAME_COUNT, new PrimitiveInteger(_pageCount));
		addEntry(Names.NAME_KIDS, _kids);

		// add in this object to the PDF
		_objects.add(new RenderedObject(rc, this));
		
		return _objects;
	}

    private void renderTOCSubNode(RenderingContext rc) {
    	if (_tocSubnode == null) return;
    	
		_tocSubnode.addEntry(Names.NAME_COUNT, new PrimitiveInteger(_tocSubnode._kids.size()));
		_tocSubnode.addEntry(Names.NAME_KIDS, _tocSubnode._kids);
		_tocSubnode.addEntry(Names.NAME_PARENT, new IndirectReference(this));
		// add in this object to the PDF
		_objects.add(new RenderedObject(rc, _tocSubnode));
    }
	
	private void renderSubNode(RenderingContext rc) {
		if (_subnode == null) return;
		
		_subnode.addEntry(Names.NAME_COUNT, new PrimitiveInteger(_subnode._kids.size()));
		_subnode.addEntry(Names.NAME_KIDS, _subnode._kids);
		_subnode.addEntry(Names.NAME_PARENT, new IndirectReference(this));
		// add in this object to the PDF
		_objects.add(new RenderedObject(rc, _subnode));
		
		// tell this subnode, it's now sort of closed active...
		_kids.add(new IndirectReferenceStub(_subnode));
		_subnode = null;
	}
	
	/**
	 * Return the count of pages that have been created in this object.
	 * 
	 * @return integer representing the number of pages
	 */
	public int getPageCount() {
		return _pageCount;
	}
	
	/**
	 * Return the highest page number generated so far.
	 * 
	 * @return n+1 where <code>n</code> is the number of the last page added
	 */
	public int getHighestPageNumber() {
		// With 5 pages added this returns 6.
		return getPageCount() + 1;
	}
	

    /**
     * Hands over the objects collected so far and starts an empty list, so each object is returned
     * only once.
     */
    public ArrayList getAndClearUnrenderedPages() {
    	ArrayList result = _objects;
    	_objects = new ArrayList();
    	
    	return result;
    }

    public void changeToTOCMode(RenderingContext rc) {
		_tocMode = true;
		// Closes the open subnode, so normal pages added after TOC mode ends start a new one.
		renderSubNode(rc); 
    }
    
    public void setTOCLocation(RenderingContext rc) {
		// Closes the open subnode first, so the TOC node comes after the pages added so far in
		// Kids.
		renderSubNode(rc);
		
		// create the TOC node once and register it as a kid of this node
		if (_tocSubnode == null) {
			_tocSubnode = new PageTree(rc.getNext());
			_kids.add(new IndirectReferenceStub(_tocSubnode));
		}	
    }
}
