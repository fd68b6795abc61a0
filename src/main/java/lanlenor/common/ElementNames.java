/*
 * Gathers the XML element names as string constants in one place; values are lowercase, multi-word
 * names are joined with hyphens, and one name is also kept in a run-together spelling. Several of
 * these tags, such as xref, show-image, merge, foreach and define-sequence, are the ones named in
 * the Errors messages.
 */
package lanlenor.common;

	/**
	 * Fields of an interface are implicitly public, static and final, so the modifiers written
	 * here change nothing and any class can read the constants directly or by implementing the
	 * interface.
	 */
	public interface ElementNames {
		/**
		 * The three auto-sequence names differ only at the end, so only an exact string comparison
		 * tells them apart; a prefix test for auto-sequence-get would also match
		 * auto-sequence-get-name.
		 */
		final static String	AUTO_SEQUENCE_GET			= "auto-sequence-get";
		final static String	AUTO_SEQUENCE_INC			= "auto-sequence-inc";
		final static String	AUTO_SEQUENCE_GET_NAME		= "auto-sequence-get-name";
        final static String	BOXES				= "boxes";
	    final static String	BAR					= "bar";
        final static String	BLOCK				= "block";
        final static String	BR					= "br";
        final static String	CELL				= "cell";
		final static String	CONDITION			= "condition";
		final static String	CONDITIONS			= "conditions";
        final static String	DATA				= "data";
		/**
		 * DEFINESEQUENCE and DEFINESEQUENCE2 hold the hyphenated and the run-together spelling of
		 * the same word; Errors message 320 refers to the hyphenated define-sequence tag.
		 */
		final static String	DEFINESEQUENCE		= "define-sequence";
		final static String	DEFINESEQUENCE2		= "definesequence";
        final static String	DOCUMENT			= "document";
        final static String	FORWARDREFERENCE	= "forward-reference";
        final static String	FONT				= "font";
  	    final static String	FONTS				= "fonts";
        final static String	FOREACH				= "foreach";
        final static String GRAPHIC			    = "graphic";
        final static String GRAPH				= "graph";
        final static String	HEADER				= "header";
        final static String HISTOGRAM		    = "histogram";
        final static String	IMAGE				= "image";
        final static String	IMAGES				= "images";
        final static String	IF					= "if";
        final static String	IFNOT				= "ifnot";
        final static String	LINK				= "link";
        final static String	MERGE				= "merge";
        final static String	NEWPAGE				= "new-page";
		final static String	NEXT_PAGE			= "next-page";
        final static String	OBJECT				= "object";
        final static String	PAGEFOOTER			= "page-footer";
        final static String	PAGEHEADER			= "page-header";
  	    final static String	PAGENUMBER			= "page-number";
  	    final static String	RESTORE				= "restore";
        final static String	RECTANGLE			= "rectangle";
 	    final static String	ROW					= "row";
        final static String	REPEAT				= "repeat";
       
        final static String	ROTATEDBLOCK		= "rotated-block";
        final static String STYLE				= "style";
        final static String	STYLES				= "styles";
   	    /**
   	     * sequence-get has no auto- prefix, so it is a separate name from AUTO_SEQUENCE_GET.
   	     */
   	    final static String	SEQUENCE_GET		= "sequence-get";
        final static String	SEGMENT				= "segment";
        final static String	SHOWIMAGE			= "show-image";
        final static String	SET					= "set";
        final static String	SPAN				= "span";
        final static String SPACE				= "space";
        final static String	TABLE				= "table";

  	    final static String	TOC					= "toc";
   	    final static String	XREF				= "xref";
        /**
         * Each axis name is a prefix of its title name, as x-axis is of x-axis-title, so exact
         * matching is needed here too.
         */
        final static String XAXIS				= "x-axis";
        final static String XAXISTITLE			= "x-axis-title";
        final static String YAXIS				= "y-axis";
        final static String YAXISTITLE			= "y-axis-title";

        /**
         * info and watermark sit outside the rough alphabetical order above; the position of an
         * interface constant has no effect on its value or use.
         */
        final static String	INFO				= "info";
        final static String WATERMARK			= "watermark";
	}
