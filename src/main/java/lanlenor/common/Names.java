/*
 * Holds PDF name objects as interface constants, each built once when the interface is
 * initialized, so code that writes dictionary keys and values can reuse one instance instead of
 * constructing a new Name every time. Every field is implicitly public static final, and the
 * string given to each constructor follows the PDF name's spelling, case included. Some constants
 * carry a NAME_ prefix and some do not; the prefix changes nothing about the value.
 */
package lanlenor.common;

import lanlenor.renderer.Name;

/**
 "Names" holds pregenerated PDF names that are used repeatedly, so they don't have to be
 generated over and over.  This is not a complete list.
 */
public interface Names
{
	Name AUTHOR			= new Name("Author");
	Name ANNOT			= new Name("Annot");
	Name ANNOTS 		= new Name("Annots");
	Name BORDER			= new Name("Border");
	Name NAME_BASEFONT	= new Name("BaseFont");
	Name NAME_BBOX		= new Name("BBox");
	Name NAME_BITSPERCOMPONENT = new Name("BitsPerComponent");
	Name CATALOG		= new Name("Catalog");
	Name NAME_CAPHEIGHT	= new Name("CapHeight");
	Name NAME_COLORSPACE= new Name("ColorSpace");
	Name NAME_CONTENTS	= new Name("Contents");
	Name NAME_COUNT		= new Name("Count");
	Name CREATIONDATE	= new Name("CreationDate");
	Name CIDSYSTEMINFO	= new Name("CIDSystemInfo");
	Name CIDFONTTYPE2	= new Name("CIDFontType2");
	Name CIDTOGIDMAP	= new Name("CIDToGIDMap");
	Name COLORS			= new Name("Colors");
	Name COLUMNS		= new Name("Columns");
	Name D				= new Name("D");
	Name DCTDECODE		= new Name("DCTDecode");
	Name DECODEPARMS	= new Name("DecodeParms");
	Name DESCENT		= new Name("Descent");
	Name DEVICECMYK		= new Name("DeviceCMYK");
	Name DEVICEGRAY		= new Name("DeviceGray");
	Name DEVICERGB		= new Name("DeviceRGB");
	Name DEST			= new Name("Dest");
	Name DESTS			= new Name("Dests");
	Name DW				= new Name("DW");
	Name DESCENDANTFONTS=new Name("DescendantFonts");
	Name ENCODING		= new Name("Encoding");
	Name ENCRYPT		= new Name("Encrypt");
	Name EARLYCHANGE	= new Name("EarlyChange");
	Name NAME_FLAGS		= new Name("Flags");
	Name FLATEDECODE	= new Name("FlateDecode");
	Name FIT			= new Name("Fit");
	/**
	 * NAME_FILTER and FILTER further down are both built from Filter but are two separate objects,
	 * so either serves for writing, yet code comparing them with == would treat them as different.
	 */
	Name NAME_FILTER	= new Name("Filter");
	Name NAME_FONT		= new Name("Font");
	Name NAME_FONTBBOX	= new Name("FontBBox");
	Name NAME_FONTDESCRIPTOR = new Name("FontDescriptor");
	Name NAME_FONTFILE	= new Name("FontFile");
	Name NAME_FONTFILE2	= new Name("FontFile2");
	Name NAME_FONTNAME	= new Name("FontName");
	Name NAME_FORM		= new Name("Form");
	Name FIRSTCHAR		= new Name("FirstChar");
	Name FIRST			= new Name("First");
	Name FILTER			= new Name("Filter");
	Name GOTO			= new Name("GoTo");
	Name NAME_HEIGHT	= new Name("Height");
	Name NAME_ITALICANGLE =new Name("ItalicAngle");
	Name NAME_IMAGE		= new Name("Image");
	Name INDEXED		= new Name("Indexed");
	Name INFO			= new Name("Info");
	Name IMAGEC			= new Name("ImageC");
	Name IMAGEB			= new Name("ImageB");
	Name IMAGEI			= new Name("ImageI");
	/**
	 * IDENTITYH and IDENTITY differ only in the -H suffix; they are distinct names, not one
	 * derived from the other.
	 */
	Name IDENTITYH		= new Name("Identity-H");
	Name IDENTITY		= new Name("Identity");
	Name ID				= new Name("ID");
	Name NAME_KIDS		= new Name("Kids");
	/**
	 * In the PDF standard, Length1, Length2 and Length3 are the extra length entries of embedded
	 * font file streams, alongside the ordinary stream Length.
	 */
	Name NAME_LENGTH	= new Name("Length");
	Name NAME_LENGTH1	= new Name("Length1");
	Name NAME_LENGTH2	= new Name("Length2");
	Name NAME_LENGTH3	= new Name("Length3");
	/**
	 * NAME_LZWDECODE and LZWDECODE are likewise two separate objects with the same text, as are
	 * NAME_WINANSIENCODING and WINANSIENCODING.
	 */
	Name NAME_LZWDECODE	= new Name("LZWDecode");
	Name LASTCHAR		= new Name("LastChar");
	Name LAST			= new Name("Last");
	Name LINK			= new Name("Link");
	Name LICENSE		= new Name("License");
	Name LZWDECODE		= new Name("LZWDecode");
	Name NAME_MEDIABOX	= new Name("MediaBox");
	Name NAME_NAME		= new Name("Name");
	Name NEXT			= new Name("Next");
	Name NAMES			= new Name("Names");
	Name OUTLINES 		= new Name("Outlines");
	Name ORDERING		= new Name("Ordering");
	Name O				= new Name("O");
	Name PAGEMODE		= new Name("PageMode");
	Name NAME_PAGE		= new Name("Page");
	Name PRODUCER		= new Name("Producer");
	Name NAME_PAGES		= new Name("Pages");
	Name NAME_PARENT	= new Name("Parent");
	Name PREV			= new Name("Prev");
	/**
	 * Under the PDF standard a ProcSet array lists procedure set names; the PDF, Text, ImageB,
	 * ImageC and ImageI constants here supply those values.
	 */
	Name PROCSET		= new Name("ProcSet");
	Name PDF			= new Name("PDF");
	Name P				= new Name("P");
	Name PREDICTOR		= new Name("Predictor");
	Name NAME_RESOURCES	= new Name("Resources");
	Name ROOT			= new Name("Root");
	Name RECT			= new Name("Rect");
	Name REGISTRY		= new Name("Registry");
	Name R				= new Name("R");
	Name SIZE			= new Name("Size");
	Name NAME_STEMV		= new Name("StemV");
	Name NAME_SUBTYPE	= new Name("Subtype");
	Name SUBJECT		= new Name("Subject");
	Name SUPPLEMENT		= new Name("Supplement");
	Name S				= new Name("S");
	Name NAME_TRUETYPE	= new Name("TrueType");
	Name NAME_TYPE		= new Name("Type");
	Name TYPE0			= new Name("Type0");
	Name TYPE1			= new Name("Type1");
	Name TITLE			= new Name("Title");
	Name TEXT			= new Name("Text");
	Name TOUNICODE		= new Name("ToUnicode");
	Name USEOUTLINES 	= new Name("UseOutlines");
	Name URI			= new Name("URI");
	Name U				= new Name("U");
	Name V				= new Name("V");
	Name NAME_WINANSIENCODING	= new Name("WinAnsiEncoding");
	Name NAME_WIDTH		= new Name("Width");
	Name WIDTHS			= new Name("Widths");
	Name W				= new Name("W");
	Name WINANSIENCODING = new Name("WinAnsiEncoding");
	Name NAME_XOBJECT	= new Name("XObject");
    Name XYZ			= new Name("XYZ");
}
