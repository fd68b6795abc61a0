/*
 * Tracks whether a PDF text object (BT … ET) is open and writes PDF content-stream operators into
 * a RenderingContext for text positioning, fonts, gray levels, rise, lines, rectangles, colors and
 * external objects. Text methods write their operators directly. Each drawing method that wraps
 * its path in q/Q first calls pushGraphicsState, which ends any open text object, and afterwards
 * calls reopenText so text output can continue. The opened flag ties open, finalClose and these
 * drawing methods together. The font and rise fields hold the last values written, so a repeated
 * setting is skipped.
 */
package lanlenor.renderer;

import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.IFont;

public class TextState {

	/**
	 * Byte forms of PDF content-stream operators and separators; most carry surrounding spaces,
	 * which keeps them apart from the numeric operands written next to them.
	 */
	public static final byte[] BEGIN_TEXT = "BT\n".getBytes();

	public static final byte[] END_TEXT = " ET\n".getBytes();

	/**
	 * Empty array returned when an operation has nothing to emit, so callers can write the result
	 * unconditionally.
	 */
	public static final byte[] NULL_BYTES = new byte[] {};

	public static final byte[] SPACE_BYTES = " ".getBytes();

	/**
	 * Identity scale with no rotation; moveTo appends x, y and Tm to form a full text matrix.
	 */
	public static final byte[] TM_PREFIX_BYTES = "1 0 0 1 ".getBytes();

	public static final byte[] TM_BYTES = " Tm ".getBytes();

	public static final byte[] OUTPUT_KERNED_BYTES = " TJ ".getBytes();

	public static final byte[] OUTPUT_NON_KERNED_BYTES = " Tj ".getBytes();
	
	public static final byte[] RENDERMODE_STROKE_BYTES = " 1 Tr ".getBytes();
	
	public static final byte[] SET_STROKE_WIDTH_BYTES = " w ".getBytes();

	public static final byte[] SET_FILL_GRAY_BYTES = " g ".getBytes();

	public static final byte[] SET_STROKE_GRAY_BYTES = " G ".getBytes();
	
	public static final byte[] SET_CHAR_SPACING_BYTES = " Tc ".getBytes();

	public static final byte[] SET_WORD_SPACING_BYTES = " Tw ".getBytes();
	
	public static final byte[] SET_HORIZONTAL_SCALING_BYTES = " Tz ".getBytes();

	public static final byte[] SET_RISE_BYTES = " Ts ".getBytes();
	
	public static final byte[] GRAPHICS_MOVE_BYTES = " m ".getBytes();
	
	public static final byte[] GRAPHICS_DO_LINE_BYTES = " l ".getBytes();

	public static final byte[] DRAW_STROKE_BYTES = " S ".getBytes();

	public static final byte[] RECTANGLE_BYTES = " re ".getBytes();

	public static final byte[] FILL_BYTES = " f ".getBytes();
	
	public static final byte[] SET_FONT_BYTES = " Tf ".getBytes();
	
	public static final byte[] PUSH_GRAPHICS_STACK_BYTES = " q ".getBytes();

	public static final byte[] POP_GRAPHICS_STACK_BYTES = " Q ".getBytes();
	
	public static final byte[] EXECUTE_EXTERNAL_OBJECT_BYTES = " Do ".getBytes();

	public static final byte[] CM_TRANSLATE = " cm ".getBytes();
	
    public static final byte[] SET_NON_STROKING_RGB = " rg ".getBytes();
    
    public static final byte[] SET_STROKING_RGB = " RG ".getBytes();
	
	private static final float MIN_GRAY = 0.0f;
	
	/**
	 * Gray inputs use a 0..100 scale and are clamped to this range, then divided by 100 into the
	 * 0..1 range the g and G operators take.
	 */
	private static final float MAX_GRAY = 100.0f;
	
	private PDFReal.PerformanceData perfData = new PDFReal.PerformanceData();
	
	private float lastObjectX;
	
	private float lastObjectY;

	/**
	 * True between writing BT and writing ET; only open, finalClose, pushGraphicsState and
	 * reopenText change it.
	 */
	private boolean opened = false;
	
	private static final float DEFAULT_RISE = 0f;
	
	private IFont currentFont;
	
	private float currentFontSize;
	
	private int currentStrokeWidthMps;
	
	private double currentStrokeGray = GrayValues.DEFAULT_STROKE_GRAY;
	
	private double currentFillGray = GrayValues.DEFAULT_FILL_GRAY;
	
	/**
	 * Starts at zero, so a first handleRise call with rise 0 emits nothing.
	 */
	private float currentRise = DEFAULT_RISE;

	/**
	 * Idempotent: the first call returns BT and marks the text object open, and later calls return
	 * the empty array until finalClose or pushGraphicsState clears the flag.
	 */
	public byte[] open() {
		if (opened) {
			return NULL_BYTES;
		}
		opened = true;
		return TextState.BEGIN_TEXT;
	}

	public byte[] close() {
		return TextState.NULL_BYTES;
	}

	public boolean ETRequired() {
		return opened;
	}

	/**
	 * Emits ET only when a text object is open, so two calls in a row write ET once.
	 */
	public byte[] finalClose() {
		if (opened) {
			opened = false;
			return TextState.END_TEXT;
		}
		return TextState.NULL_BYTES;
	}

	public void outputKerned(RenderingContext rc) {
    	rc.write(OUTPUT_KERNED_BYTES);
    	rc.cr();
	}

    public void setFont(RenderingContext rc, IFont newone, float fontSize) {
        // Skips output when the same font instance (compared by reference) is requested at the
        // same size; e.g. size 12 followed by size 12 again writes nothing the second time.
        if (currentFont == newone && currentFontSize == fontSize) {
            return;
        }
        currentFont = newone;
        currentFontSize = fontSize;
        StringBuffer buff = new StringBuffer();
        buff.append(" ").append(newone.getUniqueName()).append(" ").append(fontSize).append(" Tf\n");
        // Writes " <uniqueName> <size> Tf" followed by a line break.
        rc.space();
        rc.write(newone.getUniqueName().getBytes());
        rc.space();
        rc.write(fontSize);
        rc.write(SET_FONT_BYTES);
        rc.cr();
    }
    
	public void moveTo(RenderingContext rc, float x, float y) {
		// Writes "1 0 0 1 x y Tm", which replaces the whole text matrix with a plain translation,
		// so any rotation set by moveToAndRotate is dropped.
		rc.write(TM_PREFIX_BYTES);
		rc.write(x);	// x offset
		rc.space();
		rc.write(y);		// y offset
		rc.write(TM_BYTES);
	}
	
	public void handleRenderMode(RenderingContext rc, String rendermode, float strokewidth) {
		// Only the value stroke, in any case, switches to render mode 1 and sets the line width;
		// any other mode, including null, writes nothing.
		if ("stroke".equalsIgnoreCase(rendermode)) {
			rc.write(RENDERMODE_STROKE_BYTES);
			rc.write(strokewidth);
			rc.write(SET_STROKE_WIDTH_BYTES);
		}
	}

    public void handleFillGray(RenderingContext rc, float gray) {
        
        if (gray < MIN_GRAY) { gray = MIN_GRAY; }
        if (gray > MAX_GRAY) { gray = MAX_GRAY; }
        // E.g. gray 150 is clamped to 100 and written as 1.0 g, and gray -5 becomes 0.0 g.
        rc.write(gray / 100.0f);
        
        rc.write(SET_FILL_GRAY_BYTES);
        
        currentFillGray = gray;
    }

	public void handleStrokeGray(RenderingContext rc, float gray) {
		// A gray of exactly 0 writes nothing and leaves currentStrokeGray unchanged; other values
		// are clamped and scaled as in handleFillGray.
		if (gray != 0f) {
			
			if (gray < MIN_GRAY) { gray = MIN_GRAY; }
			if (gray > MAX_GRAY) { gray = MAX_GRAY; }
			rc.write(gray / 100.0f);
			
			rc.write(SET_STROKE_GRAY_BYTES);
			
			currentStrokeGray = gray;
		}
	}

	public void handleRise(RenderingContext rc, float rise) {
		// Writes Ts only when the rise differs from the last value written.
		if (rise != currentRise) {
			rc.write(rise);
			rc.write(SET_RISE_BYTES);
			currentRise = rise;
		}
	}
    
	public void handleUnderline(RenderingContext rc, int yMps, int xMps, int offsetOfUnderlineMps, int widthOfTextMPS, int heightOfUnderlineMps) {
		
		// The underline sits offsetOfUnderlineMps below y and runs widthOfTextMPS to the right; it
		// is drawn inside q/Q, outside any text object.
		int tmpY = yMps - offsetOfUnderlineMps;
		boolean reopen = pushGraphicsState(rc);
		graphicsMoveToMps(rc, xMps, tmpY);

		int endX = xMps + widthOfTextMPS;

		graphicsLineToMps(rc, endX, tmpY, heightOfUnderlineMps);
		popGraphicsState(rc);
		if (reopen) {
			reopenText(rc);
		}
	}

	public void handleStrikethrough(RenderingContext rc, int yMps, int xMps, float fontSize, double strikethroughPositionPercentOfLineHeight, int widthOfTextMPS, int heightOfUnderlineMps) {
		
		double textHeight = fontSize * 1000f;
		int tmpY = yMps + (int)(textHeight * (strikethroughPositionPercentOfLineHeight / 100.0d));
		boolean reopen = pushGraphicsState(rc);
		graphicsMoveToMps(rc, xMps, tmpY);

		int endX = xMps + widthOfTextMPS;

		graphicsLineToMps(rc, endX, tmpY, heightOfUnderlineMps);
		popGraphicsState(rc);
		if (reopen) {
			reopenText(rc);
		}
	}

	/**
	 * Starts a new path at the point without drawing; graphicsLineToMps then appends the segment
	 * from this point and strokes it.
	 */
	public void graphicsMoveToMps(RenderingContext rc, int xMps, int yMps) {
		rc.space();
		rc.writeBytesFromMps(xMps);
		rc.space();
		rc.writeBytesFromMps(yMps);
		rc.write(GRAPHICS_MOVE_BYTES);
	}
	
	/**
	 * Also records the width in currentStrokeWidthMps.
	 */
	private void graphicsSetStrokeWidth(RenderingContext rc, int widthMps) {
		rc.writeBytesFromMps(widthMps);
		rc.write(SET_STROKE_WIDTH_BYTES);
		currentStrokeWidthMps = widthMps;
	}
	
	/**
	 * Draws from the current point, so a path must already be started; this overload writes no q/Q
	 * itself, so callers must wrap it. A zero width returns without output.
	 */
	public void graphicsLineToMps(RenderingContext rc, int xMps, int yMps, int widthMps) {
		if (widthMps == 0) {
			return;
		}
		rc.space();
		rc.writeBytesFromMps(xMps);
		rc.space();
		rc.writeBytesFromMps(yMps);
		rc.write(GRAPHICS_DO_LINE_BYTES);
		graphicsSetStrokeWidth(rc, widthMps);
		rc.write(DRAW_STROKE_BYTES);
	}
	
	public void reset(RenderingContext rc){
		// Returns rise to zero, writing 0 Ts only if a nonzero rise is current.
		handleRise(rc, 0);
	}
	
	public boolean pushGraphicsState(RenderingContext rc) {
		// Graphics operators are not allowed inside BT/ET, so an open text object is ended first;
		// the returned flag tells the caller whether to reopen it after popGraphicsState.
		boolean willReturn = opened;
		if (opened) {
			rc.write(END_TEXT);
			opened = false;
		}
		rc.write(PUSH_GRAPHICS_STACK_BYTES);
		return willReturn;
	}
	
	public void popGraphicsState(RenderingContext rc) {
		rc.write(POP_GRAPHICS_STACK_BYTES);
		rc.cr();
	}
	
	public void graphicsFilledRectangle(RenderingContext rc, int x1Mps, int y1Mps, int widthMps, int heightMps, float fillGray) {
		
		boolean reopen = pushGraphicsState(rc);
				
		rc.space();
		rc.writeBytesFromMps(x1Mps);
		rc.space();
		rc.writeBytesFromMps(y1Mps);
		rc.space();
		rc.writeBytesFromMps(widthMps);
		rc.space();
		// Height is negated so the rectangle extends downward from y1; e.g. height 2000 is passed
		// as -2000.
		rc.writeBytesFromMps(-heightMps);
		rc.space();
		rc.write(RECTANGLE_BYTES);
		// The fill gray is set inside q/Q, so Q discards it and it does not carry into later
		// output.
		handleFillGray(rc, fillGray);
		rc.write(FILL_BYTES);
		
		popGraphicsState(rc);
		
		if (reopen) {
			reopenText(rc);
		}
		
	}
	
	public void graphicsRectangle(RenderingContext rc, int x1Mps, int y1Mps, int widthMps, int heightMps, int lineWidth) {
		
		boolean reopen = pushGraphicsState(rc);
				
		rc.space();
		rc.writeBytesFromMps(x1Mps);
		rc.space();
		rc.writeBytesFromMps(y1Mps);
		rc.space();
		rc.writeBytesFromMps(widthMps);
		rc.space();
		rc.writeBytesFromMps(-heightMps);
		rc.space();
		rc.write(RECTANGLE_BYTES);
		graphicsSetStrokeWidth(rc, lineWidth);
		rc.write(DRAW_STROKE_BYTES);
		popGraphicsState(rc);
		
		if (reopen) {
			reopenText(rc);
		}
		
	}
	
	public void invokeObject(RenderingContext rc, Name name, int xMps, int yMps) {
		// Uses 1000 for both sizes.
		invokeObject(rc, name, xMps, yMps, 1000, 1000);
	}
	
	public void invokeObject(RenderingContext rc, Name name, int xPosMps, int yPosMps, int xSizeMps, int ySizeMps) {
		
		rc.space();

		boolean reopen = pushGraphicsState(rc);

		// Builds "xSize 0 0 ySize xPos yPos cm", which scales and translates before Do paints the
		// named object; both lie inside q/Q, so the transform does not affect later content.
		rc.writeBytesFromMps(xSizeMps);
		rc.space();
		rc.write("0 0".getBytes());
		rc.space();
		rc.writeBytesFromMps(ySizeMps);
		rc.space();
		rc.writeBytesFromMps(xPosMps);
		rc.space();
		rc.writeBytesFromMps(yPosMps);
		
		rc.write(CM_TRANSLATE);
		name.writeAsPDF(rc);
		rc.write(EXECUTE_EXTERNAL_OBJECT_BYTES);

		popGraphicsState(rc);
		
		if (reopen) {
			reopenText(rc);
		}
	}

	public void moveToAndRotate(RenderingContext rc, float x, float y, float degrees) {
		// Writes the text matrix "cos sin -sin cos x y Tm" for a counterclockwise rotation; e.g.
		// 90 degrees gives cos of about -4.4e-8, snapped to 0, and sin 1, so "0 1 -1 0 x y Tm".
		double theta = Math.toRadians(degrees);
		float cosValue = (float) Math.cos(theta);
		float sinValue = (float) Math.sin(theta);
		
		// snap values that are effectively zero
		if (Math.abs(cosValue) < 1e-05) { cosValue = 0f; }
		if (Math.abs(sinValue) < 1e-05) { sinValue = 0f; }
		
		rc.write(cosValue);
		rc.space();
		rc.write(sinValue);
		rc.space();
		rc.write(-sinValue);
		rc.space();
		rc.write(cosValue);
		rc.space();
		rc.write(x);
		rc.space();
		rc.write(y);
		rc.write(TM_BYTES);
	}
	
	public void graphicsFilledRectangle(RenderingContext rc, int x1Mps, int y1Mps, int widthMps, int heightMps, SimpleColor color) {

		boolean reopen = pushGraphicsState(rc);
				
		rc.space();
		rc.writeBytesFromMps(x1Mps);
		rc.space();
		rc.writeBytesFromMps(y1Mps);
		rc.space();
		rc.writeBytesFromMps(widthMps);
		rc.space();
		rc.writeBytesFromMps(-heightMps);
		rc.space();
		rc.write(RECTANGLE_BYTES);

		// A null color writes no rg, so the fill uses whatever color the graphics state already
		// has.
		graphicsSetNonStrokingColor(rc, color);
		rc.write(FILL_BYTES);
		
		popGraphicsState(rc);
		
		if (reopen) {
			reopenText(rc);
		}
		
	}
	
	public void graphicsSetNonStrokingColor(RenderingContext rc, SimpleColor color) {
		if (color == null) {
			return;
		}
        // Writes the three components filled in by getRGBComponents, then rg for the non-stroking
        // color.
        float[] rgb = new float[3];
        color.getRGBComponents(rgb);
        rc.write(rgb[0]);
        rc.space();
        rc.write(rgb[1]);
        rc.space();
        rc.write(rgb[2]);
        rc.space();
		rc.write(SET_NON_STROKING_RGB);
	}
	
	public void graphicsSetStrokingColor(RenderingContext rc, SimpleColor color) {
		if (color == null) {
			return;
		}
        // Same as the non-stroking version but ends with RG, the stroking color.
        float[] rgb = new float[3];
        color.getRGBComponents(rgb);
        rc.write(rgb[0]);
        rc.space();
        rc.write(rgb[1]);
        rc.space();
        rc.write(rgb[2]);
        rc.space();
		rc.write(SET_STROKING_RGB);
	}
	
	/**
	 * Unlike the four-argument overload, this one wraps the line in q/Q, so width and color are
	 * restored afterwards; a zero width writes nothing, not even q.
	 */
	public void graphicsLineToMps(RenderingContext rc, int xMps, int yMps, int widthMps, SimpleColor color) {
		if (widthMps == 0) {
			return;
		}
		
		boolean reopen = pushGraphicsState(rc);
		
		rc.space();
		rc.writeBytesFromMps(xMps);
		rc.space();
		rc.writeBytesFromMps(yMps);
		rc.write(GRAPHICS_DO_LINE_BYTES);
		graphicsSetStrokeWidth(rc, widthMps);
		graphicsSetStrokingColor(rc, color);
		rc.write(DRAW_STROKE_BYTES);
		
		popGraphicsState(rc);
		
		if (reopen) {
			reopenText(rc);
		}
		
	}
	
	/**
	 * Writes BT without the check in open; callers use it only after pushGraphicsState reported
	 * that a text object was open.
	 */
	private final void reopenText(RenderingContext rc) {
		rc.write(BEGIN_TEXT);
		opened = true;
	}
	
	/**
	 * @return Returns the lastObjectX.
	 */
	public float getLastObjectX() {
		return lastObjectX;
	}

	/**
	 * @return Returns the lastObjectY.
	 */
	public float getLastObjectY() {
		return lastObjectY;
	}

	/**
	 * Stores a position for getLastObjectX and getLastObjectY; no other method in this class reads
	 * or writes these fields.
	 */
	public void setLastObjectXY(float _x, float _y) {
		this.lastObjectX = _x; this.lastObjectY = _y;
	}
	
}
