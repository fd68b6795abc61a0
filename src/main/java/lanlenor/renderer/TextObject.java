/*
 * Holds one run of mapped characters with their per-character widths and kerning, and writes it
 * into a PDF content stream as a TJ array inside a text block. writeAsPDF reads its styling
 * attributes from the source object, opens the text state, sets the font, places the text
 * (optionally rotated), and applies render mode, color, gray and rise. It then builds the array
 * through escapeText, which escapes each string segment for a unicode or non-unicode font, and
 * finally draws any underline or strikethrough before closing the block. setAttributeSource and
 * setWidths must be called before writeAsPDF.
 */
package lanlenor.renderer;

import java.util.HashSet;
import java.util.Set;

import lanlenor.ObjectWithAttributes;
import lanlenor.PDFDocumentBase;
import lanlenor.common.Convert;
import lanlenor.graphic.color.ColorFactory;
import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.HasSource;
import lanlenor.interfaces.IDeferrable;
import lanlenor.interfaces.IEnumerateUsedFonts;
import lanlenor.interfaces.IFont;
import lanlenor.interfaces.ITextObject;
import lanlenor.interfaces.IUnicodeFont;
import lanlenor.interfaces.Writeable2;
import lanlenor.logging.Logger;
import lanlenor.text.Word;
import lanlenor.utils.CharUtils;

/**
 * A text object used to render text to the content stream
 */
@SuppressWarnings("unchecked")
public class TextObject implements Writeable2, IEnumerateUsedFonts, ITextObject, HasSource, IDeferrable {

	/**
	 * Only stored and returned by setDeferred and isDeferred; nothing in this class acts on it.
	 */
	private boolean deferred;

	// this negates the need to set source attributes just to get one of the
	// parameters that was passed.
	private float cachedFontSize;


	/**
	 * Chooses both the escaping routine and the string delimiters; only setUnicodeFont sets it,
	 * and nothing here clears it.
	 */
	private boolean isUnicodeFont_;
	private IUnicodeFont unicodeFont_;

	public void setUnicodeFont(IUnicodeFont f) {
		isUnicodeFont_ = true;
		unicodeFont_ = f;
	}

	/**
	 * A char 0 in chars marks a position that emits a horizontal move of its width instead of a
	 * glyph.
	 */
	static public final char NON_PRINTING = 0;

    /**
     * The size is used for setFont, for turning kerning into thousandths of an em, and for
     * strikethrough placement.
     */
    public TextObject(final float fontSize) {
    	this.cachedFontSize = fontSize;
    }
	
	// position in thousandths of the placed units
	private int x;
	private int y;
	
	public void setX(int val) 		{x = val;}
	public void setY(int val) 		{y = val;}
	
	public float getPlacedX() 		{return placedX;}
	public float getPlacedY() 		{return placedY;}

	/**
	 * Rebuilt from scratch on every escapeText call and written out by writeAsPDF.
	 */
	protected StringBuffer textInPDFFormat_;

	private PrimitiveArray TJArray;

	/**
	 * Placed coordinates in the same units as x and y divided by 1000; recomputed on every
	 * writeAsPDF call.
	 */
	private float placedX;
	private float placedY;

	
	public void setWidthOfText(int val) {widthOfTextMPS = val;}
	
	/**
	 * Length used for underline and strikethrough, before the first character's kerning is taken
	 * off.
	 */
	private int widthOfTextMPS;

	public void escapeTextInPlace(StringBuffer buffer) {
		if (isUnicodeFont_)
			escapeTextInPlaceUnicode(buffer);
		else
			escapeTextInPlaceNonUnicode(buffer);
	}


	/**
	 * Each char is mapped through the unicode font and expanded by CharUtils, and the result
	 * replaces the buffer, ready for the < > delimiters; with no font, the buffer is left
	 * unchanged and only an error is logged.
	 */
	public void escapeTextInPlaceUnicode(StringBuffer buffer) {
		StringBuffer sb = new StringBuffer();

		if (unicodeFont_ != null) {
			for (int i = 0; i < buffer.length(); i++)
				sb.append(CharUtils.expandCharacterCode(unicodeFont_.translate(buffer.charAt(i))));
			buffer.setLength(0);
			buffer.append(sb);
		}
		else
			Logger.getLogger("lanlenor").severe(getClass(), "escapeTextInPlaceUnicode", "unicode font is missing");
	}



	/**
	 * Rewrites the buffer as the body of a literal string: chars above 127 become a backslash plus
	 * octal code (233 becomes \351), and parentheses and backslashes get a backslash before them
	 * ("a(b" becomes "a\(b").
	 */
	public void escapeTextInPlaceNonUnicode(StringBuffer buffer) {
		int length = buffer.length();
		for (int offset = 0; offset < length; offset++) {
			char ch = buffer.charAt(offset);
			if (ch > 127) {
				buffer.setCharAt(offset, '\\');
				String tmp = Integer.toOctalString(ch);
				buffer.insert(offset + 1, tmp);
				// The loop limit grows by the inserted digits; visiting them is harmless because
				// digits need no escaping.
				length += tmp.length();
			}
			/**
			 * chars < ' ' are non visible or whitespace, that are okay
			 */
			if ((ch == '(') || (ch == ')') || (ch == '\\')) {
				buffer.insert(offset, '\\');
				// Steps past the original character so the inserted backslash is not seen again.
				offset++;
				length++;
			}
		}

	}

	
	/**
	 * Builds an array such as "[ (ab) -100 (cd)]" from the first charactersUsed_ chars, splitting
	 * the text into a new string wherever a char is NON_PRINTING or has a non-zero kerning
	 * adjustment.
	 */
	void escapeText() {

        this.textInPDFFormat_ = new StringBuffer();
        this.textInPDFFormat_.append("[");

        if (chars != null) {

            // This is just a temp buffer, but we reuse it.
            final StringBuffer txt = new StringBuffer();


            for (int i = 0; i < charactersUsed_; i++) {
            	final char ch = chars[i];
            	final int adj = this.getAdjustmentThousandsthsOfEM(i);
                // The pending text is flushed first so the adjustment lands before character i; a
                // NON_PRINTING char always emits an entry here, even a 0.
                if (ch == NON_PRINTING || adj != 0) {
                    if (txt.length() > 0) {

                        this.escapeTextInPlace(txt);

	    				this.textInPDFFormat_.append(getStartDelimiter())
	   					.append(txt)
						.append(getEndDelimiter());
                        txt.setLength(0);
                    }

                    int j;

                    // Large adjustments are split into -32000 steps. For example, 70000 emits
                    // -32000, -32000, then -6000 for the remaining j.
                    for (j = adj; j > 32000; j -= 32000)
                    	this.textInPDFFormat_.append(" -32000");

                    // Negated because a negative TJ number moves the next glyph right, so a
                    // positive adjustment widens the gap.
                    this.textInPDFFormat_.append(" ").append(-j);
                }

                if (ch != NON_PRINTING) {
                	txt.append(ch);
                }
                else {
                	// A NON_PRINTING character emits no glyph, only a move by its width in
                	// widths[i][Word.WIDTH].
                	final int w = widths[i][Word.WIDTH];
                	this.textInPDFFormat_.append(" ").append(-w);
                }
			}

            // Flushes the text after the last kerning break.
            if (txt.length() > 0) {

                this.escapeTextInPlace(txt);

                this.textInPDFFormat_.append(this.getStartDelimiter()).append(txt).append(this.getEndDelimiter());

            }
        }

        this.textInPDFFormat_.append("]");
	}

    
    private String getStartDelimiter() {
    	if (isUnicodeFont_)
    		return START_DELIMITER_UNICODE;
    	else
    		return START_DELIMITER_NON_UNICODE;
    }

    private String getEndDelimiter() {
    	if (isUnicodeFont_)
    		return END_DELIMITER_UNICODE;
    	else
    		return END_DELIMITER_NON_UNICODE;
    }
    
    /**
     * The angle-bracket form is a PDF hex string for unicode fonts; the parenthesis form is a
     * literal string.
     */
    private static final String START_DELIMITER_UNICODE = " <";
    private static final String START_DELIMITER_NON_UNICODE = " (";
    private static final String END_DELIMITER_UNICODE = ">";
    private static final String END_DELIMITER_NON_UNICODE = ")";
    

    /**
     * Indexed in step with widths; only the first charactersUsed_ entries are rendered, and widths
     * rows hold WIDTH and KERN_MPS columns.
     */
    protected char chars[];
    protected int widths[][];




	private ObjectWithAttributes source;

	/**
	 * number of characters that were actually mapped and used to render to the
	 * PDF
	 */
	private int charactersUsed_;

    /**
     * Writes the text object to the content stream of the rendering context.
     *
     * @param context
     *            The rendering context to write to
     * @param textState
     *            The current text state
     */
	public void writeAsPDF(RenderingContext context, TextState textState) {

        if (this.source == null) {
        	Logger.getLogger("lanlenor").severe(getClass(), "writeAsPDF", "TextObject has null source");
        	return;
        }

        // The font is looked up before the empty-text check, so it is fetched even when nothing is
        // written.
        IFont ff = PDFDocumentBase.getFontFactory().getFont(this.source);	        

        // empty text is skipped
        if (this.chars == null || this.chars.length < 1) {
            return;
        }

	    float gray =  source.getNumber("gray");
	    String rendermode= source.getString("rendermode");
	    float strokewidth= source.getNumber("strokewidth");
	    float rise= source.getNumber("rise");
	    String decoration = source.getString("decoration");
	    float rotation = source.getNumber("rotation");
	    // bring the rotation down to at most a full turn
	    while (rotation > 360.0f)
	    	rotation -= 360.0f;

	    boolean pushedGraphicsState = false;

        // Opens the text block that textState.close() ends at the bottom of this method.
        context.write(textState.open());

        textState.setFont(context, ff, cachedFontSize);

        // x and y are held in thousandths, the placed coordinates are not
        placedX = (float)x / 1000f;
        placedY = (float)y / 1000f;

		if (rotation == 0.0f)
		{				    
			placedX = (float)x / 1000f;
			placedY = (float)y / 1000f;
			textState.moveTo(context, placedX, placedY);
			textState.setLastObjectXY(placedX, placedY);
		}
		else
		{			
			pushedGraphicsState = true;
			boolean rotateAboutCenter = false;
			
			if (!rotateAboutCenter) {
				// Shifts the stored y field by 14 placed units, so the decorations below also use
				// the shifted y, and each further rotated call shifts it again.
				y += 14000;
				placedX = (float)x / 1000f;
				placedY = (float)y / 1000f;
				textState.moveToAndRotate(context, this.placedX, this.placedY, rotation);
				textState.setLastObjectXY(this.placedX, this.placedY);
			}
			else {
				// shift the origin so the text turns about the center of its area
				int width = source.area.width;
				int height = source.area.height;
				int centerX = width / 2;
				int centerY = height / 2;
				double theta = Math.toRadians(rotation);
				double cos = Math.cos(theta);
				double sin = Math.sin(theta);
				int rotatedX = (int)(cos * centerX - sin * centerY);
				int rotatedY = (int)(sin * centerX + cos * centerY);
				x += width / 2 - rotatedX;
				y -= height / 2 - rotatedY;
				placedX = (float)x / 1000f;
				placedY = (float)y / 1000f;
				textState.moveToAndRotate(context, placedX, placedY, rotation);
				textState.setLastObjectXY(placedX, placedY);
			}
		}

		// Must come after the text is positioned and before the string is written, so that the
		// mode applies to the glyphs.
		textState.handleRenderMode(context, rendermode, strokewidth);
        
        boolean changedColor = false;							        
        if (source != null) {
        	String s = source.getString("text-color");
        	
        	// A color set here is undone at the end by switching back to black, not to any earlier
        	// color.
        	if (s != null) {
        		SimpleColor c = ColorFactory.make(s);
        		textState.graphicsSetNonStrokingColor(context, c);
        		changedColor = true;
        	}
        }

        textState.handleStrokeGray(context, gray);
        textState.handleRise(context, rise);
        
        double strikethrough_offset_from_x_height_percent = 30.0;
        boolean underlined = false, strikethrough = false;
        
        int underline_height_mps = 0, underline_offset_mps = 0;
        int strikethrough_height_mps = 0;
        
        if (source != null && decoration != null ) {
        	// Substring tests, so "underline strikethrough" turns on both, while "no-underline"
        	// blocks the underline even though it contains "underline".
        	if (decoration.indexOf("underline") != -1 && decoration.indexOf("no-underline") == -1) {
        		underlined = true;
        		String s = source.getString("underline-height");
        		underline_height_mps = Convert.mps(s);
        		s = source.getString("underline-offset");
        		underline_offset_mps = Convert.mps(s);		        		
        	}
        	if (decoration.indexOf("strikethrough") != -1 && decoration.indexOf("no-strikethrough") == -1) {
        		strikethrough = true;
        		String s = source.getString("strikethrough-height");
        		strikethrough_height_mps = Convert.mps(s);
        		
        		// Replaces the default of 30 percent only when strikethrough is requested.
        		strikethrough_offset_from_x_height_percent = source.getNumber("strikethrough-position");		        		
        	}
        }

        // Run here so the array reflects the current chars, widths and font kind.
        this.escapeText();	
		
		context.write(textInPDFFormat_.toString().getBytes());

        textState.outputKerned(context);
				
		if (underlined || strikethrough) {
			
			float kerning = 0;
			int drawX = x;

			int drawWidth = widthOfTextMPS;
			
			// The first character's kerning moves the start right and shortens the line. For
			// example, x=10000, width 50000 and kern 1200 give drawX 11200 and drawWidth 48800.
			if (widths != null && widths.length > 0) {
				kerning = widths[0][Word.KERN_MPS];
				// fix underline when we have a kerned font
				drawX = (int)(drawX + kerning);
				drawWidth = (int)(drawWidth - kerning);
			}						

			
    		if (strikethrough) {
    			textState.handleStrikethrough(context, y, drawX, cachedFontSize, strikethrough_offset_from_x_height_percent, drawWidth, strikethrough_height_mps);
    		}		        		
			
    		if (underlined) {
    			textState.handleUnderline(context, y, drawX, underline_offset_mps, drawWidth, underline_height_mps);
    		}
		}
        
        if (changedColor) {
        	textState.graphicsSetNonStrokingColor(context, SimpleColor.black);
        }    
           
	    // Resets the text state before the block is closed.
	    textState.reset(context);      
        // restore and close Graphics
        context.write(textState.close());
    }

	/**
	 * Returns a one-element set with the source's font, or null when the factory finds no font.
	 */
	public Set getFonts() {

        IFont fontFactoryFont = PDFDocumentBase.getFontFactory().getFont(this.source);

        if (null != fontFactoryFont) {
            Set set = new HashSet();
            set.add(fontFactoryFont);
            return set;
        }
	        
        return null;
	}
		    
	
	public void setAttributeSource(ObjectWithAttributes src) {
		source = src;
	}
	
	/**
	 * Keeps the given arrays themselves, so later changes to them by the caller show up in the
	 * next writeAsPDF.
	 */
	public void setWidths(int charactersMappedFromString, char chars[], int widths[][]) {
	    this.charactersUsed_ = charactersMappedFromString;
	    this.chars = chars;
	    this.widths = widths;
    }

    public ObjectWithAttributes getSource() {
        return this.source;
    }


    /**
     * widths[i][Word.KERN_MPS] divided by the font size, e.g. 1200 at size 12 gives 100. Out-of-range indexes
     * or a zero font size give 0.
     */
    public int getAdjustmentThousandsthsOfEM(final int i) {
    	if (i >= 0 && i <= widths.length - 1 && cachedFontSize != 0.0f)
    		return (int)(widths[i][Word.KERN_MPS] / cachedFontSize);
		return 0;
	}
	
	public float getWidthOfTextMPS() {return widthOfTextMPS;}
	
	
	/**
	 * Both area getters give 0 when no source has been set.
	 */
	public float getSourceAreaHeightMPS() {
		return source == null ? 0f : this.source.area.height;
	}

	public float getSourceAreaWidthMPS() {
		return source == null ? 0f : this.source.area.width;
	}

	public float getCachedFontSize() {
		return this.cachedFontSize;
	}

	@Override
	public void setDeferred(boolean value) {
		deferred = value;		
	}

	@Override
	public boolean isDeferred() {
		return deferred;
	}
	
}
