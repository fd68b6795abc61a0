package lanlenor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import lanlenor.common.Errors;
import lanlenor.common.UpgradeRequiredException;
import lanlenor.common.LANLENORException;
import lanlenor.external.ImageXObject;
import lanlenor.fonts.FontFactoryMaker;
import lanlenor.interfaces.IFontFactory;
import lanlenor.licensing.Generator;
import lanlenor.logging.Logger;
import lanlenor.renderer.Catalog;
import lanlenor.renderer.ObjectNumberer;
import lanlenor.renderer.PageCreator;
import lanlenor.renderer.RenderingContext;
import lanlenor.tables.Table;
import lanlenor.tables.Watermark;
import lanlenor.xml.DocumentLoader;
import lanlenor.xml.SAXLoader;

/**
 * Base PDF document object holding the blocks, styles, sequences and images
 * that make up a PDF document
 */
public abstract class PDFDocumentBase extends ObjectWithAttributesAdapter {

	/**
	 * Current stored watermark (or null)
	 */
	private Watermark watermark_;

	/**
	 * Mapping of fonts used by this document
	 */
	private FontMap fontMap_ = new FontMap();

	/**
	 * Paper size
	 */
	private PageSize pageSize_ = PageSize.A4;

	/**
	 * Attributes should be prefixed by this string if they are translate-able
	 */
	public static final String TRANSLATION_PREFIX = "$";

	/**
	 * Relatively positioned blocks waiting to be placed
	 */
	private Map pendingRelativelyPostionedBlocks_;
	
	/**
	 * Created in the constructor and used by the generate, merge and security methods;
	 * setRenderingContext replaces it.
	 */
	private RenderingContext _rc;

	public AutoSequence getAutoSequence() {
		return auto_;
	}

	/**
	 * Attribute translations, keyed by lower-case attribute value
	 */
	private Map attributeValues_ = new HashMap();

	/**
	 * addNamedObject stores names as given and setNamedObject lower-cases them; keys are compared
	 * ignoring case, so every lookup finds a name whatever case it was stored with.
	 */
	private Map _namedObjects = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	/**
	 * True when a table of contents is required
	 */
	private boolean tableOfContentsRequired_;

	private Map uids_;

	/**
	 * One font factory per thread, shared by every document on that thread. Constructing a
	 * document replaces it, and each generate or merge method clears it when it finishes.
	 */
	static private ThreadLocal fontPool = new ThreadLocal();

	private boolean hasBeenRendered;

	/**
	 * True if terminate() has been called
	 */
	private boolean hasBeenTerminated;

	static public IFontFactory getFontFactory() {
		// Throws rather than returning null. This fails on a thread where no document was
		// constructed, or after a generate or merge method has cleared the pool.
		IFontFactory object = (IFontFactory) fontPool.get();
		if (null == object)
			throw new LANLENORException("Font factory is null");
		return object;
	}

	/**
	 * Mapping from style name to style object.
	 */
	private Map styles;
	/**
	 * Scratch buffer reused by applyStyles to build lookup keys; it belongs to this document and
	 * is shared across calls.
	 */
	private StringBuffer styleTmp;

	private AutoSequence auto_ = new AutoSequence();

	private Map sequences;

	private Map imagesByName;

	private Catalog catalog;

	/**
	 * Object Number handler
	 */
	private ObjectNumberer on = new ObjectNumberer();

	/**
	 * Current stored header (or null)
	 */
	private Table header;

	/**
	 * Current stored footer (or null)
	 */
	private Table footer;

	/**
	 * Completely rendered output as a byte stream
	 */
	private byte[] renderedData;
	
	private PageCreator assembler;
	
	public PDFDocumentBase() {
		try {
			// Only UpgradeRequiredException is passed on; any other failure from the license check
			// is swallowed and construction continues.
			Generator.checkLicense();
		} catch (UpgradeRequiredException e) {
			throw e;
		} catch (Throwable e) {
		}
		
		fontPool.set(FontFactoryMaker.make());
		
		// These defaults go through this class's setAttribute, so setting page-size here also
		// sizes the page area to A4 portrait.
		this.setAttribute("strokewidth", "0.01");
		this.setAttribute("charspacing", "0.0");
		this.setAttribute("wordspacing", "0.0");
		this.setAttribute("hscaling", "100.0");
		this.setAttribute("underline-height", "0.01");
		this.setAttribute("underline-offset", "1");
		this.setAttribute("strikethrough-height", "0.01");
		this.setAttribute("strikethrough-position", "35");
		this.setAttribute("align", "left");
		this.setAttribute("kern", "true");
		this.setAttribute("background-gray", "100");
		this.setAttribute("gray", "0");
		this.setAttribute("page-size", "A4");
		this.setAttribute("font-size", "12/14");
		this.setAttribute("font-name", "times");
		this.setAttribute("margin-left", "36");
		this.setAttribute("margin-right", "36");
		this.setAttribute("margin-bottom", "36");
		this.setAttribute("margin-top", "36");
		this.setAttribute("auto-pad", "true");
		
		assembler = new PageCreator();
		// The rendering context gets a fresh ObjectNumberer, not the one returned by
		// getObjectNumberer.
		_rc = new RenderingContext(new ObjectNumberer(),
				   this, null, null);
		// The assembler is bound to this context here; setRenderingContext does not re-initialise
		// it.
		assembler.initialise(_rc);
	}

	/**
	 * called right at the end of a document object. Flushes out all buffers and
	 * must be called before the object is transfered to the output stream.
	 */
	public void terminate() {
		assembler.terminate(_rc);
		hasBeenTerminated = true;
	}

	/**
	 * Adds a block to the current document.
	 * 
	 * @param block
	 *            the block to add; null is ignored
	 */
	public void add(Block block) {
		if (block == null)
			return;
		renderToMemoryIfNoOutput();
		block.setParent(this);
		this.assembler.addBlock(block);
	}

	/**
	 * Adds a block to this document. The block should have come from a cell and
	 * should be incomplete.
	 */
	public void addIncompleteBlock(Table block) {
		if (block == null)
			return;
		block.setParent(this);
		this.assembler.addIncompleteBlock(block);
	}

	/**
	 * Body of render functionality, supplied by subclasses.
	 */
	abstract protected void renderImpl();

	/**
	 * Renders the document.
	 */
	public void render() {
		renderImpl();
		hasBeenRendered = true;
	}

	/**
	 * A document built in Java has no output until it is written, but its pages are written as
	 * blocks are added, so it renders into memory from the first block on.
	 */
	private void renderToMemoryIfNoOutput() {
		if (_rc.getStream() == null)
			_rc.setStream(new ByteArrayOutputStream());
	}

	private void preWrite() {
		renderToMemoryIfNoOutput();
		// Terminate comes first so the assembler has flushed its pending blocks before render
		// runs.
		if (!this.hasBeenTerminated)
			this.terminate();
		if (!this.hasBeenRendered)
			this.render();
		renderedData = _rc.toArray();
	}

	/**
	 * Writes the rendered data to the named file. Errors are logged.
	 * 
	 * @param filename
	 *            output the file
	 */
	public void writeToFile(String filename) {
		// A null or empty name is only logged; nothing is rendered or written.
		if (filename == null || filename.length() == 0) {
			Logger.getLogger("lanlenor").severe(this.getClass(), "writeToFile",
					Errors.ERR_290_BAD_FILE_NAME);
			return;
		}
		this.preWrite();

		try {
			// IO errors are logged, not thrown, so the caller cannot tell that the write failed.
			try (OutputStream fileStream = new FileOutputStream(filename)) {
				fileStream.write(this.renderedData);
				fileStream.flush();
			}
		} catch (IOException e) {
			Logger.getLogger("lanlenor").severe(this.getClass(), "writeToFile", Errors.ERR_508_IOE,
							e.getMessage());
		}
	}

	/**
	 * Writes the rendered data to an output stream, then flushes and closes
	 * the stream. Errors are logged.
	 * 
	 * @param stream
	 *            the IO stream to write the data to
	 */
	public void writeToStream(OutputStream stream) {
		if (stream == null) {
			Logger.getLogger("lanlenor").severe(this.getClass(), "writeToFile", Errors.ERR_290_BAD_FILE_NAME);
			return;
		}

		this.preWrite();

		try {
			stream.write(this.renderedData);
			stream.flush();
			stream.close();
		} catch (IOException e) {
			Logger.getLogger("lanlenor").severe(this.getClass(), "writeToFile", Errors.ERR_508_IOE,
					e.getMessage());
		}

	}

	/**
	 * Sets the attribute of this object. If the attribute name is page-size
	 * or orientation the page area is re-set.
	 * 
	 * @param key
	 *            the name of the attribute
	 * @param value
	 *            value as string
	 */
	public void setAttribute(String key, String value) {
		// The value is stored before the null check, so a null key still reaches the superclass.
		// equalsIgnoreCase(null) is false, so the page area is left alone.
		super.setAttribute(key, value);
		if (key == null) {
			Logger.getLogger("lanlenor").warning(this.getClass(), "setAttribute", Errors.ERR_300_NULL_ATTRIBUTE_NAME);
		}

		if ("page-size".equalsIgnoreCase(key)) {
			PageSize ps = PageSize.make(value);
			if (ps != null) {
				this.pageSize_ = ps;
				area.height = this.pageSize_.height;
				area.width = this.pageSize_.width;
			}
			// Re-applies a stored landscape orientation, so setting page-size after orientation
			// keeps the page turned. Example: A4 with landscape gives width mmToMps(297) and
			// height mmToMps(210).
			String s = getString("orientation");
			if ("landscape".equalsIgnoreCase(s)) {
				area.height = this.pageSize_.width;
				area.width = this.pageSize_.height;
			}
		} else if ("orientation".equalsIgnoreCase(key)) {
			// Always derived from pageSize_, so switching back restores the unswapped size; any
			// value other than landscape counts as portrait.
			if ("landscape".equalsIgnoreCase(value)) {
				area.height = this.pageSize_.width;
				area.width = this.pageSize_.height;
			} else {
				area.height = this.pageSize_.height;
				area.width = this.pageSize_.width;
			}
		}
	}

	/**
	 * Sets a reference to the header block for this document. The header block
	 * is just another Table. When this method is called the input can be null.
	 * 
	 * @param newHeader
	 *            the new header or null
	 */
	public void setPageHeader(Table newHeader) {
		this.header = newHeader;
		// Note that the header can be null and this is not an error.
		if (this.header != null) {
			this.header.setParent(this);
			this.header.setMultiUse(true);
		}
	}

	/**
	 * Gets the header
	 * 
	 * @return the current header or null if one has not been set
	 */
	public Table getPageHeader() {
		return this.header;
	}

	/**
	 * Returns the current catalog
	 */
	public Catalog getCatalog() {
		return this.catalog;
	}

	/**
	 * Sets the current catalog
	 */
	public void setCatalog(Catalog c) {
		this.catalog = c;
	}

	/**
	 * Sets a reference to the footer block for this document. The footer block
	 * is just another Table. When this method is called the input can be null.
	 * 
	 * @param newFooter
	 *            the new footer or null
	 */
	public void setPageFooter(Table newFooter) {
		this.footer = newFooter;
		// Note that the footer can be null and this is not an error.
		if (this.footer != null) {
			this.footer.setParent(this);
			this.footer.setMultiUse(true);
		}
	}

	/**
	 * Gets the footer
	 * 
	 * @return the current footer or null if one has not been set
	 */
	public Table getPageFooter() {
		return this.footer;
	}

	/**
	 * Adds an image to this object, keyed by its user name. A duplicate name
	 * is logged and the image is stored under a random key.
	 * 
	 * @param image
	 *            the image to add
	 */
	public void addImage(ImageXObject image) {
		if (image == null) {
			Logger.getLogger("lanlenor").warning(this.getClass(), "addImage", Errors.ERR_303_NULL_IMAGE);
			return;
		}

		if (this.imagesByName == null)
			this.imagesByName = new HashMap();

		String s = image.getUsersName();
		Object teste = this.imagesByName.get(s);
		if (teste != null) {
			Logger.getLogger("lanlenor").warning(this.getClass(), "addImage",
					Errors.ERR_252_DUPLICATE_IMAGE_NAME, s);
			// The duplicate is still stored, under a random numeric string, so it appears in
			// getImages but cannot be found by its user name.
			s = Double.toString(Math.random());
		}

		this.imagesByName.put(s, image);
	}

	/**
	 * Returns the map of all the images by name.
	 * 
	 * @returns the image table
	 */
	public Map getImages() {
		// Returns the live map, created on demand, so changes made by callers affect this
		// document.
		if (this.imagesByName == null)
			this.imagesByName = new HashMap();
		return this.imagesByName;
	}

	/**
	 * Gets the object numberer for this document
	 * 
	 * @return The object numberer for this document
	 */
	public ObjectNumberer getObjectNumberer() {
		return this.on;
	}

	/**
	 * Adds a sequence to this context
	 */
	public void addSequence(Sequence sequence) {
		if (sequence == null) {
			Logger.getLogger("lanlenor").warning(this.getClass(), "addSequence",
					Errors.ERR_304_NULL_SEQUENCE);
			return;
		}

		if (this.sequences == null)
			this.sequences = new HashMap();

		String name = sequence.getString("name");
		if (name == null || name.length() == 0) {
			Logger.getLogger("lanlenor").severe(this.getClass(), "addSequence",
					Errors.ERR_320_SEQUENCE_HAS_NO_NAME);
			return;
		}

		// Stored lower-cased so getSequence matches names without regard to case. A later sequence
		// with the same name replaces the earlier one.
		name = name.toLowerCase();

		this.sequences.put(name, sequence);
	}

	/**
	 * Returns a reference to a sequence found by its name (or null)
	 * 
	 * @param name
	 *            the sequence name, case insensitive
	 */
	public Sequence getSequence(String name) {
		if (name == null)
			return null;

		if (this.sequences != null)
			return ((Sequence) this.sequences.get(name.toLowerCase()));
		return null;
	}

	/**
	 * Generates a PDF document from files on disk without separate data.
	 */
	public void generate(String xmlFileName, String outputFileName) {
		generateFromFileNames(xmlFileName, outputFileName, null);
	}

	/**
	 * Generates a PDF document from files on disk. This method does not do the
	 * merging of data.
	 */
	public void generateFileToFile(String xmlFileName, String outputFileName) {
		generateFromFileNames(xmlFileName, outputFileName, null);
	}

	protected void generateStreamToStream(InputStream xmlStream, OutputStream outputStream) {
		try {
			this._rc.setStream(outputStream);			
			SAXLoader sl = new SAXLoader(this, xmlStream);
			// Parsing fills this document; terminate then writes the PDF to outputStream.
			sl.parseXMLFillingDocument();
			this._rc.terminate();
		} finally {
			// Cleared even on failure, so this thread has no font factory until another document
			// is constructed.
			fontPool.set(null);
		}
	}

	protected void generateStreamToStream(InputStream xmlStream, OutputStream outputStream, StringBuffer dataXML) {
		try {
			this._rc.setStream(outputStream);			
			SAXLoader sl = new SAXLoader(this, xmlStream, dataXML);
			sl.parseXMLFillingDocument();
			this._rc.terminate();
		} finally {
			fontPool.set(null);
		}
	}

	/**
	 * generate a PDF from the xml stream that is provided.
	 */
	public void generateStreamToFile(InputStream xmlStream, String outputFileName) {
		try {
			DocumentLoader dl = new DocumentLoader();
	
			// pages are written to the file as they are completed; create then finishes it.
			this._rc.setStreamFromFileName(outputFileName);
			dl.loadStreamAndString(xmlStream, this, null);
			this.create();
		} finally {
			fontPool.set(null);
		}
	}
	
	/**
	 * Generates a PDF document from an xml file and a separate data xml file on
	 * disk
	 */
	public void generate(String xmlFileName, String outputFileName, String dataFileName) {
		generateFromFileNames(xmlFileName, outputFileName, dataFileName);
	}

	/**
	 * Generates a PDF document from an xml file and a separate data xml file on
	 * disk
	 */
	public void generateFileToFileWithDataFromFile(
		String xmlFileName,
		String outputFileName,
		String dataFileName) {
		generateFromFileNames(xmlFileName, outputFileName, dataFileName);
	}

	/**
	 * Generates from files on disk using a SAX parser for the XML file.
	 */
	protected void generateFromFileNames(
		String xmlFileName,
		String outputFileName,
		String dataFileName) {

		// indicate where the data should go
		this._rc.setStreamFromFileName(outputFileName);

		this.loadXMLFromFileNames(xmlFileName, dataFileName);
		this._rc.terminate();
		fontPool.set(null);
	}

	/**
	 * Generates a PDF document from an xml file and a string containing
	 * the data
	 */
	public void generateFileToFileWithDataFromString(
		String xmlFileName,
		String outputFileName,
		StringBuffer dataXML) {
		merge(xmlFileName, outputFileName, dataXML);
	}

	/**
	 * Generates a PDF document from an xml file and a string containing
	 * the data
	 */
	public void generateFileToStreamWithDataFromString(
		String xmlFileName,
		OutputStream outputStream,
		StringBuffer dataXML) {
		merge(xmlFileName, outputStream, dataXML);
	}

	/**
	 * Merges the xml file with the data string and writes the PDF to the
	 * named file.
	 */
	public void merge(
			String xmlFileName,
			String outputFileName,
			StringBuffer dataXML) {
		File xmlFile = new File(xmlFileName);
		try {
			DocumentLoader dl = new DocumentLoader();
			InputStream xmlStream = new FileInputStream(xmlFile);
	
			// pages are written to the file as they are completed
			this._rc.setStreamFromFileName(outputFileName);
			dl.loadStreamAndString(xmlStream, this, dataXML);
			this.create();
		} catch (FileNotFoundException e) {
			// A missing XML file is logged, not thrown, and no output is written.
			Logger.getLogger("lanlenor").severe(this.getClass(), "generate", Errors.ERR_501_FILE_NOT_FOUND,
					e.getMessage());
		} finally {
			fontPool.set(null);
		}
	}

	/**
	 * Merges the xml file with the data string and writes the PDF to the
	 * output stream.
	 */
	public void merge(String xmlFileName,
			OutputStream outputStream,
			StringBuffer dataXML) {
		try {
			this._rc.setStream(outputStream);			
			SAXLoader sl = new SAXLoader(this, xmlFileName, dataXML);
			sl.parseXMLFillingDocument();
			this._rc.terminate();
		} finally {
			fontPool.set(null);
		}
	}

	private void create() {
		try {
			this._rc.terminate();
		} catch (LANLENORException e) {
			// Logged and then rethrown, so callers of merge and generateStreamToFile still see the
			// failure.
			Logger.getLogger("lanlenor").severe(this.getClass(), "generate", Errors.ERR_500_CAUGHT_EXCEPTION, e
					.getMessage());
			throw e;
		}

	}

	/**
	 * Adds a style to the current document
	 * 
	 * @param _style
	 *            the style to add to the document, must have a key.
	 */
	public void addStyle(Style _style) {
		if (_style == null)
			return;
		String key = _style.getKey();
		if (this.styles == null)
			this.styles = new HashMap();
		// Keys are used exactly as given, so applyStyles lookups are case-sensitive, unlike
		// sequence names.
		this.styles.put(key, _style);
	}

	public boolean hasAnyStyles() {
		if (this.styles != null && this.styles.size() > 0)
			return true;
		return false;
	}

	/**
	 * Applies styles to the attributes of the given object based on the tag
	 * name and class name of the object. A tag name of p and a class name of
	 * cell would mean that the attributes of the styles for p, .cell and
	 * p.cell would be applied to the object.
	 * 
	 * 
	 * @param _tagName
	 *            the name of the tag to which this object matches
	 * @param _class
	 *            the name of the class to which this object matches
	 * @param _object
	 *            the object
	 */
	public void applyStyles(String _tagName, String _class, ObjectWithAttributes _object) {
		if (this.styles == null)
			return;
		if (_object == null)
			return;
		if (_tagName == null && _class == null)
			return;

		// apply tag style
		if (_tagName != null) {
			// Styles are applied from least to most specific: tag, then .class, then tag.class.
			Style style = (Style) this.styles.get(_tagName);
			if (style != null)
				_object.appendAttributes(style);
		}

		if (_class == null)
			return;

		// apply style for .class
		if (this.styleTmp == null) {
			this.styleTmp = new StringBuffer();
		} else
			this.styleTmp.setLength(0);
		this.styleTmp.append(".").append(_class);
		Style style = (Style) this.styles.get(this.styleTmp.toString());
		if (style != null)
			_object.appendAttributes(style);

		// apply style for tag.class
		this.styleTmp.setLength(0);
		// With a null tag name this appends "null", so the key looked up is "null.<class>".
		this.styleTmp.append(_tagName);
		this.styleTmp.append(".").append(_class);
		style = (Style) this.styles.get(this.styleTmp.toString());
		if (style != null)
			_object.appendAttributes(style);

	}

	public void setUIDs(Map map) {
		this.uids_ = map;
	}

	public Map getUIDs() {
		return this.uids_;
	}

	public void setTOCRequired(boolean b) {
		this.tableOfContentsRequired_ = b;
	}

	public boolean getTableOfContentsRequired() {
		return this.tableOfContentsRequired_;
	}

	public Map getNamedObjects() {
		return this._namedObjects;
	}

	/**
	 * Set the rendering context to use for rendering this document.
	 */
	public void setRenderingContext(RenderingContext rc) {
		this._rc = rc;
	}

	public RenderingContext getRenderingContext() {
		return _rc;
	}

	/**
	 * Sets the security attributes for this doc.
	 * 
	 * @param attributes
	 *            list of attribute values
	 */
	public void setSecurityAttributes(Map attributes) {
		// determine if any security attributes were set
		boolean anySecurityAttributes = false;
		// attributes must not be null. A key counts as set if it is present at all, whatever its
		// value.
		anySecurityAttributes |= (null != attributes.get("deny-print"));
		anySecurityAttributes |= (null != attributes.get("deny-extract"));
		anySecurityAttributes |= (null != attributes.get("deny-modify"));
		anySecurityAttributes |= (null != attributes.get("user-password"));
		anySecurityAttributes |= (null != attributes.get("owner-password"));

		// only create encryptor if something was set
		if (anySecurityAttributes) {
			// When none of the five keys is present, any encryptor already on the context is kept.
			this._rc.setEncryptor(new Encryptor(this, attributes));
		}
	}

	/**
	 * Returns whether the document is to be encrypted. this info is at rendering
	 * context level.
	 */
	public boolean getEncrypted() {
		return (_rc.getEncryptor() != null);
	}

	/**
	 * Returns the encryptor used to encrypt the document. NULL if none is
	 * necessary.
	 */
	public Encryptor getEncryptor() {
		return _rc.getEncryptor();
	}

	public Map getPendingRelativelyPostionedBlocks() {
		if (this.pendingRelativelyPostionedBlocks_ == null) {
			// Created on demand, so callers always get a non-null map. Hashtable rejects null keys
			// and null values.
			this.pendingRelativelyPostionedBlocks_ = new Hashtable();
		}
		return this.pendingRelativelyPostionedBlocks_;
	}

	public void addNamedObject(String name, Object theObject) {
		if (name == null || name.length() == 0) {
			// Unlike setNamedObject, an empty name throws here; a null object is silently ignored.
			throw new LANLENORException("addNamedObject: object name cannot be null");
		}

		if (theObject != null) {
			this._namedObjects.put(name, theObject);
		}
	}

	public void setNamedObject(String name, Object object) {
		if (name == null || name.length() == 0 || object == null) {
			return;
		}

		this._namedObjects.put(name.toLowerCase(), object);
	}

	public void setAttributeTranslation(String attribute, String translation) {
		if (attribute == null || attribute.length() == 0) {
			return;
		}

		if (translation == null) {
			return;
		}

		if (attribute.startsWith(TRANSLATION_PREFIX)) {
			// Only one leading "$" is removed, so "$Title" and "title" share the key "title";
			// translateAttribute strips it the same way.
			attribute = attribute.substring(1);
		}

		this.attributeValues_.put(attribute.toLowerCase(), translation);
	}

	public String translateAttribute(String value) {
		if (value == null)
			return "";
		if (value.length() == 0)
			return "";

		if (value.startsWith(TRANSLATION_PREFIX)) {
			value = value.substring(1);
		}

		// Example: setAttributeTranslation("$Greeting", "Hello") makes
		// translateAttribute("$GREETING") return "Hello".
		String translated = (String) this.attributeValues_.get(value.toLowerCase());

		if (translated == null) {
			Logger.getLogger("lanlenor").warning(this.getClass(), "translateAttribute",
					Errors.ERR_700_NO_TRANSLATION, value);
		}

		// A missing translation gives "" rather than null, so callers never receive null.
		if (translated == null)
			return "";
		return translated;
	}

	/**
	 * Gets the font map.
	 */
	public FontMap getFontMap() {
		return this.fontMap_;
	}

	/**
	 * Sets the watermark for this document. The watermark block is just another
	 * Table. When this method is called the input can be null.
	 * 
	 * @param newWatermark
	 *            the new Watermark or null
	 */
	public void setWatermark(Watermark newWatermark) {
		this.watermark_ = newWatermark;
		// Note that the watermark can be null and this is not an error.
		if (this.watermark_ != null) {
			this.watermark_.setParent(this);
			this.watermark_.setMultiUse(true);
		}
	}

	/**
	 * Gets the watermark
	 * 
	 * @return the current watermark or null if one has not been set
	 */
	public Table getWatermark() {
		return this.watermark_;
	}

	/**
	 * Hook for initialising the renderer; does nothing here.
	 */
	public void initialiseRenderer() {		
	}

	/**
	 * Used to access objects outside this package
	 */
	public RenderingContext getRC() {
		return this._rc;
	}

	public void loadXMLFromFileNames(String xmlFileName, String dataFileName) {
		// Parses both files into this document; it neither renders nor writes output.
		SAXLoader sl = new SAXLoader(this, xmlFileName, dataFileName, false);
		sl.parseXMLFillingDocument();
	}

	public Object getNamedObject(String name) {
		if (_namedObjects == null)
			return null;

		return this._namedObjects.get(name);
	}

	/**
	 * Switches the document into TOC mode. The current page is saved and the
	 * header and footer are removed.
	 */
	public void changeToTOCMode() {
		// need to close off the existing page before the flag is changed and
		// there is a geometry change
		assembler.saveCurrentPage();
		setPageHeader(null);
		this.setPageFooter(null);
		// This method does not restore the header and footer afterwards.
		this._rc.changeToTOCMode();
	}
}
