package lanlenor.renderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lanlenor.Block;
import lanlenor.PDFDocument;
import lanlenor.common.AreaProperties;
import lanlenor.common.Position;
import lanlenor.common.Version;
import lanlenor.external.ImageXObject;
import lanlenor.instructions.InstructionBlock;
import lanlenor.tables.DefaultPriorities;
import lanlenor.tables.Table;
import lanlenor.text.TextBlock;

/**
 * This class is used to initialise Pages, and populate Pages with a set of header objects
 * (field<i>current</i>) whilst Blocks from the XSLFO code are added normally.
 */
public class PageCreator {
	/**
	 * Blocks flagged keep-with-next wait here until a block without that flag arrives, so the
	 * whole group can be moved to a fresh page together.
	 */
	private List keepWithNextList_ = new ArrayList();
	
	private Page current;
	
	/** whether or not we have had a block yet (if false, when a block is added, do a nextPage() to initialise */
	private boolean atStartOfDocument = true;
	
	private RenderingContext _rc;
	
	/**
	 * Can be reset by the argument of initialiseNewPage; the physical number below only ever
	 * counts up, one per Page created.
	 */
	private int logicalPageNumber_ = 1;
	private int physicalPageNumber_ = 1;
	
	/* The next variables are all in millipoints*/
	/** precalculated for efficiency, the page size without the header or footer. */
	private int unadjustedPageMaxAvailableMps;
	
	/** precalculated for efficiency, the page size without the footer */
	private int pageMaxAvailableMps;
	
	/** precalculated for efficiency, the size of the footer (if there is one) */
	private int footerSizeMps;

	/**
	 * Initialise
	 * 
	 * @param rc current rendering context
	 */
	public void initialise(RenderingContext rc) {
		_rc = rc;
		
		// The catalog must exist before any page is saved, because saveCurrentPage does nothing
		// while it is null.
		_rc.setCatalog(new Catalog(_rc));
	}
	
	/**
	 * Terminate
	 * 
	 * 
	 * @param rc current rendering context
	 */
	public void terminate(RenderingContext rc) {
		// Blocks still held as keep-with-next are placed before the last page is saved; otherwise
		// they would never be output.
		outputFinalKeepWithNextBlocks();
		
		_rc = rc;
		Map images = rc.getDocument().getImages();
		if (images != null) {
			// The rendered objects of every image are appended to the catalog's collection of
			// unwritten objects.
			Collection col = _rc.getCatalog().getUnwrittenObjects();
			addImages(col, images, rc);
		}
		
		saveCurrentPage();
	}

	/**
	 * Create a new page
	 * 
	 * @param nextPageNumber the page number to slap on the new one(if any)
	 */
	public void initialiseNewPage(Integer nextPageNumber) {
		// A given number restarts logical numbering from that value; physical numbering carries on
		// unchanged.
		if (nextPageNumber != null) logicalPageNumber_ = nextPageNumber.intValue();
		
		// Post-increment: this page takes the current numbers and both counters then hold the next
		// page's numbers.
		current = new Page(_rc, logicalPageNumber_++, physicalPageNumber_++);
		// Each page works on its own clone of the document area, so per-page changes do not alter
		// the document's area.
		current.area = (AreaProperties)_rc.getDocument().area.clone();
	
		current.initialiseOffset();
		
		// Body space starts as the full inner height and is reduced below for header and footer.
		// Example: 800000 inner, header 50000 plus 10000 spacing, footer 40000, gives 700000.
		unadjustedPageMaxAvailableMps = current.area.getInternalHeight();
		pageMaxAvailableMps = unadjustedPageMaxAvailableMps;
		
		Table header = _rc.getDocument().getPageHeader();
		Table watermark = _rc.getDocument().getWatermark();
		
		/* if there is a header, set up variables */
		if (header != null) {
			header.reset();
			current.formatWidthAndHeight(header);
			pageMaxAvailableMps -= header.getHeight() + header.area.spaceafter + header.area.getSpaceBefore();
		}
		
		/* if there is a watermark, set up variables */
		if (watermark != null) {
			watermark.reset();
			// The watermark is only sized here, for centring later; unlike the header it takes no
			// body space.
			current.formatWidthAndHeight(watermark);
		}

		/* if there is a footer, set up variables */
		footerSizeMps = 0;
		Table footer = _rc.getDocument().getPageFooter();
		if (footer != null) {
			footer.reset();
			current.formatWidthAndHeight(footer);
			footerSizeMps = footer.getHeight() + footer.area.getSpaceBefore() + footer.area.spaceafter;
			pageMaxAvailableMps -= footerSizeMps;
		}
		
		/* if there is a header, screw it on... this is possible because of the variables
		 * calculated above */
		if (header != null) {
			// The header is placed only after the footer size is known, because both limits are
			// passed in.
			current.addBlockWhichIsNotFooter(header, pageMaxAvailableMps, footerSizeMps, false);
		}
		
		/* if there is a watermark, screw it on... this is possible because of the variables
		 * calculated above */
		if (watermark != null) {
			watermark.setAttribute("priority", DefaultPriorities.WATERMARK_PRIORITY);
			
			String s = watermark.getStringNonInherited("absolute-x");
			int power = 1000;
			if ((s == null) || (s.length() == 0)) {
				/* need to calculate x for watermark */
				int width = current.area.getInternalWidth() / 2 - watermark.area.width / 2;
				width += current.area.marginLeft;
				/* millipoints to points */
				width /= power;
				watermark.setAttribute("absolute-x", String.valueOf(width));
			}
			
			s = watermark.getStringNonInherited("absolute-y");
			if ((s == null) || (s.length() == 0)) {
				/* need to calculate y for watermark */
				int height = current.area.getInternalHeight() / 2 + watermark.area.height / 2;
				height += current.area.getSpaceBefore();
				/* millipoints to points */
				height /= power;
				watermark.setAttribute("absolute-y", String.valueOf(height));
			}
			
			// The watermark is checked against the whole page height with no footer reserve, so
			// body space is not a limit for it.
			current.addBlockWhichIsNotFooter(watermark, current.area.height, 0, true);
		}
	}

	/**
	 * begin filling in a page. This used to handle the case of an initial
	 * instruction block at the start of a document (which is still handled).
	 * 
	 * @param block to be added
	 */
	public void initialiseIfFirstBlock(Block block) {
		// Before the first content block, instruction blocks run without opening a page; those not
		// valid at the start are dropped.
		if (atStartOfDocument) {
			// handle startup instruction block case
			if (block instanceof InstructionBlock) {
				InstructionBlock ib = (InstructionBlock) block;
				if (ib.validAtStartOfDocument()) {
					ib.execute(_rc, this);
				}
				return;
			}
			
			atStartOfDocument = false;
			// Only a block that is not an instruction ends the start of the document and opens the
			// first page.
			initialiseNewPage(null);
		} else if (current == null && !(block instanceof InstructionBlock)) {
			// also need to do this instruction is not an instruction
			initialiseNewPage(null);
		}
	}

	/**
	 * If the held blocks plus the block that ends the run do not fit in the remaining space, break
	 * the page first so they start together. The ending block itself is added later by the caller.
	 */
	protected void outputKeepWithNextBlocks(Block block) {
		if (keepWithNextList_.size() > 0) {
			// Copy and clear before re-adding, so the held blocks are not seen as pending again
			// while they are placed.
			List copy = new ArrayList(keepWithNextList_);
			keepWithNextList_.clear();
			
			/* add enough height for non-KWN of blocks upto block... */
			int available = current.getAvailableSpace(pageMaxAvailableMps, footerSizeMps);
			
			current.formatWidthAndHeight(block);
			// The ending block counts its space before and its height, but not its space after.
			int totalMps = block.area.getSpaceBefore() + block.area.height;
			
			Iterator itr = copy.iterator();
			while (itr.hasNext()) {
				Block kblock = (Block)itr.next();
				
				totalMps += kblock.area.getSpaceBefore();
				current.formatWidthAndHeight(kblock);
				totalMps += kblock.area.height; 
				totalMps += kblock.area.spaceafter;
			}
			// A group taller than a whole page still causes only this one break; the blocks then
			// flow through addBlock as usual.
			if (totalMps > available) {
				startNextPage();
			}
			
			/* okay, spit out the remaining objects (if any) */
			Iterator itr1 = copy.iterator();
			while (itr1.hasNext()) {
				Block kblock = (Block)itr1.next();
				
				addBlock(kblock, true);
			}
		}
	}
	
	/**
	 * Same check as above at document end, where no block follows the group.
	 */
	protected void outputFinalKeepWithNextBlocks() {
		if (keepWithNextList_.size() > 0) {
			List copy = new ArrayList(keepWithNextList_);
			keepWithNextList_.clear();
			
			/* add enough height for non-KWN of blocks upto block... */
			int available = current.getAvailableSpace(pageMaxAvailableMps, footerSizeMps);
			int totalMps = 0;
			
			Iterator itr = copy.iterator();
			while (itr.hasNext()) {
				Block kblock = (Block)itr.next();
				
				totalMps += kblock.area.getSpaceBefore();
				current.formatWidthAndHeight(kblock);
				totalMps += kblock.area.height; 
				totalMps += kblock.area.spaceafter;
			}
			if (totalMps > available) {
				startNextPage();
			}
			
			/* okay, spit out the remaining objects (if any) */
			Iterator itr1 = copy.iterator();
			while (itr1.hasNext()) {
				Block kblock = (Block)itr1.next();
				
				addBlock(kblock, true);
			}
		}
	}
	
	
	/**
	 * Add a block to the pages, forcing a page break if it is simply too high.
	 * 
	 * @param block to add to the page
	 */
	public void addBlock(Block block) {
		addBlock(block, false);
	}
	
	/**
	 * Add a block to the pages (but not a table!), forcing a page
	 * break if it is too high.
	 * 
	 * @param _block to add to the page
	 */
	public void addBlock(Block _block, boolean outputtingKWNBlocks) {
		initialiseIfFirstBlock(_block);
		
		boolean kwn = _block.getBoolean("keep-with-next");
		
		// Flagged blocks are held only when not flushing; while flushing they are placed directly.
		if (!outputtingKWNBlocks && kwn) {
			keepWithNextList_.add(_block);
			return;
		}
		
		// A block without the flag flushes the held group first, so the group comes before it.
		if (!outputtingKWNBlocks && !kwn && keepWithNextList_.size() > 0) {
			/* treat the case of outputting some keep-with-next blocks */
			outputKeepWithNextBlocks(_block);
		}
		
		// Work queue: overflow pieces go to the front and are placed before anything else.
		LinkedList blocks = new LinkedList();
		blocks.add(_block);
		
		while (blocks.size() > 0) {
			Block block = (Block)blocks.removeFirst();
			if (block instanceof InstructionBlock) {
				((InstructionBlock)block).execute(_rc, this);
				continue;
			}
			
			Block[] remainingBlocks = current.addBlockWhichIsNotFooter(block, pageMaxAvailableMps, footerSizeMps, false);
			if (remainingBlocks != null && remainingBlocks.length > 0) {
				// Pushed in reverse, so remainingBlocks[0] is taken next.
				for (int i = remainingBlocks.length - 1; i >= 0; i--) {
					blocks.addFirst(remainingBlocks[i]);
				}
				
				// Only a single remainder starts a new page; several remainders are all retried on
				// the current page.
				if (remainingBlocks.length == 1) {
					/* some content did flow onto the next page...*/
					saveCurrentPage();
					initialiseNewPage(null);
				}
			}
		}
	}
	
	
	protected void startNextPage() {
		saveCurrentPage();
		initialiseNewPage(null);
	}

	/**
	 * Add a block to the pages, forcing a page
	 * break if it is too high.
	 * 
	 * @param _block to add to the page
	 */
	public void addIncompleteBlock(Table _block) {
		// could be that the entire table itself is dirty
		if (_block == null) return;

		// Tables are placed only in whole pages. When NotEnoughData is thrown, progress is copied
		// back into _block and the method returns, leaving the current page open for a later call.
		initialiseIfFirstBlock(_block);
			
		LinkedList blocks = new LinkedList();
		blocks.add(_block);
		
		while (blocks.size() > 0) {
			Block block = (Block)blocks.removeFirst();
			
			Block[] remainingBlocks = null;
			try {
				// True only when no further pieces of this table are queued.
				boolean isLastPageOfThisTable = blocks.size() == 0;
				
				remainingBlocks = current.addBlockWhichIsNotFooterWholePagesOnly(block, pageMaxAvailableMps, footerSizeMps, isLastPageOfThisTable);
			} catch (NotEnoughData e) {
				/* record the amount of work done and save state */
				if (block instanceof Table) {
					Table lessThanPage = (Table)block;
					
					// Stores where the partial piece stopped, so the next call on _block resumes
					// there.
					_block.setStartIndexAndEntriesFrom(lessThanPage);
					
					return;
				}
			}
			if (remainingBlocks != null && remainingBlocks.length > 0) {
				for (int i = remainingBlocks.length - 1; i >= 0; i--) {
					blocks.addFirst(remainingBlocks[i]);
				}
				
				if (remainingBlocks.length == 1) {
					/* some content did flow onto the next page...*/
					saveCurrentPage();
					initialiseNewPage(null);
				}
			}
		}
	}
	
	/**
	 * Draws a 6-point notice centred across the page at y 12000.
	 */
	private void angPage() {
		if (current == null) return;
		if (_rc.getCatalog() == null) return;
		if (_rc.getDocument() == null) return;
		
		String text = "created with evaluation software from www.vendor.example";
		TextBlock block = new TextBlock();
		block.setParent(_rc.getDocument());
		block.addText(text);
		
		block.setAttribute("font-name", "Times"); /* safely embeddable */
		block.setAttribute("font-size", "6");
		block.setAttribute("align", "middle");
		
		block.formatToWidth(current.area.width, current);
		
		/* add the block */
		Position pos = new Position(100, 0);
		// Example: page width 595000 and text width 200000 give x 197500.
		pos.x = current.area.width / 2 - block.area.width / 2;
		pos.y = 12000;
		current.addBlockToPage(block, pos);	
	}
	
	/**
	 * Create all Objects associated with the current page, and write them
	 * to the stream. Clears the current page from memory.
	 */
	public void saveCurrentPage() {
		// Does nothing when there is no open page, catalog or document.
		if (current == null) return;
		if (_rc.getCatalog() == null) return;
		if (_rc.getDocument() == null) return;

		// The notice and footer are added at save time, after all body content.
		if (Version.getEvaluation()) angPage();
		
		Table footer = _rc.getDocument().getPageFooter();
		if (footer != null) {
			current.addFooter(footer);
		}
		
		// then adds page fully-formed catalog
		if (current != null) {
			_rc.getCatalog().addPage(_rc, current);
		}
	    PDFDocument doc = (PDFDocument)_rc.getDocument();
	    // Pending objects are written at every page save instead of being held until the end.
	    doc.writeSomeObjects();
		
	    // Null marks that no page is open; the next content block opens one.
	    current = null;	
	}

    private void addImages(Collection objects, Map images, RenderingContext rc) {
    	
		for (Iterator itr = images.keySet().iterator(); itr.hasNext(); ) {
			String name = (String) itr.next();

			ImageXObject image = (ImageXObject) images.get(name);
			// Names that map to null are skipped.
			if (image != null) {
				objects.addAll(image.getRenderedObjects(rc));
			}
        }
    }

	public void setRenderingContext(RenderingContext rc) {
		_rc = rc;
	}
}
