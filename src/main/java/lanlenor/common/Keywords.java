/*
 * Defines the fixed strings that the system reads from its XML input, one constant per keyword,
 * with a few values such as true, false and the image types alongside the names. An interface's
 * fields are implicitly public static final, and each is set from a literal, so every one is a
 * compile-time constant: Java copies the text into each class that uses it, and a changed value
 * only reaches those classes once they are recompiled. A class may implement the interface to use
 * the names without the Keywords prefix. Most values are lowercase with hyphens between words,
 * with a few exceptions noted below.
 */
package lanlenor.common;

/**
 keywords for XML in to the system
 */
public interface Keywords
{
	//
	// keys
	//

	public final static String AUTO_SEQUENCE_GET		= "auto-sequence-get";
	/**
	 * The auto-sequence keys share a prefix with each other but not with define-sequence and
	 * sequence further down, so finding every sequence keyword means searching for all three
	 * spellings.
	 */
	public final static String AUTO_SEQUENCE_INC		= "auto-sequence-inc";
	public final static String AUTO_SEQUENCE_GET_NAME	= "auto-sequence-get-name";
	public final static String ALPHA				= "alpha";
	/**
	 * The value is auto-pad with a hyphen even though the constant name has none; constant names
	 * drop hyphens throughout, so the string, not the name, is what input must match.
	 */
	public final static String AUTOPAD				= "auto-pad";

	public final static String ALIGN				= "align";
	public final static String ABSOLUTEX			= "absolute-x";
	public final static String ABSOLUTEY			= "absolute-y";

	public final static String AXIS					= "axis";

	public final static String BAR					= "bar";
	public final static String BACKGROUNDGRAY		= "background-gray";
	/**
	 * The border-width keys are a base key plus seven suffixed forms: all, top, left, bottom,
	 * right, inner and outer. The border-color and padding groups follow the same eight-key
	 * pattern, so a side added to one group needs matching keys in the others to keep them
	 * parallel.
	 */
	public final static String BORDERWIDTH			= "border-width";
	public final static String BORDERWIDTHALL		= "border-width-all";
	public final static String BORDERWIDTHTOP		= "border-width-top";
	public final static String BORDERWIDTHLEFT		= "border-width-left";
	public final static String BORDERWIDTHBOTTOM	= "border-width-bottom";
	public final static String BORDERWIDTHRIGHT		= "border-width-right";
	public final static String BORDERWIDTHINNER		= "border-width-inner";
	public final static String BORDERWIDTHOUTER		= "border-width-outer";
	public final static String BORDERCOLOR			= "border-color";
	public final static String BORDERCOLORALL		= "border-color-all";
	public final static String BORDERCOLORTOP		= "border-color-top";
	public final static String BORDERCOLORLEFT		= "border-color-left";
	public final static String BORDERCOLORBOTTOM	= "border-color-bottom";
	public final static String BORDERCOLORRIGHT		= "border-color-right";
	public final static String BORDERCOLORINNER		= "border-color-inner";
	public final static String BORDERCOLOROUTER		= "border-color-outer";
	public final static String BOXES				= "boxes";
	public final static String BOXHEIGHT			= "box-height";
	public final static String BOXWIDTH				= "box-width";

	public final static String BLOCK				= "block";
	public final static String BR					= "br";
	public final static String CELL					= "cell";
	public final static String COUNT 				= "count";
	public final static String CONDITION			= "condition";
	public final static String CONTENT				= "content";
	public final static String CLASS				= "class";

	// short alias for "class"
	public final static String CLASS_ALIAS			= "c";

	public final static String DEFINESEQUENCE    	= "define-sequence";
	public final static String DOCUMENT				= "document";
	public final static String DECORATION			= "decoration";

	public final static String EMBED				= "embed";	
    /**
     * FALSE and TRUE hold the lowercase words false and true as strings; they are text to compare
     * against input, not Java booleans.
     */
    public final static String FALSE        		= "false";
	public final static String FONT            		= "font";
	public final static String FONTS           		= "fonts";
	public final static String FONTNAME            	= "font-name";
	public final static String FONTFILE            	= "font-file";
	public final static String FILENAME            	= "file-name";
	public final static String FONTSIZE		       	= "font-size";
	/**
	 * force-space-before is a distinct string from space-before and space-after further down, so a
	 * lookup for one never matches the others.
	 */
	public final static String FORCESPACEBEFORE		= "force-space-before";
	public final static String FORMAT				= "format";
	public final static String FORWARDREFERENCE		= "forward-reference";
	public final static String FILLCOLOR			= "fill-color";

	public final static String GRAPHIC				= "graphic";
	public final static String GRAPH				= "graph";
	public final static String GRAPHTITLE			= "graph-title";

	public final static String HEADER				= "header";
	public final static String HISTOGRAM			= "histogram";
	public final static String HEIGHT				= "height";
	/**
	 * The value hyperlinknumber has no hyphen, unlike the other multi-word keys, so input must
	 * spell it as one word.
	 */
	public final static String HYPERLINKNUMBER		= "hyperlinknumber";

	public final static String IMAGE				= "image";
	public final static String IMAGES				= "images";
	public final static String INDENTLEFT			= "indent-left";
	public final static String INDENTRIGHT			= "indent-right";
	public final static String INFOTITLE			= "info-title";
	public final static String INFOSUBJECT			= "info-subject";
	public final static String INFOAUTHOR			= "info-author";
	public final static String IMAGENAME			= "image-name";
	public final static String IMAGETYPE			= "image-type";
	/**
	 * The text is internal-deny-cons, abbreviated compared with the constant name, and only that
	 * exact spelling matches this constant.
	 */
	public final static String INTERNAL_DENYCONSOLIDATION = "internal-deny-cons";

	/**
	 * JPG and JPEG are separate constants with different text, so a check against one does not
	 * match the other.
	 */
	public final static String JPG					= "jpg"; // image input type
	public final static String JPEG					= "jpeg"; // image input type

	public final static String KERN					= "kern";
	public final static String KEEPTOGETHER			= "keep-together";
	public final static String KEEPSPACES			= "keep-spaces";

	public final static String LEADING				= "leading";
	public final static String LANDSCAPE			= "landscape";
	public final static String LINEWIDTH			= "line-width";

	/**
	 * The margin group has the base key and four sides only; unlike border and padding there is no
	 * all, inner or outer form.
	 */
	public final static String MARGIN				= "margin";
	public final static String MARGINLEFT			= "margin-left";
	public final static String MARGINRIGHT			= "margin-right";
	public final static String MARGINTOP			= "margin-top";
	public final static String MARGINBOTTOM			= "margin-bottom";
	public final static String MINHEIGHT			= "min-height";
	public final static String MAXHEIGHT			= "max-height";
	public final static String MAXWIDTH				= "max-width";
	public final static String MERGE				= "merge";

	public final static String NAME					= "name";
	public final static String NUMBER				= "number";
	public final static String NEWPAGE				= "new-page";
	public final static String NUMERIC				= "numeric";

	public final static String ORIENTATION			= "orientation";
	public final static String OUTLINETITLE			= "outline-title";
	public final static String OUTLINEPARENT		= "outline-parent";
	public final static String OUTLINENAME			= "outline-name";
	public final static String OBJECT				= "object";

	public final static String PAGESIZE				= "page-size";
	public final static String PAGEFOOTER			= "page-footer";
	public final static String PAGEHEADER			= "page-header";
	public final static String PAGENUMBER			= "page-number";
	public final static String PNG					= "png"; // image input type
	public final static String PREFIX				= "prefix";
	public final static String PRIORITY				= "priority";
	public final static String PARENT				= "parent";
	public final static String PADDING				= "padding";
	public final static String PADDINGBOTTOM		= "padding-bottom";
	public final static String PADDINGTOP			= "padding-top";
	public final static String PADDINGLEFT			= "padding-left";
	public final static String PADDINGRIGHT			= "padding-right";
	public final static String PADDINGALL			= "padding-all";
	public final static String PADDINGINNER			= "padding-inner";
	public final static String PADDINGOUTER			= "padding-outer";

	public final static String RANGEMIN				= "range-min";
	public final static String RANGEMAX				= "range-max";
	public final static String RANGEINCREMENT		= "range-increment";
	public final static String ROW					= "row";
	public final static String ROTATION				= "rotation";
	public final static String ROTATEDBLOCK			= "rotated-block";
	public final static String RECTANGLE			= "rectangle";
	public final static String ROMAN				= "roman";
	public final static String ROMANLOWER			= "roman-lower";
	public final static String RESTORE				= "restore";
	public final static String REPEAT				= "repeat";
	public final static String RESERVEFORMAT		= "reserve-format";
	public final static String RELATIVEX			= "relative-x";
	public final static String RELATIVEY			= "relative-y";
	public final static String RELATIVETO			= "relative-to";
	public final static String RELATIVENAME			= "relative-name";
	public final static String RISE					= "rise";

	public final static String SEQUENCE				= "sequence";
	public final static String SPACEBEFORE			= "space-before";
	public final static String SPACEAFTER			= "space-after";
	public final static String SEGMENT				= "segment";
	public final static String SOURCEELEMENT		= "source-element";
	public final static String SOURCEELEMENTNAME	= "source-element-name";
	public final static String SHOWIMAGE			= "show-image";
	public final static String SCALEWIDTH			= "scale-width";
	public final static String SCALEHEIGHT			= "scale-height";
	public final static String SUFFIX				= "suffix";
	public final static String STYLE				= "style";
	public final static String STYLES				= "styles";
	public final static String STRIKETHROUGH		= "strikethrough";

	public final static String TYPE					= "type";
	public final static String TABLE				= "table";
	public final static String TRUE					= "true";
	public final static String TOTALPAGES			= "total-pages";
	/**
	 * truetype is written as one word, like hyperlinknumber, not as true-type.
	 */
	public final static String TRUETYPE				= "truetype";
	public final static String UNDERLINE			= "underline";
	public final static String URL					= "url";
	public final static String URLSHOWBORDER		= "url-show-border";
	public final static String UNICODE				= "unicode";
	/**
	 * VerticalAlignment.get compares these values ignoring case: null gives NONE (0), Top gives
	 * TOP (1), both middle and center give MIDDLE (3), and any other text is logged as a warning
	 * and also gives NONE.
	 */
	public final static String VERTICALALIGN		= "vertical-align";// values are none, top, bottom, middle or center
	public final static String VALUE				= "value";
	public final static String WIDTH				= "width";
	public final static String WIDTHS				= "widths";
	/**
	 * x-axis and y-axis each have a matching -title key, while the plain axis key earlier has
	 * none.
	 */
	public final static String XAXIS				= "x-axis";
	public final static String XAXISTITLE			= "x-axis-title";
	public final static String YAXIS				= "y-axis";
	public final static String YAXISTITLE			= "y-axis-title";
}
