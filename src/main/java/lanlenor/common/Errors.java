/*
 * Collects the warning and error message templates as string constants, and each text begins with
 * its own number, so a logged message carries its code. Values with %s hold placeholders in the
 * java.util.Formatter style, one per argument. Convert passes the unparsed text with ERR_205, and
 * HorizontalAlignment passes the rejected word with ERR_206, in their Logger warning calls.
 */
package lanlenor.common;

	/**
	 * As interface fields these are implicitly static and final, so each message is fixed once the
	 * interface is initialised.
	 */
	public interface Errors {
		
		//Start errors at 201

        public static final String ERR_201_IMAGE_FILE_MISSING    = "201 image file '%s' specified in image tag does not exist";
        public static final String ERR_202_XREF_TARGET_MISSING   = "202 <xref> element has uid attribute of '%s' which does not exist";
        public static final String ERR_203_IMAGE_NAME_ERROR      = "203 <show-image> tag references image '%s' but no such image declared";
        /**
         * Takes two values in order: the parser's message and the line number.
         */
        public static final String ERR_204_SAX_PARSE_EXCEPTION   = "204 Error parsing XML [%s] at line %s";
        /**
         * Convert's mps, parse and parseToFloat log this when Float.parseFloat throws and then
         * return 0, so the text's promise of 0 matches what those methods return.
         */
        public static final String ERR_205_NOT_A_NUMBER          = "205 The string %s could not be converted to a number, defaulting to 0";
        /**
         * HorizontalAlignment.get logs this for a word not in its table and then returns NONE.
         */
        public static final String ERR_206_BAD_HORIZONTAL_ALIGNMENT	= "206 The string %s is not a valid horizontal alignment";
        public static final String ERR_207_BAD_VERTICAL_ALIGNMENT = "207 The string %s is not a valid vertical alignment";
        public static final String ERR_209_FFO_HAS_NO_NAME = "209 Forward reference object has no name";
		/**
		 * In the four font messages the last %s is the font used in place of the requested one;
		 * 212 and 213 take three values: font, file and fallback.
		 */
		public static final String ERR_210_BAD_FONT_NAME = "210 Empty or null font-name using %s";
		public static final String ERR_211_FONT_NOT_DEFINED = "211 Font %s used but not defined, using %s";
		public static final String ERR_212_LOAD_FAILED = "212 Failed to load truetype font %s from file %s using %s";
		public static final String ERR_213_LOAD_FAILED = "213 Failed to load Type 1 font %s from file %s using %s";	
		/**
		 * Needs two values: the widths text and the cell count per row.
		 */
		public static final String ERR_220_BAD_WIDTHS = "220 Number of columns in widths attribute [%s] is not the same as number of cells in each row in table i.e. %s";
        public static final String ERR_230_BAD_COLOR = "230 Cannot convert %s to a color, using red";
        public static final String ERR_240_BAD_SEG_WIDTH = "240 Attempting to draw a segment which has 0 line-width";
        public static final String ERR_250_BAD_IMAGE_TAG   = "250 Image tag has missing file-name attribute ";
        /**
         * 251 to 262 cover loading image files by format; most GIF and JPEG messages take the file
         * name, 261 takes an offset, and 260 takes nothing.
         */
        public static final String ERR_251_BAD_IMAGE_DATA  = "251 No loader can be found for image file %s";
        public static final String ERR_252_DUPLICATE_IMAGE_NAME = "252 The image name %s appears in more than one image tag";
        public static final String ERR_253_CONSUMER_IMAGE_LOAD_ABORTED = "253 Loading of image file has been aborted";
        public static final String ERR_254_CONSUMER_IMAGE_LOAD_FAILED = "254 Loading of image file has failed";
        public static final String ERR_255_GIF_NO_SEPARATOR = "255 The GIF file %s cannot be parsed";
        public static final String ERR_256_GIF_NOT_256 = "256 The GIF file %s does not have 256 colors";
        public static final String ERR_257_GIF_NO_IMAGE_DATA = "257 The GIF file %s does not contain any image data";
        public static final String ERR_258_GIF_FAILED_TO_READ_DATA = "258 The GIF file %s could not be parsed";
        public static final String ERR_259_GIF_FAILED_TO_READ_DATA = "259 The GIF file %s could not be parsed";
        public static final String ERR_260_JPEG_BAD_SIG = "260 File is not an acceptable JPEG format file - it has no signature";
        public static final String ERR_261_JPEG_BAD_OFFSET = "261 Error parsing jpeg file at offset = %s";
        public static final String ERR_262_JPEG_LOAD_FAILED = "262 Failed to load JPEG from file %s";
        public static final String ERR_270_PNG_BAD_ALPHA = "270 PNG files which have the Alpha channel used not display properly";
		public static final String ERR_280_OBJECT_DECLARED_NOT_DEFINED = "280 Object %s is declared but not defined";
		public static final String ERR_290_BAD_FILE_NAME	= "290 File name is null or zero-length";
		/**
		 * 300 to 304 have no placeholder, so they are logged as fixed text.
		 */
		public static final String ERR_300_NULL_ATTRIBUTE_NAME = "300 Attribute name is null";
		public static final String ERR_301_NULL_PAGE_HEADER = "301 Page header is null";
		public static final String ERR_302_NULL_PAGE_FOOTER = "302 Page footer is null";
		public static final String ERR_303_NULL_IMAGE = "303 Image is null";
		public static final String ERR_304_NULL_SEQUENCE = "304 Sequence is null";
        public static final String ERR_320_SEQUENCE_HAS_NO_NAME   = "320 define-sequence tag has no name attribute";
        public static final String ERR_330_COL_TO_SMALL = "330 Column width is too small for any text, first word is [%s]";
	    public static final String ERR_331_BAD_RELATIVE_TO = "331 Object has a relative-to value of [%s] which does not match any existing element";
        
        public static final String ERR_350_UNKNOWN_ATTRIBUTE = "350 Found unknown attribute [%s]";
		
		/**
		 * 351 to 361 describe merge and foreach tags whose attributes name objects and methods;
		 * the %s is the object, field or method name.
		 */
		public static final String ERR_351_MERGE_BUT_NO_DATA = "351 <merge> tag found but no data xml";
		public static final String ERR_352_MERGE_ELEMENT_MISSING_NAME = "352 merge found without source-element-name attribute";		
		public static final String ERR_353_MERGE_ELEMENT_MISSING_FIELD = "353 merge found without method attribute";
		public static final String ERR_354_MERGE_NO_OBJECT = "354 method attribute, cannot find object called %s";
		public static final String ERR_355_MERGE_SYNTAX = "355 method attribute, field tag [%s] needs a '.' character";
		public static final String ERR_356_MERGE_NO_METHOD = "356 method attribute, cannot find method/property/member called %s";

        public static final String ERR_357_FOREACH_NO_NAME    = "357 foreach tag has no list attribute";
        public static final String ERR_358_FOREACH_NO_DATA    = "358 foreach tag, cannot find named object [%s]";
		public static final String ERR_359_FOREACH_NOT_COLLECTION    = "359 foreach tag, object [%s] does not implement Collection";
		public static final String ERR_360_FOREACH_NO_ITERATOR = "360 foreach tag has no iterator attribute";

		public static final String ERR_361_MERGED_FIELD_RETURNED_NULL = "361 the merged field [%s] returned null";
		
        public static final String ERR_362_IF_NO_OBJECT = "362 if tag, cannot find object called %s";		
		/**
		 * 363 to 368 are each named after an exception that Java reflection can raise, such as
		 * NoSuchMethodException or InvocationTargetException, and take the method name.
		 */
		public static final String ERR_363_SECURITY_EXCEPTION = "363 Security exception calling method %s";
		public static final String ERR_364_ILLEGAL_ARGUMENT_EXCEPTION = "364 Illegal Argument exception calling method %s";
		public static final String ERR_365_NO_SUCH_FIELD_EXCEPTION = "365 No Such Field exception calling method %s";
		public static final String ERR_366_NO_SUCH_METHOD_EXCEPTION = "366 No Such Method exception calling method %s";
		public static final String ERR_367_ILLEGAL_ACCESS_EXCEPTION = "367 Illegal Access exception calling method %s";
		public static final String ERR_368_INVOCATION_TARGET_EXCEPTION = "368 Invocation Target exception calling method %s";
        
        /**
         * 380 and 381 take a character code for TrueType glyph lookups.
         */
        public static final String ERR_380_TTF_NO_GLYPH_INDEX = "380 No glyph index found for character code %s";
        public static final String ERR_381_TTF_OUT_OF_RANGE = "381 Out of range getting metrics for character code %s";
        
		public static final String ERR_500_CAUGHT_EXCEPTION = "500 Caught Exception [%s]";
		/**
		 * The app.home system property is read once, when the interface's constants are
		 * initialised, and joined to the text; if the property is unset the text ends with the
		 * word null, and later changes to the property are not seen.
		 */
		public static final String ERR_501_FILE_NOT_FOUND = "501 File %s not found, app.home is " + System.getProperty("app.home");
		public static final String ERR_508_IOE = "508 Caught IOException [%s]";
       
		/**
		 * Takes the attribute value for which no translation was found.
		 */
		public static final String ERR_700_NO_TRANSLATION = "700 No translation found for attribute value [%s]";
	}
