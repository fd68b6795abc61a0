/*
 * Holds one run of characters for text layout and measures it. Characters arrive through append
 * into a growable buffer. calculateWidth then rebuilds the parallel chars and widths arrays from
 * that buffer, using the font from the font factory, and recalculateWidth sums each entry's width
 * and kerning into area.width. Line breaking uses willAnyContentFitIn and shrinkAndReturnOverflow
 * to split a run at a width limit, and justification adds extra space into the kerning slot.
 * addObjectsToPage hands the measured run to the page as a TextObject, so calculateWidth,
 * setWidths or loadArrays must run before it.
 */
package lanlenor.text;

import java.util.ArrayList;
import java.util.Collections;

import lanlenor.ObjectWithAttributes;
import lanlenor.PDFDocumentBase;
import lanlenor.common.AreaProperties;
import lanlenor.interfaces.IFont;
import lanlenor.interfaces.IPage;
import lanlenor.interfaces.IUnicodeFont;
import lanlenor.renderer.TextObject;

public class Word extends ObjectWithAttributes {

	/**
	 * Created lazily and filled only when getKeepTextObjects returns true, which the base class
	 * never does.
	 */
	protected ArrayList textObjects;		//Contains the TextObject created in addObjectsToPage, so that subclasses can access

	//Indices into each widths entry:
	public static final int WIDTH = 0;
	/**
	 * Holds kerning plus any space added for justification; recalculateWidth adds it to the WIDTH
	 * slot of each character.
	 */
	public static final int KERN_MPS = 1;

	public static final int SIZEOF_WIDTHS = 2;	// Number of entries per character in widths

	/**
	 * Fixed at construction; it scales font widths and kerning in calculateWidth, and a zero value
	 * stops expandSpecifiedCharBy from touching width entries.
	 */
	private float cachedFontSize;
	private boolean dynamic;

	/**
	 * Parallel with widths: widths[i] describes chars[i], and allocateArrays creates both with one
	 * length.
	 */
	protected char[] chars;
	protected int[][] widths;

	/**
	 * Append buffer, kept apart from chars; only the first usedChars slots count, and later slots
	 * may hold stale characters after shrinking or deleting.
	 */
	private char[] characters;
  private short usedChars;

  /**
   * The buffer starts with 10 slots and grows by 10, so appending the 11th character reallocates
   * to 20.
   */
  private static final short INITIAL_CHARS = 10;
  private static final short EXPANSION_INCREMENT = 10;

	public Word(float _fs) {
		this.cachedFontSize = _fs;
	}

    public void append(char ch) {
      if (characters == null) {
        characters = new char[INITIAL_CHARS];
      }
      if (usedChars == characters.length) {
        char[] tmp = characters;
        characters = new char[usedChars + EXPANSION_INCREMENT];
        System.arraycopy(tmp, 0, characters, 0, usedChars);
      }
      characters[usedChars++] = ch;
    }

    public char[] getCharacters() {
      return characters;
    }

	/**
	 * Stores both arrays as given, without copying; they must have equal length because other
	 * methods index widths by positions in chars.
	 */
	public void setWidths(char[] _chars, int[][] _widths) {
		this.chars = _chars;
		this.widths = _widths;
	}

	/**
	 * Rebuilds the width from zero as the sum of both slots of every row; rows {500,0} and
	 * {480,-20} give 960, and null widths give 0.
	 */
	public void recalculateWidth() {
		area.width = 0;
		if (widths != null) {
			for (int i = 0; i < widths.length; i++) {
				area.width += widths[i][WIDTH];
				area.width += widths[i][KERN_MPS];
			}
		}
	}

	public int recalculateHeight() {
		area.height = getMps("leading");
		return area.height;
	}


  /**
   * Each call adds one new TextObject at area.x and area.y; chars must already be set, since its
   * length is read without a null check.
   */
  public void addObjectsToPage(IPage page, boolean defer) {
	  	TextObject to = new TextObject(this.cachedFontSize);

		IFont font = PDFDocumentBase.getFontFactory().getFont(this);

		// Only a font implementing IUnicodeFont is attached; the instanceof test is already false
		// for null.
		if(font != null && font instanceof IUnicodeFont)
			to.setUnicodeFont((IUnicodeFont)font);

		to.setAttributeSource(this);
		to.setDeferred(defer);
		to.setX(area.x);
		float fontSize = this.cachedFontSize;
		fontSize *= 1000;
		to.setY(area.y);
		to.setWidthOfText(area.width);

		to.setWidths(chars.length, chars, widths);

        page.addObject(to);
        if (getKeepTextObjects()) {
          if (textObjects == null) {
            textObjects = new ArrayList();
          }
          textObjects.add(to);
        }
    }

	protected boolean getKeepTextObjects() { return false; }

	public boolean isEmpty() {
		return chars == null || chars.length == 0;
	}

	/**
	 * The float increase is narrowed to int by the compound assignment, and area.width keeps its
	 * value until recalculateWidth runs.
	 */
	public void expandNonSpacesBy(float increase) {
		if (chars != null) {
			for (int i = 0; i < chars.length; i++) {
				int[] widthEntry = widths[i];
				widthEntry[KERN_MPS] += increase;
			}
		}
	}

	public void expandFirstCharBy(int increase) {
		expandSpecifiedCharBy(0, increase);
    }

    /**
     * Returns increase only when a width entry changed, so callers summing the results count only
     * applied changes.
     */
    private int expandSpecifiedCharBy(int index, int increase) {
      int rv = 0;
      if (chars != null && index < chars.length && cachedFontSize != 0) {
        widths[index][KERN_MPS] += increase;
        rv += increase;
      }
      area.width += increase;
      return rv;
    }

	public boolean isDynamic() { return dynamic; }

	public void setDynamic(boolean b) {	dynamic = b; }

	public void updateDynamicContent(IPage page) {	}

	/**
	 * Both new arrays are zero-filled, so every kerning slot starts at 0 and earlier contents are
	 * dropped.
	 */
	public final void allocateArrays(int nCharacters) {
	  chars = new char[ nCharacters];
	  widths = new int[ nCharacters][SIZEOF_WIDTHS];
	}

	/**
	 * Characters are read from index 0 of charArray, and width rows are copied as references, so
	 * later edits to a row show in both arrays.
	 */
	public void loadArrays(char[] charArray, int charStart, int nChars, int[][] widthsArray, int widthsStart) {
	  if (chars == null || chars.length < (charStart + nChars)) {
		allocateArrays(charStart + nChars);
	  }
	  System.arraycopy(charArray, 0, chars, charStart, nChars);
	  System.arraycopy(widthsArray, 0, widths, widthsStart, nChars);
	}

	public void calculateWidth() {
		if(null == characters || usedChars == 0)
			return;
		boolean kern = getBoolean("kern");
		IFont font = PDFDocumentBase.getFontFactory().getFont(this);

		allocateArrays(usedChars);
		for (int i = 0; i < this.usedChars; i++) {
			this.chars[i] = this.characters[i];
			int myWidth = font.getWidthOf(chars[i], cachedFontSize);
			// A character the font measures as zero wide takes the width of a space.
			if(myWidth == 0) {
				myWidth = font.getWidthOf(' ', cachedFontSize);
			}

			widths[i][WIDTH] = myWidth;
			// Pair kerning is stored on the second character, so the first keeps 0; the cast
			// truncates toward zero, e.g. kernThou -1.5 at size 5 gives -7.
			if (kern && i > 0) {
				float kernThou = font.getKerningX(chars[i-1], this.chars[i]);
				widths[i][KERN_MPS] = (int)(kernThou * this.cachedFontSize);
			}
		}
		this.recalculateWidth();
	}

	/**
	 * Empties only the append buffer; chars, widths and area.width keep their values.
	 */
	public void clearCharacters() {
	  if (characters != null) {
	    characters = null;
        usedChars = 0;
	  }
	  return;
	}


    protected void appendCharacter(char c) {
      append(c);
    }

    public void setContentsFromAttributes() {
    }

    /**
     * Only the first character is checked, with the limit inclusive, so true does not mean the
     * whole run fits; dynamic runs never fit.
     */
    public boolean willAnyContentFitIn(int mps) {
        if(null == widths || widths.length == 0)
            return false;
      if (isDynamic())
        return false;
      if (widths[0][WIDTH] <= mps) {
        return true;
      } else {
        return false;
      }
    }



	//By default, we want a blank word-object
	public Word getCopyWithSameSourceAndAttributes() {
		// The area is cloned so the copy can be positioned apart from this run, and the buffer is
		// reset so the copy starts with no characters.
		Word copy = (Word)this.clone();

        copy.characters = null;
        copy.usedChars = 0;
        copy.appendAttributes(this);
        copy.setParent(this.getParent());

        copy.area = (AreaProperties)area.clone();
        return copy;
    }

	/**
	 * Keeps characters in order while the space left stays strictly above zero; from the first
	 * that fails, all the rest go to the returned Word. With mps 1000 and entries 400, 400, 300,
	 * the first two leave 600 and 200, and the third overflows. A character leaving exactly 0 also
	 * overflows.
	 */
	public final Word shrinkAndReturnOverflow(int mps, boolean forced, boolean rightToLeft) {
//		Build a Word containing the overflow, then modify that
		Word overflow = getCopyWithSameSourceAndAttributes();

		int i = 0;
		int available = mps;
		short nCharsWhichFit = 0;

		boolean fitting = true;
        // Fitting starts from the last character, so the kept ones are trailing; overflow is
        // collected backwards and reversed to restore order.
        if (rightToLeft) {
            ArrayList overflowChars = new ArrayList();
            for(i = widths.length-1; i>=0; i--) {
                int wordWidth = widths[i][WIDTH] + widths[i][KERN_MPS];
                if(fitting &&  (available - wordWidth) > 0 ) {
                    available-=(widths[i][WIDTH] + widths[i][KERN_MPS]);
                    nCharsWhichFit++;
                } else {
                    fitting = false;
                    overflowChars.add(new Character(chars[i]));

                }
            }
            Collections.reverse(overflowChars);
            for(int j =0; j<overflowChars.size(); j++){
                Character character = (Character)overflowChars.get(j);
                overflow.append(character.charValue());
            }

            //shift the current-line's arrays up
            {
                // Moves kept trailing entries to the front because calculateWidth reads the buffer
                // from index 0; with 5 entries and 2 kept, indices 3 and 4 move to 0 and 1.
                int spacesAtStart = widths.length - nCharsWhichFit;
                for(i=0; i<nCharsWhichFit; i++) { //copy this way so we avoid smashing values
                    widths[i] = widths[i+spacesAtStart];
                    characters[i] = characters[i + spacesAtStart];
                }
            }
        } else {  //this is the default, LR_TB
            int nWidths = widths.length;
            for(i=0; i<nWidths; i++) {
                int wordWidth = widths[i][WIDTH] + widths[i][KERN_MPS];
                if(fitting &&  (available - wordWidth) > 0 ) {
                    available-=(widths[i][WIDTH] + widths[i][KERN_MPS]);
                    nCharsWhichFit++;
                } else {
                    fitting = false;
                    overflow.append(chars[i]);

                }
            }
        }
        // The calculateWidth call below then rebuilds this run from the kept characters only.
        usedChars = nCharsWhichFit;
        // calculateWidth keeps the old arrays when no character is used, so they are emptied here
        if (usedChars == 0) {
            allocateArrays(0);
            recalculateWidth();
        }

        // Both runs are remeasured with the font, so justification space added before the split is
        // dropped.
        overflow.calculateWidth();
        calculateWidth();

		return overflow;
	}

  public void append(String s) {
    if (s == null) {
      return;
    }
    for (int i = 0; i < s.length(); i++) {
      this.append(s.charAt(i));
    }
  }


    /**
     * Lowers only the count, never below zero; chars and widths keep the old character until
     * calculateWidth runs.
     */
    public void deleteLastCharacter() {
      if (characters == null || usedChars == 0) {
      }
      else {
        this.usedChars--;
      }
    }

  /**
   * Adds the width specified to the KERN_MPS for all characters, except the first.
   * @param increase int
   * @return int The total width added
   */
  public int increaseWidthOfEachCharacterExceptFirst(int increase) {
    // Index 0 is skipped, so a one-character run adds nothing and returns 0.
    if (chars == null || chars.length < 1) {
      return 0;
    }
    int rv = 0;
    for (int i = 1; i < this.chars.length; i++) {
      rv += expandSpecifiedCharBy(i, increase);
    }
    return rv;
  }

  /**
   * Adds the width specified to the KERN_MPS for all characters
   * @param increase int
   * @return int The total width added
   */
  public int increaseWidthOfEachCharacter(int increase) {
    int rv = 0;
    if (chars == null || chars.length < 1) {
      return rv;
    }
    for (int i = 0; i < this.chars.length; i++) {
      rv += expandSpecifiedCharBy(i, increase);
    }
    return rv;
  }


  public boolean isWhiteSpace() {
    return false;
  }

  public boolean isLineBreak() {
	  return false;
  }

  public float getCachedFontSize() {
    return cachedFontSize;
  }

  public boolean allowsCombining() {
	return true;
  }

  protected void reset() {
    // base class does nothing
  }

  public boolean deferOutput() {
    return false;
  }

  public String toString() {
    int totalWidth = 0;
    int totalKern = 0;
    StringBuffer buff = new StringBuffer();
    buff.append(this.getClass().getName()).append("{");
    buff.append("'");
    if (chars != null) {
      for (int i = 0; i < usedChars; i++) {
        buff.append(chars[i]);
      }
    } else if (characters != null) {
      for (int i = 0; i < usedChars; i++) {
        buff.append(characters[i]);
      }
    }

    buff.append("'");
    buff.append("} ");
    return buff.toString();
  }
}
