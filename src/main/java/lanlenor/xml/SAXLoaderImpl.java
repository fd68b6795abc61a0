package lanlenor.xml;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import lanlenor.AttributeCache;
import lanlenor.AutoSequence;
import lanlenor.ObjectWithAttributes;
import lanlenor.PDFDocumentBase;
import lanlenor.Sequence;
import lanlenor.Style;
import lanlenor.TOCEntry;
import lanlenor.common.Errors;
import lanlenor.common.KeywordAliasManager;
import lanlenor.common.Version;
import lanlenor.common.LANLENORException;
import lanlenor.external.ImageXObject;
import lanlenor.graphic.GraphicBlock;
import lanlenor.graphic.RectangleSegment;
import lanlenor.graphic.Segment;
import lanlenor.images.ImageBlock;
import lanlenor.images.ImageLoader;
import lanlenor.instructions.NewPageInstruction;
import lanlenor.instructions.NextPageInstruction;
import lanlenor.instructions.PageFooterInstruction;
import lanlenor.instructions.PageHeaderInstruction;
import lanlenor.instructions.SequenceInstruction;
import lanlenor.instructions.TOCLocationInstruction;
import lanlenor.instructions.WatermarkInstruction;
import lanlenor.instructions.XObjectInstruction;
import lanlenor.logging.Logger;
import lanlenor.renderer.RenderingContext;
import lanlenor.tables.Cell;
import lanlenor.tables.CellFactory;
import lanlenor.tables.GraphicCell;
import lanlenor.tables.ImageCell;
import lanlenor.tables.NestedTableCell;
import lanlenor.tables.NewspaperTable;
import lanlenor.tables.PageFooter;
import lanlenor.tables.PageHeader;
import lanlenor.tables.Row;
import lanlenor.tables.Table;
import lanlenor.tables.TableHeader;
import lanlenor.tables.TextCell;
import lanlenor.tables.Watermark;
import lanlenor.text.AutoSequenceInline;
import lanlenor.text.CrossReferenceInline;
import lanlenor.text.ForwardReferenceInline;
import lanlenor.text.HyperlinkInline;
import lanlenor.text.Inline;
import lanlenor.text.Line;
import lanlenor.text.LineBreakInline;
import lanlenor.text.PageNumberInline;
import lanlenor.text.SequenceInline;
import lanlenor.text.SoftLineBreakInline;
import lanlenor.text.TextBlock;
import lanlenor.utils.StringHelper;

/**
 * This performs the actual loading by receiving callbacks from the
 * SAX/JAXP XML parser. The stack saves the currently active XML element so
 * its content can be known. For example: the text parser needs to know if it
 * is receiving text, because it is inside a regular <b>text</b> block, or
 * inside a tablecell etc.
 */
public class SAXLoaderImpl implements IXMLDestination {
    
    private static final boolean DEBUG_MODE = "true".equals(System.getProperty("lanlenor.debug"));
    private StringBuffer bufferForCleanControlCodes = new StringBuffer();
    
    //The maximum number of rows which can be added to a table before
    //forcing a layout.
    private int maxRowsBeforeRendering = MAX_ROWS_INITIAL;
    private static final int MAX_ROWS_INCREMENT = 10;
    private static final int MAX_ROWS_INITIAL = 130;

    private SAXLoader _parentLoader;
    
    //The PDFContent which is being built.
    private PDFDocumentBase document;
    
    //The main stack. Holds the objects currently being built, the innermost
    //element on top.
    public Stack stack = new Stack();
    
    private boolean inHyperlink; 
    
    private Map elements;    
    
    private LinkedList savedUIDs_ = new LinkedList();
    
    private int hyperLinkNumber = 1;   

    
    //Attributes which were in force before each <set>, <span> or <link>.
    private LinkedList attrstack = new LinkedList();
    private LinkedList conditionStack;
    private boolean skipping;    
    private boolean conditionsLoaded;
    
    //Condition names mapped to their values
    private Map conditionMap; 
    
    private AttributeHolder currentAttributes = new AttributeHolder();

    //The current line. That is, the line currently being read.
    //When text is read, it is appended to this line. When the line ends,
    //the line is added to the block, and a new line is created as the
    //currentLine.
    private Line currentLine = null;

    
    //Objects registered by uid, used to resolve <xref> elements
    private Map uids_ = new HashMap();  
 

    public SAXLoaderImpl(PDFDocumentBase _document, SAXLoader parent) {
    	document = _document;
    	document.setUIDs(uids_);
        _parentLoader = parent;
        elements = new HashMap(47);
        elements.put("next-page", new MarginTag());
        elements.put("table", new TableTag());
        elements.put("row", new RowTag()); 
        elements.put("merge", new MergeTag());
        elements.put("graphic", new GraphicTag());        
        elements.put("segment", new SegmentTag());               
        elements.put("object", new ObjectTag());                
        
        elements.put("br", new BrTag());
        elements.put("info",new InfoTag());
        elements.put("define-sequence", new DefineSequenceTag());
        elements.put("xref", new XrefTag());
        elements.put("auto-sequence-inc", new AutoSequenceIncTag());
        elements.put("auto-sequence-get-name", new AutoSequenceGetNameTag());
        elements.put("auto-sequence-get", new AutoSequenceGetTag());
        elements.put("sequence-get", new SequenceGetTag());
        
        elements.put("new-page", new NewPageTag());                                
        elements.put("forward-reference", new ForwardReferenceTag());                                
        elements.put("restore", new RestoreTag());
        elements.put("space", new SpaceTag());        
        

        elements.put("cell", new CellTag());
        elements.put("header", new TableHeaderTag());
        elements.put("block", new BlockTag());
        elements.put("page-number", new PageNumberTag());
        elements.put("images", new ImagesTag());
        elements.put("fonts", new FontsTag());
        elements.put("page-footer", new PageFooterTag());
        elements.put("page-header", new PageHeaderTag());
        elements.put("set", new SetTag());
        elements.put("span", new SpanTag());
        elements.put("document", new DocumentTag());
        elements.put("styles", new NullTag());
        elements.put("font", new FontTag());

        elements.put("show-image", new ShowImageTag());
        elements.put("style", new StyleTag());
        elements.put("image", new ImageTag());
        
        
        elements.put("boxes", new BoxesTag());
        elements.put("rectangle", new RectangleTag());
        elements.put("link", new HyperlinkTag());
        elements.put("condition", new ConditionTag());
        elements.put("watermark", new WatermarkTag());
        
        elements.put("toc", new SaxImplTOCTag());
        
        Iterator itr = elements.values().iterator();
        while (itr.hasNext()) {
            Tag tag = (Tag) itr.next();
            tag._parent = this;
        }
    }

    public PDFDocumentBase getDocument() {
        return document;
    }
    
    /**
     * Called when the parsing has completed.
     */
    public void endDocument() {
        document.terminate();
    }
 
    
    //Push something onto the stack
    public void push(Object arg) {
        stack.push(arg);
    }
    

 
    private void append(Inline inline) {
        if (currentLine == null) {
            currentLine = new Line();
        }
        currentLine.append(inline);
    }   
    

    //<page-footer>
    private class PageFooterTag extends Tag {
        void start(Map attrs) {
            PageFooter footer = new PageFooter();
            push(footer);
            applyAttributes("page-footer", footer, attrs);
        }
        
        void end() {
            //Get rid of any partially finished line or we could add
            //some text from the footer to the current line
            clearCurrentLine();

            PageFooter footer = (PageFooter) popMainStack();
            document.add(new PageFooterInstruction(footer));
        }
    }



      private class NullTag extends Tag {
        void start(Map attrs) {                
        }
    }



    private void pushAttributesOntoStack(Map _attributes) {        
        AttributeHolder newAttributes = new AttributeHolder();
        newAttributes.appendAttributes(currentAttributes);        
        applyAttributesNoStyle(newAttributes, _attributes);
        attrstack.addLast(currentAttributes);
        currentAttributes = newAttributes;
    }

    /**
     * Once a group of Inline objects has been terminated
     * restore the attributes which were in force before
     * the group began. 
     *
     */
    private void popAttributes() {
        if (attrstack.size() > 0)
            currentAttributes = (AttributeHolder) attrstack.removeLast();
        else {                
            Logger.getLogger("lanlenor").warning(getClass(), "popAttributes", "there are more <restore/> tags than <set> tags");
        }            
    }        
    

    private void pushConditionOntoStack(boolean _cond) {
        if (conditionStack == null){
            conditionStack = new LinkedList();
        }
        conditionStack.addLast(new Boolean(skipping));
        skipping=!_cond;
    }
    
    
    
    private void popCondition() {
        if ((conditionStack!=null) && (conditionStack.size()>0))
            skipping = ((Boolean) conditionStack.removeLast()).booleanValue();
    }    

     
    private Object popMainStack()  {
        return stack.pop();
    }
    
    private Object peekMainStack()  {
        if (stack == null || stack.size() == 0) {
            return null;
        }            
        return stack.peek();
    }
    
    private int getStackSize() {
        if (stack == null)
            return 0;
        else
            return stack.size();
    }




    //<table>
    private class TableTag extends Tag {
        void start(Map attrs) { 
        	SAXLoaderImpl.this.maxRowsBeforeRendering = MAX_ROWS_INITIAL;
            String flow = (String) attrs.get("fill");
            Table table = null;
            if ("newspaper".equals(flow)) {
                table = new NewspaperTable();
            }
            else {
                table = new Table();
            }

            push(table);
            applyAttributes("table", table, attrs);
        }
        
        void end() {
            Object top1 = null;
            top1 = popMainStack();

            //Should be a Table
            if (top1 instanceof Table == false) {
                Logger.getLogger().info("did not find expected table on stack");
            }

            if (top1 != null && top1 instanceof Table) {
                Table table = (Table) top1;
                table.forceFormatToWidthToBeCalled();

                //Now it is complete add the table to its container
                Object top = stack.peek();
                if (top instanceof PDFDocumentBase) {
                    ((PDFDocumentBase) top).add(table);
                }
                else if (top instanceof TextCell) {
                    TextCell cell = (TextCell) popMainStack();
                    //sort out references from old cell 
                    NestedTableCell ntc = new NestedTableCell();
                    ntc.appendAttributes(cell);
                    cell = null;
                    push(ntc);
                    ntc.setTable(table);
                }
                else
                    Logger.getLogger("lanlenor").warning(getClass(), "endElement",
                                                       "did not handle adding a table to a %s",
                                                       top.getClass().getName());                    
                clearCurrentLine();
            }
        }
    }
    


    


    
    //<font>
    private class FontTag extends Tag {
        void start(Map attrs)  {
            String type = (String) attrs.get("type");            
            if ("truetype".equalsIgnoreCase(type)) {
                String name = (String) attrs.get("font-name");
                String fileName = (String) attrs.get("font-file");
                if (fileName == null)
                    fileName = (String) attrs.get("file-name");

                String embedString = (String) attrs.get("embed");
                String unicodeString = (String) attrs.get("unicode");
                boolean embed = false;
                boolean unicode = false;
                if ("true".equalsIgnoreCase(embedString)) {
                    embed = true;
                }
                if ("true".equalsIgnoreCase(unicodeString)) {
                    unicode = true;
                }

                if (fileName == null || fileName.length() == 0) {
                    Logger.getLogger("lanlenor").warning("<font> element has no font-file attribute");
                }

                PDFDocumentBase.getFontFactory().makeTTFont(name, fileName, embed, unicode);
            }
            else if ("type1".equalsIgnoreCase(type)) {
                String name = (String) attrs.get("font-name");
                String fileName = (String) attrs.get("font-file");
                String embedString = (String) attrs.get("embed");
                String unicodeString = (String) attrs.get("unicode");
                
                boolean embed = true; //default
                boolean unicode = false; //default
                if ("false".equalsIgnoreCase(embedString)) {
                    embed = false;
                }

                //Create the font
                PDFDocumentBase.getFontFactory().makeType1Font(name, fileName, embed);
            }
        }
        
        void end() {
            clearCurrentLine();            
        }
    }   




    //<show-image>
    private class ShowImageTag extends Tag {
        void start(Map attrs)  {
            String imageName = (String) attrs.get("image-name");                
            
            if (imageName == null || imageName.length() == 0) {
                Logger.getLogger("lanlenor").warning(getClass(), "build", 
                "a show-image element has no image-name attribute ");                
                return;
            }

            ImageXObject image = (ImageXObject) document.getImages().get(imageName);
            if (image == null) {
                Logger.getLogger("lanlenor").warning(getClass(), "start", "203 <show-image> tag references image '%s' "
                         + "but no such image declared", imageName);
            }
            else {
                ImageBlock block = new ImageBlock();
                applyAttributes("show-image", block, attrs);
                block.setImage(image);

                Object top = stack.peek();                    
                if (top instanceof PDFDocumentBase) {
                    ((PDFDocumentBase) top).add(block);
                }
                else if (top instanceof TextCell) {
                    TextCell cell = (TextCell) popMainStack();
                    //Sort out references from old cell 
                    ImageCell ntc = (ImageCell) CellFactory.make(cell.hasAttribute("caption-text")
                            ? CellFactory.CF_IMAGE_WITH_CAPTION : CellFactory.CF_IMAGE_NO_CAPTION);
                    ntc.appendAttributes(cell);
                    cell = null;
                    push(ntc);
                    ntc.setImage(block);
                }
            }
        }
        
        void end() {
            clearCurrentLine();
        }
    }    




    private class ImageTag extends Tag {
        void start(Map attrs) {
            boolean debugMode = "true".equalsIgnoreCase(System.getProperty("lanlenor.debug"));
            String fileName = (String) attrs.get("file-name");  
            String name = (String) attrs.get("image-name");
            String directory = (String) attrs.get("directory");
            if (directory != null && directory.length() == 0)
                directory = null;

            if (name == null || name.length() == 0) {
                Logger.getLogger("lanlenor").warning(getClass(), "processImageTag", 
                "an <image> tag has no image-name attribute ");
                return;                
            }
            
            if (fileName == null || fileName.length() == 0) {
                Logger.getLogger("lanlenor").warning(getClass(), "processImageTag", "an <image> tag has no file-name attribute ");
            }
            else {
                StringBuffer fullPath = new StringBuffer();
                if (directory != null) {
                    fullPath.append(directory);
                    //On Windows '\', on Linux '/' etc.
                    String sep = System.getProperty("file.separator");
                    if (debugMode)                        
                        System.out.println("file separator is " + sep);
                    //If not already have a separator, add one
                    //don't wish to add one if user already specifed it, even
                    //though that would probably work correctly doubled up.
                    if (!directory.endsWith(sep)) {
                        if (!fileName.startsWith(sep))
                            fullPath.append(sep);
                    }                    
                }
                fullPath.append(fileName);

                if (debugMode) {
                    System.out.println("directory:" + directory + " fileName:" + fileName
                       + " fullPath:" + fullPath);
                }

                ImageLoader loader = new ImageLoader();
                ImageXObject image = loader.load(document.getRenderingContext(), fullPath.toString());
                if (image != null) {
                    image.setUsersName(name);
                    document.addImage(image);
                }
            }
        }        
        
        void end() {
            clearCurrentLine();
        }
    }





    private class StyleTag extends Tag {
        void start(Map attrs) {
            String name = (String) attrs.get("name");
            if (name == null || name.length() == 0) {
                Logger.getLogger("lanlenor").warning("a style tag has no name attribute ");
            }
            else {
                Style style = new Style(name);
                applyAttributes(style, attrs);
                document.addStyle(style);
            }
        }
        void end() {
            clearCurrentLine();
        }
    }





    //<boxes>
    private class BoxesTag extends Tag {
        void start(Map attrs) {
            Object object = stack.peek();
            if (object instanceof GraphicBlock) {
                GraphicBlock gblock = (GraphicBlock) object;
            
                AttributeHolder holder = new AttributeHolder();
                applyAttributes("boxes", holder, attrs);

                int height = 0;
                int width = 0;
                int count = 0; //number to draw
                height = holder.getInt("box-height");
                width = holder.getInt("box-width");
                count = holder.getInt("number");
                
                //if we have values, draw
                if (height != 0 && count != 0 && width != 0) {
                    int x; //x coordinate for drawing one of the lines
                    int totalWidth = width * count;

                    //horizontal, top is very top
                    Segment segment = new Segment(0, 0, totalWidth, 0);
                    applyAttributes("boxes", segment, attrs);
                    gblock.add(segment);

                    //horizontal, top is very bottom
                    segment = new Segment(0, height, totalWidth, height);
                    applyAttributes("boxes", segment, attrs);
                    gblock.add(segment);

                    for (x = 0; x <= totalWidth; x += width) {
                        segment = new Segment(x, 0, x, height);
                        applyAttributes("boxes", segment, attrs);
                        gblock.add(segment);
                    }
                }
            }
        }
        void end() {
            clearCurrentLine();            
        }
    }   






    //<rectangle>
    private class RectangleTag extends Tag {
        void start(Map attrs) {
            Object object = stack.peek();
            if (object instanceof GraphicBlock) {
                GraphicBlock gblock = (GraphicBlock) object;
            
                AttributeHolder holder = new AttributeHolder();
                applyAttributes("rectangle", holder, attrs);

                int height = holder.getMps("height");
                int width = holder.getMps("width");
                int lineWidth = holder.getMps("line-width");

                if (lineWidth <= 0)
                    Logger.getLogger("lanlenor").warning(getClass(), 
                    "build", "found a rectange with line-width equals 0");
                if (height <= 0)
                    Logger.getLogger("lanlenor").warning(getClass(), 
                    "build", "found a rectange with height equals 0");
                if (width <= 0)
                    Logger.getLogger("lanlenor").warning(getClass(), 
                    "build", "found a rectange with width equals 0");
                
                //if we have values, draw
                if (height > 0 && width > 0 && lineWidth > 0) {
                    RectangleSegment segment = new RectangleSegment(0, 0, width, height, lineWidth);
                    applyAttributes("rectangle", segment, attrs);
                    gblock.add(segment);
                }
            }
        }
        void end() {
            clearCurrentLine();            
        }
    }   



    //<row>
    private class RowTag extends Tag {
        void start(Map attrs) {
            Row row = new Row();
            push(row);
            String destNumber = (String) attrs.get("destination-page");
            if (destNumber != null) {
                String tmp = getNextAnnotationNumber();
                attrs.put("hyperlinknumber", tmp);
                try {
                    String target = destNumber;
                    PDFDocumentBase doc = _parent.getDocument();
                    //The value names an object, optionally followed by methods to call on it
                    String[] parts = StringHelper.split(target, ".");
                    Object result = doc.getNamedObject(parts[0]);
                    if (parts.length > 1) {
                        result = new MethodFinder().callMethod(result, parts, true);
                    }
                    StringBuffer buff = new StringBuffer();
                    buff.append(result.toString());
                    attrs.put("destination-page-converted", buff.toString());
                }
                catch (Exception e) {
                    Logger.getLogger().warning("Failed to evaluate value of attribute destination-page "
                                + e.getMessage());
                }
            }
            applyAttributes("row", row, attrs);
        }

        void end() {
            Row row = (Row) popMainStack();
            if (getStackSize() == 0) {
                Logger.getLogger().severe("<row> element found outside <table> element");
                return;
            }
            Object top = peekMainStack();
            if (!(top instanceof Table)) {
                Logger.getLogger().severe("<row> element found outside <table> element");
                return;
            }
            Table table = (Table) stack.peek();
            if (table != null) {
                table.addRow(row);
                int n = table.getRowCount();
                //A large table directly under the document is laid out
                //before it is complete
                if (n > maxRowsBeforeRendering && stack.size() >= 2) {
                    Object tableParent = stack.elementAt(stack.size() - 2);
                    if (tableParent instanceof PDFDocumentBase) {
                        document.addIncompleteBlock(table);
                        if (table.getRowCount() > maxRowsBeforeRendering) {
                            maxRowsBeforeRendering += MAX_ROWS_INCREMENT;
                        }
                    }
                }
                clearCurrentLine();
            }
        }
    }



    private class HyperlinkTag extends Tag {
        void start(Map _attrs) {
        	if (inHyperlink) {
        		Logger.getLogger("lanlenor").warning(getClass(), "start", "link tags cannot be nested");
        		return;
        	}
        	inHyperlink = true;        	
        	hyperLinkNumber++;
        	pushAttributesOntoStack(_attrs);
        	document.applyStyles("link", null, currentAttributes);
        }
        
        void end() {
        	if (!inHyperlink) {
        		Logger.getLogger("lanlenor").warning(getClass(), "end", "found end of <hyperlink> tag but not start");
        		return;
        	}
        	inHyperlink = false;
        	popAttributes();
        }        
    }

    /** the conditions that <if> and <ifnot> test; <condition> adds to them */
    Map getConditionMap() {
        if (conditionMap == null)
            conditionMap = new HashMap();
        return conditionMap;
    }

    private class ConditionTag extends Tag {
        /*
         * <condition name="caboose" value="true">true</condition>
         */
        void start(Map attrs) {
            String name = (String) attrs.get("name");
            if (name == null || name.length() == 0) {
                Logger.getLogger("lanlenor").warning(getClass(), "start", 
                "a <condition> tag has no name attribute");
                return;
            }
            String value = (String) attrs.get("value");            
            if (value == null || value.length() == 0) {
                Logger.getLogger("lanlenor").warning(getClass(), "start", 
                "a <condition> tag has no value attribute");
                return;
            }            
            //The value is not case sensitive
            value = value.toLowerCase();            
            if (! ("true".equals(value) || "false".equals(value))) {
                Logger.getLogger("lanlenor").warning(getClass(), "start", 
                "a <condition> tag %s has a value which is not 'true' or 'false'", name);
                return;
            }
            
            if (conditionMap == null)
                conditionMap = new HashMap();
            
            Logger.getLogger("lanlenor").info(getClass(), "start", 
            	"add condition (" + name + "," + value + ")");  
            conditionMap.put(name.toLowerCase(), new Boolean("true".equals(value)));
        }
    }




    




    
    // <watermark>
    private class WatermarkTag extends Tag {
        void start(Map attrs)  {
            Watermark watermark = new Watermark();
            push(watermark);
            applyAttributes("watermark", watermark, attrs);
        }
        
        void end() {
            currentLine = null;
            Watermark watermark = (Watermark) stack.pop();
            document.add(new WatermarkInstruction(watermark));
        }
    }    



    private abstract class Tag {
    	public SAXLoaderImpl _parent;
        void startIfConditionAllows(GenericParser reader, Map attrs, Iterator playbackListEnumerator) {
        	if (!skipping)
        		start(attrs);
        }
        
        abstract void start(Map attrs);
        
        void endIfConditionAllows() {
            if (!skipping) {
                end();
            }            
        }                
        
        void end() {                 
        }
        
        protected RenderingContext getRC() {
        	return _parent.getDocument().getRC();
        }
        
    }


    /**
     * Called by the parser at the start of each element.
     */
    public void startElement(GenericParser reader, String elementName, Map attrs, Iterator playbackListEnumerator) {
        Tag tag = (Tag) elements.get(elementName);
        if (tag != null) {
        	tag.startIfConditionAllows(reader, attrs, playbackListEnumerator);
        }
        else {
            Logger.getLogger("lanlenor").warning(getClass(), "startElement", 
            "tag <%s> is not a valid lanlenor tag", elementName);
        }
    }



    /**
     * Called by the parser at the end of each element.
     */
    public void endElement(String localname) {
        Tag tag = (Tag) elements.get(localname);
        if (tag != null) {
            tag.endIfConditionAllows();
        }
    }









    private void applyAttributes(String tagName, ObjectWithAttributes object, Map attrs) {
        if (attrs == null || object == null) {
            return;
        }
        
        if (document.hasAnyStyles()) {
            String class_ = (String) attrs.get("class");
            if (class_ == null || class_.length() == 0)
                class_ = (String) attrs.get("c");
            
        	document.applyStyles(tagName,class_, object);
        }

        //Copy the attributes onto the object
        Iterator itr = attrs.keySet().iterator();
        while (itr.hasNext()) {
            String name = (String) itr.next();
            String translated = (String) KeywordAliasManager.map.get(name);
            if (translated == null) {
                Logger.getLogger("lanlenor").warning(getClass(), 
                                "applyAttributes", 
                                Errors.ERR_350_UNKNOWN_ATTRIBUTE, name);
            }
            else
                object.setAttribute(translated, (String) attrs.get(name));
        }
    }
    
    
    
    private void applyAttributesNoStyle(ObjectWithAttributes object, Map attrs) {
        if (attrs == null || object == null) {
            return;
        }
        
        //Copy the attributes onto the object
        Iterator itr = attrs.keySet().iterator();
        while (itr.hasNext()) {
            String name = (String) itr.next();
            String translated = (String) KeywordAliasManager.map.get(name);
            if (translated == null) {
                Logger.getLogger("lanlenor").warning(getClass(), 
                                "applyAttributes", 
                                "Found unknown attribute name %s", name);
            }
            else
                object.setAttribute(translated, (String) attrs.get(name));
        }
    }    


    private void applyAttributes(AttributeCache object, Map attrs) {
        if (attrs == null || object == null) {
            return;
        }


        
        //Copy the attributes to the object
        Iterator itr = attrs.keySet().iterator();
        while (itr.hasNext()) {
            String name = (String) itr.next();
            String value = (String) attrs.get(name);
            String translated = (String) KeywordAliasManager.map.get(name);
            if (translated == null) {
                Logger.getLogger("lanlenor").warning(getClass(), 
                                "applyAttributes", 
                                "Found unknown attribute name %s on style ", name);
            }
            else
                object.setAttribute(translated, value);
        }
    }










   /**
     * Appends the text to the current line as an Inline carrying the
     * attributes currently in force, or as a HyperlinkInline when inside
     * a <link>. It does not do any parsing to split the content into words.
     * 
     * @param s
     */
    private void addTextCurrentObject(String s) {
        if (currentLine == null && s.length() == 1 && s.charAt(0) == ' ') {
            //Do not create a new line just to hold
            //a space as that would cause the start of a paragraph to
            //begin with a space.
            return;
        }
        
        if (s != null && s.length() > 0) {             
            Inline inline;
            if (inHyperlink) {
                inline = new HyperlinkInline(s);
                inline.appendAttributes(currentAttributes);
                inline.setAttribute("hyperlinknumber", Integer.toString(hyperLinkNumber));
            }
            else {
                inline = new Inline (s);
                inline.appendAttributes(currentAttributes);
            }
            append(inline);
        }            
    }









    private void addCurrentLine() {
    	if (currentLine != null) {
    		//We are currently within the body of a TextBlock or TextCell
            //so append to this block. Don't worry about paragraph breaking as that will
    		//be done at the time the block is finished
    		//with.
            Object top = stack.peek();

            if (top instanceof TextBlock) {
                TextBlock text = (TextBlock) top;
                text.addLine(currentLine);
            }
            else if (top instanceof TextCell) {
                TextCell cell = (TextCell) top;
                //Sort out references from old cell 
                TextBlock block = cell.getTextBlock();
                if (block == null) {
                    block = new TextBlock();
                    cell.setTextBlock(block);
                }
                block.addLine(currentLine);                    		
            }
            clearCurrentLine();
        }
    }
    

    
    /**
     * This is used if the XML item contains a line feed in it. There
     * is an explicit tag <br/> which will always break the current
     * line forcing a new line, this method just adds a linefeed to
     * the current line without terminating the line. At the end of
     * the document when it comes to word-wrapping lines
     * these line-feeds will be used to help in breaking the text
     * across lines.
     */
    private void addLineFeedToCurrentTextObject() {
        if (currentLine != null) {
            Inline inline = new SoftLineBreakInline();
            inline.appendAttributes(currentAttributes);
            append(inline);
        }
    }
   

    
    /**
     * Called by the parser when it finds content. This can be called many
     * times for the same piece of content. The char array is common to the
     * method for all elements, so it must be copied into another location
     * in order to be stored.
     *
     * Note that everything in Java is UTF-16 so it can handle foreign
     * characters provided it can assume the XML document is in the correct
     * encoding.
     * @param chars
     * @param start
     * @param length
     */
    public void characters(char[] chars, int start, int length) {        

        if (stack.size()<=0)
            return;
        
        Object top = stack.peek();            
        
            
        if (top instanceof PDFDocumentBase)
            return; //Nothing to do


        
            // We are currently not defining anything so this 
            // text is associated with a
            // paragraph, and must be rendered.
            if (skipping || chars == null || length<1 ) {
                return;
            }
            else {
                //Get a string
                String content = String.valueOf(chars, start, length);
                
                List parts = ControlCodeUtils.cleanControlCodes(bufferForCleanControlCodes, content);
                Iterator itr = parts.iterator();
                while (itr.hasNext()) {
                    String s = (String) itr.next();
                    if (s.length() == 1 && s.charAt(0) == '\n') {
                        if (currentLine != null) {
                            //We are currently appending, so insert a soft line break
                            addLineFeedToCurrentTextObject();
                        }
                        //If we are not appending, just ignore this.
                    }
                    else if (s.length() > 0) {
                        //Only add if there is something other than whitespace, or if
                        //there is an existing line. Otherwise you can see some
                        //whitespace with no text from an isolated property
                        //similar to this example:
                        
                        /*<block>text</block>
                          <p><cell>text</cell><property name="xyz"/><cell>two</cell></p>*/
                        
                        //Test to see whether the string is empty or (is
                        //whitespace and there is no current line
                        boolean allSpace = true;
                        for (int i=0; i < s.length(); i++) {
                            if (!Character.isWhitespace(s.charAt(i))) {
                                allSpace = false;
                                break;
                            }
                        }
                        if ( (allSpace) && (currentLine == null) ) {
                            //Do not add the string
                        }
                        else {
                            //We have something visible, or we have an existing line to
                            //add a space to.
                            addTextCurrentObject(s);
                        }
                    }                                        
                }
            }
    }
    
    
    
    public void addSavedUID(String s)
    {
    	savedUIDs_.add(s);
    }
    
    
    public void putUID(String s, Object e)
    {
    	uids_.put(s,e);
    }    



    
    private class DocumentTag extends Tag {
        void start(Map attrs) {
            push(document);
            applyAttributes("document", document, attrs);
            setSecurityAttributes(attrs);
        }
        
        void end() {
            clearCurrentLine();
            popMainStack();
        }
    }   





    private class SetTag extends Tag {
        void start(Map _attrs) {
        	pushAttributesOntoStack(_attrs);
        }
    }        

    
    private class SpanTag extends Tag {
        void start(Map _attrs) {
        	pushAttributesOntoStack(_attrs);
        }
        
        void end() {
            popAttributes();
        }                
    }


    //<page-header>
    private class PageHeaderTag extends Tag {
        void start(Map attrs)  {
            PageHeader header = new PageHeader();
            push(header);
            applyAttributes("page-header", header, attrs);
        }
        
        void end() {
            clearCurrentLine();               
            PageHeader header = (PageHeader) popMainStack();
            document.add(new PageHeaderInstruction(header));
        }
    }

    
    

    
    private class GraphicTag extends Tag {
        void start(Map attrs) {
           GraphicBlock block = new GraphicBlock();
           applyAttributes("graphic", block, attrs);
           push(block);
        }
        
        void end() {
            GraphicBlock block = (GraphicBlock) popMainStack();
            Object top = stack.peek();                    
            if (top instanceof TextCell) {
                TextCell tc = (TextCell) popMainStack();
                GraphicCell gc = new GraphicCell();
                gc.appendAttributes(tc);
                gc.setGraphic(block);
                push(gc);    
            }                
            else if (top instanceof PDFDocumentBase) {
                document.add(block);
            }

            clearCurrentLine();                
        }
    }        


    
    /**
     *  MergeTagImplementation instances handle the <merge> tag, the one
     *  chosen depending on which attributes the tag has.
     */
     private abstract class MergeTagImplementation {
     	abstract void start(Map attrs);
     }

     
     private class MergeFromXML extends MergeTagImplementation {
     	void start(Map attrs) {
            String target = (String) attrs.get("source-element-name");
         
            if (target == null || target.length() == 0) {
                Logger.getLogger("lanlenor").warning(getClass(), "merge.end", 
                            Errors.ERR_352_MERGE_ELEMENT_MISSING_NAME);
            }                
            else {
            	_parentLoader.mergeCallback(target);
            }            
     	}
     }
     
     private class MergeFromXPath extends MergeTagImplementation {
         public void start(Map attrs) {
             String xpath = (String) attrs.get("xpath");
             String root = (String) attrs.get("root");

             if (xpath == null || xpath.length() == 0) {
                 Logger.getLogger().warning(getClass(), "merge.end", 
                                Errors.ERR_352_MERGE_ELEMENT_MISSING_NAME);
             }                
             else {
             	_parentLoader.insertValue(root,xpath);
             }            
          }
     }
     
     private class MergeFromObject extends MergeTagImplementation {
        void start(Map attrs) {
            String target = (String) attrs.get("method");               
            String format = (String) attrs.get("format");               
         
            if (target == null || target.length() == 0) {
                Logger.getLogger("lanlenor").warning(getClass(), "MergeFieldTag.end", 
                            Errors.ERR_352_MERGE_ELEMENT_MISSING_NAME);
            }
            else {
                Map namedObjects = document.getNamedObjects();                    
                StringTokenizer st = new StringTokenizer(target);
                LinkedList tokens = new LinkedList();
                String delimiters = ".";
                int i=0;
                while (st.hasMoreTokens()) {
                    tokens.add(st.nextToken(delimiters));
                }
                String[] parts = new String[tokens.size()];
                Iterator itr = tokens.iterator();
                while (itr.hasNext())
                    parts[i++] = (String) itr.next();
                
                Object result = namedObjects.get(parts[0]);
                if (parts.length > 1) {
                    MethodFinder me = new MethodFinder();
                    result = me.callMethod(result, parts, true);
                }
                                    
                if (result == null) {
                    Logger.getLogger().warning(getClass(), "start", Errors.ERR_354_MERGE_NO_OBJECT, target);
                    return;
                } 
                
                if (result != null) {
                    StringBuffer buff = new StringBuffer();
                    
                    if (format == null || format.length() == 0) {
                        buff.append(result);
                    }
                    else if (result instanceof Number) {
                        buff.append(new DecimalFormat(format).format(result));
                    }
                    else if (result instanceof Date) {
                        buff.append(new SimpleDateFormat(format).format(result));
                    }
                    else {
                        buff.append(result);
                    }
                    
                    char[] chars = buff.toString().toCharArray();
                    characters(chars, 0, chars.length);
                }
            }            
         }
     }
     

     //<merge>
     private class MergeTag extends Tag {
     	private MergeTagImplementation _impl;

     	void start(Map attrs) {
            String target = (String) attrs.get("source-element-name");
         
            //Find and implement which derivative of MergeTagImplementation is to be
            //run, based on which attrs are specified.
            
            if (target != null && target.length() > 0)
            	_impl = new MergeFromXML();
            else  {
                String method = (String) attrs.get("method");
                
                if (method != null && method.length() > 0)
                	_impl = new MergeFromObject();
                else {
                    String xpath = (String) attrs.get("xpath");
                    if (xpath != null && xpath.length() > 0) {
                    	_impl = new MergeFromXPath();
                    }  
                }
            }
            
            if (_impl != null)
            	_impl.start(attrs);
     	}
     }



    //<segment>
    private class SegmentTag extends Tag {
        void start(Map attrs) {
            Segment segment = new Segment();
            applyAttributes("segment", segment, attrs);
            push(segment);
        }
        
        void end() {
            Segment segment = (Segment) popMainStack();
            if (stack.peek() instanceof GraphicBlock) {
                GraphicBlock gblock = (GraphicBlock) stack.peek();                    
                gblock.add(segment);
            }
            else {
                Logger.getLogger("lanlenor").warning(getClass(), "definesequence.end", 
                "segment found not under graphic tag");                
            }
            clearCurrentLine();                
        }
    }        



    private class ObjectTag extends Tag {
        void start(Map attrs) {
            XObjectInstruction xo = new XObjectInstruction();              
        	applyAttributes("object", xo.getAttributeHolder(), attrs);
            push(xo);
        }
        
        void end() {
            XObjectInstruction xo = (XObjectInstruction) popMainStack();
            if (stack.peek() instanceof PDFDocumentBase)
            	document.add(xo);
            else {
            	Logger.getLogger("lanlenor").warning(getClass(), "definesequence.end", 
                "object found not under document tag");                
            }
            clearCurrentLine();                
        }
    }
    
    //<br>
    private class BrTag extends Tag {
        void start(Map attrs) {
	        if (currentLine == null) {
	            currentLine = new Line();
	        }
	        currentLine.append(new LineBreakInline());
        }
    }
    
    private class InfoTag extends Tag { 
        void start(Map attrs) { 
            if (currentLine == null) { 
                currentLine = new Line(); 
            } 
            String field = (String) attrs.get("field"); 
            String flags = (String) attrs.get("flags"); 
            if ("version".equalsIgnoreCase(field)) { 
            	if ("independent".equals(flags)) {
                    Inline inline = new Inline(Version.getBuildIndependentVersion()); 
                    currentLine.append(inline); 
            	}
            	else {
                    Inline inline = new Inline(Version.getVersionNumber()); 
                    currentLine.append(inline); 
            	}
            } 
            else if ("date".equalsIgnoreCase(field)) { 
	    		try { 
	    			Date date = new Date(); 
	    			SimpleDateFormat format = new SimpleDateFormat(); 
					format.applyLocalizedPattern(flags); 
					currentLine.append(new Inline(format.format(date))); 					
				} 
				catch (Exception e) {
					currentLine.append(new Inline("failed for format date"));					 
				} 
            } 
        } 
    }     
    
    
    private class DefineSequenceTag extends Tag {
        void start(Map attrs) {
            //<define-sequence outline="true" outline-text="mysequence" outline-level="2">
            //</define-sequence>
            Sequence seq = new Sequence(document);
            applyAttributesNoStyle(seq, attrs);
            document.add(new SequenceInstruction(seq));
        }
        
        void end() {
            clearCurrentLine();                
        }
    }       
    
    



    
    //<xref>
    private class XrefTag extends Tag {
    	void start(Map attrs) {
    		hyperLinkNumber++;
    		String uid = (String) attrs.get("uid");
			
			if (uid != null && uid.length() != 0) {
			    TOCEntry e = (TOCEntry) uids_.get(uid.toLowerCase());
			    if (e == null) {
			        Logger.getLogger("lanlenor").warning(getClass(), "start", 
			        Errors.ERR_202_XREF_TARGET_MISSING, uid);
			    }
	    		else {
	    		    //Get text of xref. If not specified, use TOC content
	                String text = (String) attrs.get("text");
	                if (text == null || text.length() == 0) {
	                    text = e.getContent();
	                }
	                
	                CrossReferenceInline c = new CrossReferenceInline(text);
	                applyAttributes("xref", c, attrs);
	                c.appendAttributes(currentAttributes);
	                c.setAttribute("hyperlinknumber", Integer.toString(hyperLinkNumber));
	                append(c);
	            }
	    	}
			else {
				Logger.getLogger("lanlenor").warning(getClass(), "start", 
				"xref element has no uid tag ");
	    	}
        }
    }      
    
    
    /**
     * @return the next unique annotation number.
     */
    public String getNextAnnotationNumber() {
    	return Integer.toString(hyperLinkNumber++);
    }
    
    
    
    
    //<auto-sequence-inc>
    private class AutoSequenceIncTag extends Tag {
        void start(Map attrs) {
            int i = Integer.parseInt((String) attrs.get("level"));
            if (i > 0) {
                AutoSequence as = document.getAutoSequence();
                String name = (String) attrs.get("name");
                
                if (name == null || name.length() == 0) {
                    as.increment(i);
                }
                else {
                    as.increment(i, name);
                }
            }                
        }
    }




    
    //<auto-sequence-get-name>
    private class AutoSequenceGetNameTag extends Tag {
        void start(Map attrs) {
            int i = Integer.parseInt((String) attrs.get("level"));
            if (i > 0) {
                AutoSequence as = document.getAutoSequence();
                String name = as.getName(i);
                AutoSequenceInline sequence = new AutoSequenceInline(AutoSequence.TYPE_NAME);
                sequence.appendAttributes(currentAttributes);
                
                String outline = (String) attrs.get("outline");
                // the first pass saved a uid for each "true" and "closed" heading, in order
                if ("true".equals(outline) || "closed".equals(outline)) {
                	String uid="";
                	if (savedUIDs_.size() >0)
                	{
                		uid = (String)savedUIDs_.removeFirst();
                	}
                	else
                		System.out.println("uid size error");
                    sequence.setAttribute("auto-outline-level", (String) attrs.get("level"));
                    sequence.setAttribute("destination", (String) attrs.get("destination"));
                    sequence.setAttribute("auto-outline-text", name);
                    sequence.setAttribute("auto-outline-key", as.get(AutoSequence.MAX));
                    sequence.setAttribute("uid", uid);
                    sequence.setAttribute("auto-outline-open", String.valueOf("true".equals(outline)));
                }
                
                applyAttributes("auto-sequence-get-name", sequence, attrs);
                append(sequence);                    
            }                
        }
    }        



    //<auto-sequence-get>
    private class AutoSequenceGetTag extends Tag {
        void start(Map attrs) {
            AutoSequenceInline sequence = new AutoSequenceInline(AutoSequence.TYPE_NUMBER);
            sequence.appendAttributes(currentAttributes);
            applyAttributes("auto-sequence-get", sequence, attrs);
            append(sequence);                
        }
    }
    
    
    //<sequence-get>
    private class SequenceGetTag extends Tag {
        void start(Map attrs) {
        	boolean oldstyle = false;
        	if (oldstyle) {
	            Inline sequence = new SequenceInline();
	            sequence.appendAttributes(currentAttributes);
	            applyAttributes("sequence-get", sequence, attrs);
	            append(sequence);                
        	}
        	else {
	            String name = (String) attrs.get("name");
	            if (name == null) {
	                Logger.getLogger().warning("sequence-get element has no 'name' attribute");
	                return;
	            }
	            else {
	                Sequence sequence = document.getSequence(name); 
	                if (sequence == null) {
	                    Logger.getLogger().warning("sequence-get element has sequence name '" + name 
	                                + "' but no such sequence exists");
	                    return;
	                }
	                else {
	        			Inline inline = new Inline(sequence.getNextValue());
	    	            inline.appendAttributes(currentAttributes);
	    	            applyAttributes("sequence-get", inline, attrs);
	    	            append(inline);
	                }
	            }
        	}
        }
    }        



    //<new-page>
    private class NewPageTag extends Tag {

        void start(Map attrs) {
            Integer nextPageNumber_ = null;
            //Get rid of any partially finished line or we could add
            //some text from the header to the current line
            clearCurrentLine();

            String tmp = (String) attrs.get("next-page-number");
            if (tmp != null && tmp.length() > 0) {
                try {
                    int npn = Integer.parseInt(tmp);
                    nextPageNumber_ = new Integer(npn);
                }
                catch (NumberFormatException e) {
                    Logger.getLogger("lanlenor").warning(getClass(), "new-page",
                                    "AttributeNames.NEXT_PAGE_NUMBER has a non-numeric value");
                }
            }
            
            if (stack.peek() instanceof PDFDocumentBase)
            	document.add(new NewPageInstruction(nextPageNumber_));
            else {
            	Logger.getLogger("lanlenor").warning(getClass(), "newpage.end", 
                "new-page found not under content tag");                
            }
        }
    }            





    //<forward-reference>
    private class ForwardReferenceTag extends Tag {
        void start(Map attrs) {
            ForwardReferenceInline inline = new ForwardReferenceInline();
            applyAttributes("forward-reference", inline, attrs);
            
            //Append attributes currently in force
            inline.appendAttributes(currentAttributes);
            inline.setWidthFromAttributes();
            append(inline);
        }
    }        
    
    
    
    
    
    //<restore/>
    private class RestoreTag extends Tag {
        void start(Map attrs)  {        	
        	popAttributes();
        }
    }        
    
    
    
    
    
    //<space>
    private class SpaceTag extends Tag {
        void start(Map attrs) {
            //Delegate to characters()
            characters(space_, 0, 1);
        }
    }        


    private class CellTag extends Tag {

        void start(Map attrs) {

            Cell cell = new TextCell();
            push(cell);
            applyAttributes("cell", cell, attrs);
        }

        void end() {
            //If there is a current line append it to the text block
            //of the cell, creating the block if the cell has none yet.
            Cell cell = (Cell) popMainStack();
            
            //This would be the row being built, it is left on top of the stack by
            //the RowTag start()
            Object top = stack.peek();                    
            if (top instanceof Row == false) {
                throw new LANLENORException("Error in XML, found a <cell> not contained in a <row>");
            }
            
            Row row = (Row) top;
            
            if (currentLine != null && (cell instanceof TextCell)) {
                TextCell tc = (TextCell) cell;
                TextBlock block = tc.getTextBlock();
                if (block == null) {
                    block = new TextBlock();
                    tc.setTextBlock(block);
                }
                
                block.addLine(currentLine);                    
            }
            
            row.addCell(cell);                    
            clearCurrentLine();                                        
        }
    }


    
    
    //<header>
    private class TableHeaderTag extends Tag {
        void start(Map attrs) {
            TableHeader header = new TableHeader();
            push(header);
            applyAttributes("header", header, attrs);
        }
        
        void end() {
            TableHeader header = (TableHeader) popMainStack();
            Table table = (Table) stack.peek();
            if (table != null) {
                table.setHeader(header);
            }
            clearCurrentLine();
        }
    }
    
    

    
    //<block>
    private class BlockTag extends Tag {
        void start(Map attrs) {
            TextBlock block = null; 
            block = new TextBlock();                            
            push(block);
            applyAttributes("block", block, attrs);
        }
        
        void end() {
            TextBlock block = (TextBlock) popMainStack();
            if (currentLine != null)
                block.addLine(currentLine);
            document.add(block);
            clearCurrentLine();
        }
    }


    private void clearCurrentLine() {
        currentLine = null;
    }


    
    //<page-number>
    private class PageNumberTag extends Tag {
        void start(Map attrs) {
        	Inline inline = new PageNumberInline();
            applyAttributes("page-number", inline, attrs);
            append(inline);                
        }
    }
      




    
    //<images>
    private class ImagesTag extends Tag {
        void start(Map attrs) {                
        }
        
        void end() {
            clearCurrentLine();
        }
    } 
    
    


    
    //<fonts>
    private class FontsTag extends Tag {        
        void start(Map attrs) {                
        }
        
        void end() {
            clearCurrentLine();
        }                
    }





    

    //<next-page>
    private class MarginTag extends Tag {
        void start(Map attrs) {
            NextPageInstruction cmi = new NextPageInstruction();
            applyAttributes("next-page", cmi, attrs);
            if (stack.peek() instanceof PDFDocumentBase)
            	document.add(cmi);
            else {
            	Logger.getLogger("lanlenor").warning(getClass(), "newpage.end", 
                "next-page found not under document tag");                
            }
        }
    }    







    /**
     * Passes the attributes of the <document> tag to the document so it
     * can apply any security settings among them.
     */
    private void setSecurityAttributes(Map attrs) {
        if (document != null) {
            document.setSecurityAttributes(attrs);
        }    
    }











    
    
    /**
     * This is here so the string " " can be passed to characters()
     * like all the other String characters passed
     * in in the XML file.
     */
    private static final char[] space_ = {' '};

    
    

    public SAXLoader getParentLoader() {
        return _parentLoader;
    }        
    
    
    //<toc>
    private class SaxImplTOCTag extends Tag {
        public void start(Map attrs) {
            TOCLocationInstruction instr = new TOCLocationInstruction();
            _parent.getDocument().add(instr);
        }
    }

}
