/*
 * Lays out blocks on one PDF page and then turns the page's collected objects into PDF objects.
 * currentOffsetY is a vertical cursor measured up from the bottom of the page. initialiseOffset
 * sets it to the top, and the addBlock methods lower it as blocks are placed down to endOfPage,
 * which is space-after plus the footer height. Blocks that do not fit come back to the caller
 * either whole or paired with the overflow from shrinkAndReturnOverflow. Placed blocks hand their
 * writeable objects to addObject. makePDFObjects then builds the resources dictionary, writes the
 * content stream in three passes (low-priority graphics, text, high-priority graphics), adds
 * annotations and the MediaBox, and registers deferred lines with the catalog.
 */
package lanlenor.renderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import lanlenor.Block;
import lanlenor.ObjectWithAttributes;
import lanlenor.PDFDocumentBase;
import lanlenor.common.AreaProperties;
import lanlenor.common.Convert;
import lanlenor.common.HorizontalAlignment;
import lanlenor.common.Names;
import lanlenor.common.PaginationException;
import lanlenor.common.Position;
import lanlenor.external.DeferredLineXObject;
import lanlenor.external.ForwardReferenceObject;
import lanlenor.external.IContainsForwardReference;
import lanlenor.external.ImageXObject;
import lanlenor.external.XObjectPlaceHolder;
import lanlenor.graphic.PriorityComparator;
import lanlenor.interfaces.ContainsImage;
import lanlenor.interfaces.HasPriority;
import lanlenor.interfaces.HasSource;
import lanlenor.interfaces.IDeferrable;
import lanlenor.interfaces.IPage;
import lanlenor.interfaces.ITextObject;
import lanlenor.interfaces.Writeable;
import lanlenor.interfaces.Writeable2;
import lanlenor.logging.Logger;
import lanlenor.tables.DefaultPriorities;
import lanlenor.tables.Table;
import lanlenor.text.Line;

/**
 * Logical page object containing text, graphics and other objects.
 * 
 */
public class Page extends PDFDictionary implements IPage {

    /**
     * Rendering context supplied at construction; addDeferredLine takes object numbers from it and
     * getDocument asks it for the document.
     */
    private RenderingContext rc_;

    /**
     * ForwardReferenceObjects created by addDeferredLine, in insertion order; null until the first
     * deferred line is added.
     */
    private ArrayList deferredLines;

    private int logicalPageNumber_;

    private int physicalPageNumber_;

    protected AreaProperties area = new AreaProperties();

    /**
     * Every object a placed block hands to addObject, in insertion order; the PDF passes read it
     * and clear() sets it to null.
     */
    private ArrayList writeables = new ArrayList();

    /**
     * Positions of objects that carry a relative-name, keyed by the lower-cased name; created on
     * first use.
     */
    private Map namedObjects;

    /**
     * Hyperlink and cross-reference annotations keyed by the caller's key; created on first use
     * and turned into an Annots array by makePDFObjectsForAnnotations.
     */
    private Map annotations;

    public static boolean getCompressed() {
        // Compression is off only when the system property lanlenor.debug is exactly "true". Any
        // other value, or no value, leaves it on.
        return !"true".equals(System.getProperty("lanlenor.debug"));
    }

    /**
     * The dictionary gets its page Type entry at once, and the remaining entries are added in
     * makePDFObjects.
     */
    public Page(RenderingContext rc, int logicalPageNumber, int physicalPageNumber) {
        logicalPageNumber_ = logicalPageNumber;
        physicalPageNumber_ = physicalPageNumber;
        rc_ = rc;
        addEntry(Names.NAME_TYPE, Names.NAME_PAGE);
    }

    /**
     * Distance from the bottom of the page to the next free position; it starts at 0 until
     * initialiseOffset runs, and placing a block lowers it by the block's height.
     */
    private int currentOffsetY = 0;

    /**
     * Places the cursor below the page's space-before, measured from the bottom, so it must run
     * before any block is added.
     */
    public void initialiseOffset() {
        currentOffsetY = area.height - area.getSpaceBefore();
    }

    /**
     * True while the cursor still sits where initialiseOffset put it; the addBlock methods use
     * this to drop space-before and space-after at the top of a page.
     */
    public boolean atTopOfPage() {
        return currentOffsetY == (area.height - area.getSpaceBefore());
    }

    /**
     * For example, with the cursor at 700000, space-after 50000 and a 30000 footer, the result is
     * 620000; it goes negative once the cursor has passed the footer.
     */
    private int getSpaceToEndOfPage(int footerSizeMps) {
        int endOfPage = area.spaceafter + footerSizeMps;
        int spaceToEndOfPage = currentOffsetY - endOfPage;
        return spaceToEndOfPage;
    }

    // Return the space left on this page above space-after and the footer.
    public int getAvailableSpace(int pageMaxAvailableMps, int footerSizeMps) {
        // Only the cursor, the page space-after and the footer height enter the result.
        int spaceToEndOfPage = getSpaceToEndOfPage(footerSizeMps);

        return spaceToEndOfPage;
    }

    /**
     * Calculate the width and height of the Block, taking a specified width or, for tables with a block
     * alignment, the column widths into account.
     * 
     * @param block
     */
    public void formatWidthAndHeight(Block block) {
        // block may be null
        if (block != null) {
            // Width is first the page's internal width, so an unspecified width fills the page
            // less the block's own indents.
            int pageInternalWidth = area.getInternalWidth();
            int blockWidth = pageInternalWidth;
            boolean widthSpecified = false;

            String specifiedWidth = block.getStringNonInherited("width");
            String align = block.getStringNonInherited("block-align");

            if (specifiedWidth != null && specifiedWidth.length() > 0) {
                widthSpecified = true;
                // Convert.mps receives the page internal width, so a relative width is resolved
                // against it.
                blockWidth = Convert.mps(specifiedWidth, pageInternalWidth);

            }
            // implement horizontal alignment in specific case of tables without
            // procentual width.
            // This uses the column widths to determine if the
            // block can be smaller than page width and to determine offset.

            else if (block instanceof Table && (align != null && align.length() > 0)) {
                // Only a table with a block-align and no width reaches here, and it is sized from
                // its comma-separated column widths.
                String colWidths = block.getStringNonInherited("widths");

                if (colWidths != null && colWidths.length() > 0) {
                    // Percentage widths are skipped because they cannot be summed into an absolute
                    // width.
                    if (colWidths.indexOf('%') < 0) {
                        try {
                            int sumOfColWidths = 0;
                            StringTokenizer izer = new StringTokenizer(colWidths, ",", false);
                            while (izer.hasMoreTokens()) {
                                String token = izer.nextToken();
                                // A token that is not an integer throws, and the catch leaves the
                                // block at full page width.
                                sumOfColWidths += Integer.parseInt(token);
                            }

                            if (sumOfColWidths > 0) {
                                // Column widths are scaled by 1000 into page units and capped at
                                // the page width; for example "100,200" gives 300000.
                                blockWidth = (sumOfColWidths * 1000);
                                blockWidth = Math.min(blockWidth, pageInternalWidth);
                                widthSpecified = true;
                            }
                        }
                        catch (Exception e) {
                            // ignore if not calculated
                        }
                    }
                }
            }

            // Indents are subtracted only for full-width blocks, because an explicit width already
            // fixes the block size.
            if (!widthSpecified) {
                // allow indent
                blockWidth -= block.area.indentLeft;
                blockWidth -= block.area.indentRight;
            }
            else {
                // we have limited width by specifying width
                block.area.offsetX = block.area.indentLeft;
                if (align != null && align.length() > 0) {
                    HorizontalAlignment hori = HorizontalAlignment.get(align);

                    if (hori == HorizontalAlignment.LEFT) {
                        block.area.offsetX = block.area.indentLeft;
                    }
                    else if (hori == HorizontalAlignment.RIGHT) {
                        // Right alignment puts the block flush with the page's internal right
                        // edge, ignoring its indents.
                        block.area.offsetX = pageInternalWidth - blockWidth;
                    }
                    else if (hori == HorizontalAlignment.CENTER) {
                        // For example, an internal width of 500000 and a block of 300000 give an
                        // offsetX of 100000.
                        block.area.offsetX = (pageInternalWidth - blockWidth) / 2;
                    }
                }
            }

            // A maxWidth of 0 means no cap.
            if (block.area.maxWidth != 0) {
                blockWidth = Math.min(block.area.maxWidth, blockWidth);
            }
            // Formatting to the width must come first, because the height depends on how the
            // content wraps at that width.
            block.formatToWidth(blockWidth, this);
            block.recalculateHeight();
        }
    }

    /**
     * "Just to-the-right or just-below" model prior to refactoring for multi columns
     * 
     * Calculate the width and height of the Block or ReleativeBlock. If space is available just add it to the current
     * page. If not, split it if needed.
     * 
     * @param block
     * @param pageMaxAvailableMps
     * @return Block[]
     */
    public Block[] addBlockWhichIsNotFooter(Block block, int pageMaxAvailableMps, int footerSizeMps,
            boolean absolutelyPositioned) {

        // Returns an empty array when the block was placed completely. A single element means it
        // was not placed and belongs on a later page. Two elements hold the block and what
        // shrinkAndReturnOverflow returned for the part beyond the available space.
        formatWidthAndHeight(block);

        int blockHeight = block.getHeight();
        // The lowest position content may reach is the page's space-after plus the footer height.
        int endOfPage = area.spaceafter + footerSizeMps;

        int rememberSpaceBefore = 0;
        /*
         * spacerequired especially used on columns It seems a waste of space if a block request for spacerequired half
         * the page or more. This is bounded to 50% (prudential height).
         */
        if (area.height > 0 && block.area.spacerequired > area.height / 2) {
            // limit spacerequired to 50%
            block.area.spacerequired = 0;
        }

        if (block.area.spacerequired != 0) {
            // If the cursor would reach the end of the page after reserving space-required, the
            // whole block is refused so it starts on a new page.
            if (currentOffsetY - block.area.spacerequired <= endOfPage) {

                return new Block[] { block };
            }
        }

        // rememberSpaceBefore keeps the original space-before so that the full-page test below
        // still matches after that space has been consumed.
        if (block.area.getSpaceBefore() != 0) {
            rememberSpaceBefore = block.area.getSpaceBefore();
            if (currentOffsetY - block.area.getSpaceBefore() <= endOfPage) {
                Block[] result = new Block[] { block };

                return result;
            }
            if (!atTopOfPage() || block.getBoolean("force-space-before")) {
                // skip if at top of page, unless force-space-before is
                // specified
                currentOffsetY -= block.area.getSpaceBefore();
            }
            // Space-before is cleared once it has been handled, so the same block offered again
            // after a split or a refusal does not apply it twice.
            block.area.setSpaceBefore(0);
        }

        // An absolutely positioned block skips the fit check and is placed even when it runs past
        // the end of the page.
        if ((currentOffsetY - blockHeight < endOfPage) && !absolutelyPositioned) {

            int available = currentOffsetY - endOfPage;

            // not enough space on page to add normally

            if (available <= 0) {
                Block[] result = new Block[] { block };

                return result;

            }

            // A block with no part that fits in the remaining space is normally refused whole so
            // it moves to the next page.
            if (!block.willAnyContentFitIn(available)) {
                // If the block is taller than a page and a full page of space is free (or would be
                // but for its space-before), moving it would not help. It is split with the
                // forcing flag, and if it is still taller than a page after recalculating, a
                // PaginationException is thrown rather than offering it again.
                if ((block.getHeight() > pageMaxAvailableMps)
                        && ((available == pageMaxAvailableMps) || ((available + rememberSpaceBefore) == pageMaxAvailableMps))) {

                    // have at least one page-full of available space but still
                    // not able to add content

                    Block[] result = new Block[] {
                            block,
                            block.shrinkAndReturnOverflow(available, true)
                    };

                    if (block.getHeight() > pageMaxAvailableMps) {

                        if (block.recalculateHeight() > pageMaxAvailableMps) {

                            PaginationException ex = new PaginationException(
                                    "block is too big and shrinkAndReturnOverflow has failed");

                            throw ex;
                        }
                    }

                    return result;
                }

                Block[] result = new Block[] { block };

                return result;
            }

            // Part of the block fits, so it is split at the available height and the overflow is
            // returned with it.
            Block[] result = new Block[] { block,
                    block.shrinkAndReturnOverflow(available, false) };

            return result;
        }

        // Reaching this point means the whole block fits, so it is placed at the cursor and the
        // cursor moves below it.
        addBlockToPage(block);

        // Content of a single-use block is released once its objects are on the page; multi-use
        // blocks keep theirs for reuse.
        if (!block.isMultiUse())
            block.clearContent();

        // Space-after applies only to blocks that follow the flow; blocks with an absolute Y
        // position neither move the cursor nor reserve it.
        if (!block.hasAbsoluteYPosition() && block.area.spaceafter != 0) {
            // Space-after that would reach the end of the page is not applied, and the one-element
            // result comes back with space-after still set.
            if (currentOffsetY - block.area.spaceafter <= endOfPage) {
                Block[] result = new Block[] { block };

                return result;
            }
            if (!atTopOfPage()) {
                currentOffsetY -= block.area.spaceafter;
            }
            if (!block.isMultiUse()) {
                // don't clear spaceafter on multi-use blocks!!
                block.area.spaceafter = 0;
            }
        }

        return new Block[] {};
    }

    private void addBlockToPage(Block block) {

        // X starts at the page margin and indent, and then adds the block's offset.
        int startX = area.marginLeft + area.indentLeft;

        // skip indent if an offset has been specified
        startX += block.area.offsetX;
        // Adding the block's left indent only when offsetX is 0 avoids counting it twice, because
        // formatWidthAndHeight already copies the indent into offsetX for blocks with a set width.
        if (block.area.offsetX == 0) {
            startX += block.area.indentLeft;
        }
        int startY = currentOffsetY;

        block.area.x = startX;
        // The block's top edge is placed at the cursor, and addObjectsToPage is given the final
        // coordinates.
        block.area.y = startY;
        block.addObjectsToPage(this);

        // A block with an absolute Y position does not use up flow space, so the cursor stays
        // where it was.
        if (!block.hasAbsoluteYPosition()) {
            currentOffsetY -= block.getHeight();
        }

    }

    // The footer is placed at the bottom of the page without changing the
    // current vertical offset.

    public void addFooter(Block block) {
        // The cursor is moved so that the footer's top sits at page space-after plus block height
        // plus block space-after, which leaves its bottom at the page space-after plus its own
        // space-after. The saved cursor is restored afterwards, undoing the height that
        // addBlockToPage takes off.
        formatWidthAndHeight(block);
        int saveCurrentOffsetY = currentOffsetY;
        currentOffsetY = area.spaceafter + block.getHeight() + block.area.spaceafter + block.area.getSpaceBefore();

        currentOffsetY -= block.area.getSpaceBefore();

        addBlockToPage(block);

        currentOffsetY = saveCurrentOffsetY;
    }

    public void addObject(Object object) {
        if (writeables == null) {
            int debug = 1;
        }

        // Writeable and Writeable2 objects are kept alike; anything else is logged and dropped, so
        // it never reaches the content stream.
        if (object instanceof Writeable) {
            writeables.add(object);
        }
        else if (object instanceof Writeable2) {
            writeables.add(object);
        }
        else {
            Logger.getLogger("lanlenor").warning(Page.class, "addObject", "Attempted to add non-writable object to page");
        }
    }

    /**
     * Each writeable that holds a forward reference and is still empty gets its placeholder from
     * the catalog by name. That placeholder is entered in the XObject dictionary as an indirect
     * forward reference so the resource can be filled in later.
     */
    private void addForwardReferencesToXObjectDictionary(RenderingContext rc, PrimitiveDictionary xobjectDictionary) {
        for (int i = 0; i < writeables.size(); i++) {
            Object object = writeables.get(i);
            if (object instanceof IContainsForwardReference) {
                IContainsForwardReference itf = (IContainsForwardReference) object;
                boolean isEmpty = itf.isEmpty();
                if (isEmpty) {
                    String name = itf.getName();
                    XObjectPlaceHolder holder = rc.getCatalog().getXObjectByName(name);
                    itf.setPlaceHolder(holder);
                    xobjectDictionary.addEntry(holder.getName(), new IndirectForwardReference(holder));
                }
            }
        }

    }

    /**
     * Every deferred line's placeholder is listed in the page's XObject dictionary, so the content
     * stream can name it before the line's XObject exists.
     */
    private void addForwardReferencesForDeferredLinesToXObjectDictionary(
            RenderingContext rc,
            PrimitiveDictionary xobjDictionary) {
        if (deferredLines == null)
            return;

        for (int i = 0; i < deferredLines.size(); i++) {
            Object object = deferredLines.get(i);
            if (object instanceof ForwardReferenceObject) {
                XObjectPlaceHolder holder = ((ForwardReferenceObject) object).getPlaceHolder();
                xobjDictionary.addEntry(holder.getName(), new IndirectForwardReference(holder));
            }
        }

    }

    /**
     * The three flags add each image procset name at most once per call, however many images need
     * it. Every image is also entered in the XObject dictionary under its internal name.
     */
    private void addImageReferencesToXObjectDictionary(
            RenderingContext rc,
            PrimitiveDictionary xobjectDictionary,
            PrimitiveArrayExpandable procset) {
        boolean imageCAdded = false;
        boolean imageBAdded = false;
        boolean imageIAdded = false;
        for (int i = 0; i < writeables.size(); i++) {
            Object object = writeables.get(i);
            if (object instanceof ContainsImage) {
                ContainsImage itf = (ContainsImage) object;
                ImageXObject image = itf.getImage();
                if (image != null) {
                    if (!imageCAdded && image.isColor()) {
                        imageCAdded = true;
                        procset.add(Names.IMAGEC);
                    }
                    if (!imageBAdded && image.isGrayScale()) {
                        imageBAdded = true;
                        procset.add(Names.IMAGEB);
                    }
                    if (!imageIAdded && image.isIndexed()) {
                        imageIAdded = true;
                        procset.add(Names.IMAGEI);
                    }

                    // keep track of the external objects which have been used on
                    // this
                    // page

                    xobjectDictionary.addEntry(image.getInternalName(), new IndirectReference(image));
                }
            }
        }

    }

    /**
     * Writes the page's objects into the stream in three passes. Graphics at or below the text
     * priority are drawn first in priority order, then all text, then higher-priority graphics so
     * they appear on top of the text. With outputDeferredObjects false, deferred text objects are
     * left out of the stream.
     */
    public void writePageContentOntoStream(
            RenderingContext rcContainer,
            DictionaryWithStream stream,
            ProcSet procset,
            boolean outputDeferredObjects) {

        // A context built on the stream's content, with the caller's context as its container, so
        // the writes below go into this stream.
        RenderingContext rc = new RenderingContext(
                stream.getContent(),
                rcContainer);

        // One text state is shared by all writes, so consecutive Writeable2 objects can stay
        // inside one text object and the state records the last text position.
        TextState pageTextState = new TextState();

        // Both arrays have room for every writeable, and nTexts and nGraphics count how much of
        // each is filled.
        Object[] writeableText = new Object[writeables.size()];
        Object[] writeableGraphics = new Object[writeables.size()];
        int nTexts = 0;
        int nGraphics = 0;

        for (int i = 0; i < writeables.size(); i++) {
            Object object = writeables.get(i);
            if (object instanceof ITextObject) {
                writeableText[nTexts++] = object;
            }
            else {
                writeableGraphics[nGraphics++] = object;
            }
        }

        Collection highPriorityGraphics = new ArrayList();

        if (nGraphics > 0) {
            // [/PDF /ImageC /ImageI /ImageB]

            if (procset != null)
                procset.add(Names.PDF);

            // Only the filled part of the array is sorted, because the unused slots are null.
            Arrays.sort(writeableGraphics, 0,
                    nGraphics, new PriorityComparator());

            for (int i = 0; i < nGraphics; i++) {

                boolean skip = false;
                if (writeableGraphics[i] instanceof HasPriority) {
                    HasPriority hasp = (HasPriority) writeableGraphics[i];
                    // Graphics above the text priority are set aside and written after the text by
                    // the last pass.
                    if (hasp.getPriority() > DefaultPriorities.TEXT_PRIORITY_NUMERIC) {
                        skip = true;
                        highPriorityGraphics.add(writeableGraphics[i]);
                    }
                }
                if (!skip) {
                    if (writeableGraphics[i] instanceof Writeable2) {
                        ((Writeable2) writeableGraphics[i]).writeAsPDF(rc, pageTextState);
                    }
                    if (writeableGraphics[i] instanceof Writeable) {
                        ((Writeable) writeableGraphics[i]).writeAsPDF(rc);
                    }
                }

            }
        } // draw all of the graphics in priority order. Save anything with priority
        // above 100 and draw after the text

        if (nTexts > 0) {

            if (procset != null)
                procset.add(Names.TEXT);

            for (int i = 0; i < nTexts; i++) {

                // The last position is reset before each text object, so the outline and
                // destination coordinates below come from this object only.
                pageTextState.setLastObjectXY(0, 0);

                boolean defer = false;
                // Deferred objects are held back only while outputDeferredObjects is false.
                if (!outputDeferredObjects
                        && (writeableText[i] instanceof IDeferrable)) {

                    if (((IDeferrable) writeableText[i]).isDeferred()) {

                        defer = true;
                    }
                }

                if (outputDeferredObjects || !defer) {

                    if (writeableText[i] instanceof Writeable2) {

                        ((Writeable2) writeableText[i]).writeAsPDF(rc, pageTextState);
                    }
                    else if (writeableText[i] instanceof Writeable) {
                        ((Writeable) writeableText[i]).writeAsPDF(rc);
                    }
                }

                // The outline and destination pass runs for every text object, deferred or not.
                Object object = writeableText[i];

                Catalog _catalog = rc.getCatalog();

                if (object instanceof HasSource) {

                    ObjectWithAttributes source = ((HasSource) object).getSource();
                    if (source != null) {

                        // quick early out check for attributes if not present.

                        String title = source.getString("auto-outline-text");
                        if (title != null) {

                            String level = source.getString("auto-outline-level");
                            String key = source.getString("auto-outline-key");
                            String uid = source.getString("uid");

                            // A named destination needs both a level and a non-empty uid, and an
                            // outline entry needs a non-empty title. Both use the position
                            // recorded by the write just above, or 0,0 if nothing was recorded.
                            if (level != null && uid != null && uid.length() > 0) {

                                _catalog.addNamesDestination(
                                        uid,
                                        this,
                                        pageTextState.getLastObjectX(),
                                        pageTextState.getLastObjectY());
                            }
                            if (title.length() > 0) {

                                boolean open = source.getBoolean("auto-outline-open");
                                _catalog.addOutlineEntry(
                                        this,
                                        title,
                                        key,
                                        level,
                                        pageTextState.getLastObjectX(),
                                        pageTextState.getLastObjectY(),
                                        open);
                            }
                        }
                    }
                }

            }

        }

        // A text object left open by the shared text state is closed before the high-priority
        // graphics, so they are drawn outside it.
        if (pageTextState.ETRequired()) {

            // due to our optimisations - we have to close text on this stream
            stream.append(pageTextState.finalClose());
        }

        if (highPriorityGraphics.size() > 0) {

            // Set-aside graphics are sorted again by priority, because the earlier sort only
            // ordered them together with the lower-priority graphics.
            writeableGraphics = highPriorityGraphics.toArray();
            int nHighPriority = writeableGraphics.length;

            Arrays.sort(writeableGraphics, 0,
                    nHighPriority, new PriorityComparator());

            for (int i = 0; i < nHighPriority; i++) {

                if (writeableGraphics[i] instanceof Writeable2) {
                    ((Writeable2) writeableGraphics[i]).writeAsPDF(rc, pageTextState);
                }
                if (writeableGraphics[i] instanceof Writeable) {
                    ((Writeable) writeableGraphics[i]).writeAsPDF(rc);
                }

            }
        }

    }

    public DictionaryWithStream makePageContent(
            RenderingContext rc,
            ProcSet procset,
            boolean outputDeferredObjects) {

        // The content stream gets the context's next object number, and makePDFObjects later
        // refers to it through an IndirectReference.
        DictionaryWithStream stream = new DictionaryWithStream(rc.getNext());

        writePageContentOntoStream(rc, stream, procset, outputDeferredObjects);

        return stream;
    }

    public void makePDFObjectsForAnnotations(
            RenderingContext rc,
            Collection _objects) {
        // Pages without annotations get no Annots entry and no extra object.
        if (annotations != null) {
            PDFArrayExpandable anList = new PDFArrayExpandable();
            anList.setNumber(rc.getNext());

            for (Iterator itr = annotations.keySet().iterator(); itr.hasNext();) {
                String key = (String) itr.next();

                Annotation annotation = (Annotation) annotations.get(key);

                // A number of 0 means none has been assigned yet; getOrCreate creates annotations
                // that way, and a number given earlier is kept.
                if (annotation.getNumber() == 0)
                    annotation.setNumber(rc.getNext());

                annotation.makePDFObjects(rc, _objects, this);

                anList.add(new IndirectReference(annotation));
            }

            _objects.add(new RenderedObject(rc, anList));

            // The array is added as its own rendered object, and the page refers to it indirectly.
            addEntry(Names.ANNOTS, new IndirectReference(anList));

        }
    }

    public void populateResourcesDictionary(
            RenderingContext rc,
            ResourcesDictionary resourcesDictionary,
            PrimitiveArrayExpandable procset,
            UsedFontCollection usedFonts) {

        // The font collection is updated from the writeables before any dictionary is built.
        usedFonts.update(writeables);

        // This document could have forward references to external objects. The
        // actual external objects cannot be written because they are created
        // asynchronously. However, we can put a hole into the resources dictionary
        // which is filled in at the end.

        PrimitiveDictionary xobjectDictionary = new PrimitiveDictionary();
        // Forward references, deferred-line placeholders and images all go into the same XObject
        // dictionary, which is added only if one of them is present.
        addForwardReferencesToXObjectDictionary(rc, xobjectDictionary);

        addForwardReferencesForDeferredLinesToXObjectDictionary(
                rc,
                xobjectDictionary);

        // Look for any images and add them to the Xobject dictionary

        addImageReferencesToXObjectDictionary(rc, xobjectDictionary, procset);

        if (!usedFonts.isEmpty())
            resourcesDictionary.addEntry(Names.NAME_FONT, usedFonts.makeDictionary(rc));

        if (!xobjectDictionary.isEmpty())
            resourcesDictionary.addEntry(Names.NAME_XOBJECT, xobjectDictionary);

        // Image procset names added by the image pass reach the resources here, while the text and
        // PDF names are added later while the content stream is written.
        if (!procset.isEmpty())
            resourcesDictionary.addEntry(Names.PROCSET, procset);
    }

    public void writeUnwrittenFontsToObjectList(RenderingContext rc,
            UsedFontCollection _usedFonts) {
        _usedFonts.writeUnwrittenFontsToObjectList(rc);
    }

    /**
     * Steps run in order: resources are built, then the content stream is written with deferred
     * objects held back, then the content, annotations and fonts are added to objects. The page
     * then gets MediaBox, Contents and Parent entries before it is added itself, and its deferred
     * lines are registered with the catalog last.
     */
    public void makePDFObjects(
            RenderingContext rc,
            Collection objects,
            PDFObject parent) {

        ProcSet procset = new ProcSet();
        // Because of the way we create & sub-set the fonts, the used font directory
        // needs to be updated before resource dictionary is written.

        UsedFontCollection usedFonts = new UsedFontCollection();

        ResourcesDictionary resourcesDictionary = new ResourcesDictionary();

        populateResourcesDictionary(rc, resourcesDictionary, procset, usedFonts);

        if (!resourcesDictionary.isEmpty())
            addEntry(Names.NAME_RESOURCES, resourcesDictionary);

        DictionaryWithStream pageContent = makePageContent(rc, procset, false);
        // The content pass may have added PDF and Text to the procset, so it is entered in the
        // resources again after writing.
        if (procset.size() > 0) {

            // TODO: the procset needs to be filtered
            // - to only include used items

            resourcesDictionary.addEntry(Names.PROCSET, procset);
        }

        objects.add(new RenderedObject(rc, pageContent));

        makePDFObjectsForAnnotations(rc, objects);

        writeUnwrittenFontsToObjectList(rc, usedFonts);

        // The MediaBox runs from the origin to the area size, with dimensions divided by 1000 into
        // PDF units; for example, a width of 595000 becomes 595.
        float[] values = new float[] { 0, 0, 0, 0 };
        values[2] = area.width / 1000f;
        values[3] = area.height / 1000f;

        addEntry(Names.NAME_MEDIABOX,
                new PrimitiveArrayOfFloats(values));

        addEntry(Names.NAME_CONTENTS,
                new IndirectReference(pageContent));

        addEntry(Names.NAME_PARENT, new IndirectReference(parent));

        objects.add(new RenderedObject(rc, this));

        usedFonts.writeUnwrittenFontsToObjectList(rc);

        // register the deferred lines
        // TODO: better encapsulation

        if (deferredLines != null) {

            ForwardReferenceObject fo;
            XObjectPlaceHolder pl;
            DeferredLineXObject dline;
            // Each entry was created by addDeferredLine, so the casts match. The catalog receives
            // the DeferredLineXObject from the placeholder together with both page numbers.
            for (int i = 0; i < deferredLines.size(); i++) {
                fo = (ForwardReferenceObject) deferredLines.get(i);
                pl = fo.getPlaceHolder();
                dline = (DeferredLineXObject) pl.object;
                rc.getCatalog().addDeferredLine(logicalPageNumber_, physicalPageNumber_, dline);
            }
        }
    }

    public int getLogicalPageNumber() {
        return logicalPageNumber_;
    }

    /**
     * Objects without a relative-name are ignored, and a later object with the same name (ignoring
     * case) replaces the earlier position.
     */
    public void addRelativeToObject(ObjectWithAttributes a) {
        if (a == null) {
            return;
        }

        String name = a.getStringNonInherited("relative-name");

        if (name == null) {
            return;
        }

        if (namedObjects == null) {
            namedObjects = new HashMap();
        }

        // The position is the object's area x and y at the time of the call, so it should be taken
        // after layout has placed the object.
        namedObjects.put(name.toLowerCase(), new Position(a.area.x, a.area.y));

    }

    /**
     * 
     * Identify the location of the named object.
     * 
     * @param name
     * @return Position or null if not found
     */
    public Position getLocationOfNamedObject(String name) {
        if (name == null) {
            return null;
        }

        if (namedObjects == null) {
            return null;
        }

        // The name is lower-cased the same way as in addRelativeToObject, so the lookup ignores
        // case.
        Position pos = (Position) namedObjects.get(name.toLowerCase());

        return pos;
    }

    // required for lineX objects so that they can ask for the
    // objects associated with the document for updating. Location dependent data
    // must be
    // added as a lineX object

    public PDFDocumentBase getDocument() {
        return rc_.getDocument();
    }

    /**
     * Drops the objects and named positions held by the page.
     */
    public void clear() {
        writeables = null;
        namedObjects = null;
    }

    /**
     * Has the same return convention as addBlockWhichIsNotFooter, but formatting is always forced
     * and space-required is not checked. NotEnoughData is thrown when the block fits completely
     * and the caller marks this as the last page of its table.
     */
    public Block[] addBlockWhichIsNotFooterWholePagesOnly(
            Block block,
            int pageMaxAvailableMps,
            int footerSizeMps,
            boolean _isLastPageOfThisTable) {
        block.forceFormatToWidthToBeCalled();

        formatWidthAndHeight(block);

        int blockHeight = block.getHeight();
        int endOfPage = area.spaceafter + footerSizeMps;

        int rememberSpaceBefore = 0;

        if (block.area.getSpaceBefore() != 0) {
            rememberSpaceBefore = block.area.getSpaceBefore();
            if (currentOffsetY - block.area.getSpaceBefore() <= endOfPage) {
                Block[] result = new Block[] { block };

                return result;
            }
            if (!atTopOfPage() || block.getBoolean("force-space-before")) {
                // skip if at top of page, unless force-space-before is
                // specified
                currentOffsetY -= block.area.getSpaceBefore();
            }
            block.area.setSpaceBefore(0);
            // Clearing rememberSpaceBefore here means the full-page test below counts only the
            // space actually available.
            rememberSpaceBefore = 0;
        }

        // Thrown only when the whole block fits and the caller says this is the table's last page.
        if (((currentOffsetY - blockHeight) >= endOfPage) && _isLastPageOfThisTable) {
            throw new NotEnoughData();
        }

        if ((currentOffsetY - blockHeight) < endOfPage) {

            int available = currentOffsetY - endOfPage;

            // not enough space on page to add normally

            if (available <= 0) {
                Block[] result = new Block[] { block };

                return result;

            }

            if (!block.willAnyContentFitIn(available)) {
                if ((block.getHeight() > pageMaxAvailableMps)
                        && ((available == pageMaxAvailableMps) || ((available + rememberSpaceBefore) == pageMaxAvailableMps))) {

                    // have at least one page-full of available space but still
                    // not able to add content

                    Block[] result = new Block[] {
                            block,
                            block.shrinkAndReturnOverflow(available, true)
                    };

                    if (block.getHeight() > pageMaxAvailableMps) {

                        if (block.recalculateHeight() > pageMaxAvailableMps) {

                            // this code just stops us going into a death loop

                            PaginationException ex = new PaginationException(
                                    "block is too big and shrinkAndReturnOverflow has failed");

                            throw ex;
                        }
                    }

                    return result;
                }

                Block[] result = new Block[] { block };

                return result;
            }

            Block[] result = new Block[] { block,
                    block.shrinkAndReturnOverflow(available, false) };

            return result;
        }
        addBlockToPage(block);

        if (!block.isMultiUse())
            block.clearContent();

        // Unlike addBlockWhichIsNotFooter, space-after is applied here even to blocks with an
        // absolute Y position, and it is cleared for multi-use blocks as well.
        if (block.area.spaceafter != 0) {
            if (currentOffsetY - block.area.spaceafter <= endOfPage) {
                Block[] result = new Block[] { block };

                return result;
            }
            if (!atTopOfPage()) {
                currentOffsetY -= block.area.spaceafter;
            }
            block.area.spaceafter = 0;
        }

        return new Block[] {
        };

    }

    /**
     * Repeated calls with one key return the same hyperlink. New ones start with number 0 so that
     * makePDFObjectsForAnnotations numbers them. The map is shared with cross-references.
     */
    public HyperlinkObject getOrCreateHyperlink(String _key) {
        HyperlinkObject existing = null;
        if (annotations == null) {
            annotations = new HashMap();
        }
        else {

            // do we have an existing entry for this item?

            existing = (HyperlinkObject) annotations.get(_key);
        }

        if (existing == null) {
            existing = new HyperlinkObject(0);
            annotations.put(_key, existing);
        }

        return existing;
    }

    /**
     * Repeated calls with one key return the same cross-reference, and new ones start unnumbered.
     */
    public CrossReferenceObject getOrCreateCrossReference(String _key) {
        CrossReferenceObject existing = null;
        if (annotations == null) {
            annotations = new HashMap();
        }
        else {

            // do we have an existing entry for this item?

            existing = (CrossReferenceObject) annotations.get(_key);
        }

        if (existing == null) {
            existing = new CrossReferenceObject(0);
            annotations.put(_key, existing);
        }

        return existing;
    }

    // this message's argument has been made broader to avoid dependence of
    // interface
    // on Line object.
    public void addDeferredLine(Object arg) {
        // Arguments that are not Line objects are ignored.
        if (!(arg instanceof Line)) {
            return;
        }

        // the list of deferred lines on this page is needed so that we
        // can register them with the catalogue once we know the identity
        // of the first dynamic objects

        if (deferredLines == null) {
            deferredLines = new ArrayList();
        }

        Line line = (Line) arg;
        // The XObject takes an object number from the page's context when it is created.
        DeferredLineXObject xo = new DeferredLineXObject(logicalPageNumber_, physicalPageNumber_, rc_
                .getNext(), line);
        XObjectPlaceHolder placeHolder = new XObjectPlaceHolder();
        StringBuffer buff = new StringBuffer();
        // The placeholder name joins the physical page number and the line's index on the page;
        // for example, page 3 with two earlier lines gives deferredline32.
        buff.append("deferredline").append(physicalPageNumber_).append(deferredLines.size());
        placeHolder.setName(buff.toString());
        placeHolder.object = xo;

        ForwardReferenceObject fo = new ForwardReferenceObject();
        fo.setPlaceHolder(placeHolder);
        fo.setX(line.area.x);
        fo.setY(line.area.y);
        fo.setAttributeSource(line);

        // The reference goes both into deferredLines, for the XObject dictionary and catalog
        // registration, and into the writeables, so it is drawn at the line's position.
        deferredLines.add(fo);
        addObject(fo);
    }

    // when adding to columns we need to add mask or block to a specific position
    public void addBlockToPage(Block block, Position pos) {
        // Places the block at the given position without moving the flow cursor.
        block.area.x = pos.x;
        block.area.y = pos.y;
        block.addObjectsToPage(this);
    }
}
