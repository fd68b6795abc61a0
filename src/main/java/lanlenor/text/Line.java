package lanlenor.text;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.HorizontalAlignment;
import lanlenor.interfaces.IPage;

/**
 * A line of text within a single paragraph, built of individual Words (or line
 * segments, if analogized to Line Fragments).
 * 
 *  
 */
public class Line extends ObjectWithAttributes {

  private final static boolean DEBUG_PREPROCESS = false;

  private ArrayList inlines;

  private ArrayList words;

  private boolean writeDeferredObjects;

  private boolean hasDynamicContent;

  public Line() {
    inlines = new ArrayList();
    words = new ArrayList();
  }

  public ArrayList getWords() {
    return words;
  }

  /**
   * The width only grows here. The dynamic flag, once set, is never cleared by any method in this
   * class.
   */
  public void append(Inline inline) {
    if (inline != null) {
      inline.setParent(this);
      inlines.add(inline);
      area.width += inline.area.width;
      if (!hasDynamicContent && inline.isDynamic()) {
        hasDynamicContent = true;
      }
    }
  }

  public void append(Word word) {
    if (word != null) {
      word.setParent(this);
      words.add(word);
      area.width += word.area.width;
      if (!hasDynamicContent && word.isDynamic()) {
        hasDynamicContent = true;
      }
    }
  }

  /**
   * Add a word to the beginning of this line. Remember to align the line after
   * this
   */
  public void prepend(Word word) {
    if (word != null) {
      word.setParent(this);
      words.add(0, word);
      area.width += word.area.width;
      if (!hasDynamicContent && word.isDynamic()) {
        hasDynamicContent = true;
      }
    }
  }

  public void addInlineAtStart(Inline inline) {
    if (inline != null) {
      inline.setParent(this);
      inlines.add(0, inline);
      area.width += inline.area.width;
      if (!hasDynamicContent && inline.isDynamic()) {
        hasDynamicContent = true;
      }
    }
  }

  public void addText(String s) {
    if (s != null) {
      Inline inline = new Inline();
      inline.setText(s);
      append(inline);
    }
  }

  public ArrayList getInlines() {
    return inlines;
  }

  /**
   * Each page-number word becomes a plain Word holding the logical page number. Each forward
   * reference becomes one holding the highest logical page number, unless it names a declared
   * form, which it then invokes. Both keep the original font size, and all other words are
   * remeasured.
   */
  public void replaceForwardReferences(int logicalPageNumber, int physicalPageNumber, int highestLogicalPageNumber) {
    Word word;
    for (int i = 0; i < words.size(); i++) {
      word = (Word) words.get(i);
      if ((word instanceof PageNumberWord || word instanceof ForwardReferenceWord) && word.deferOutput()) {
        Word newWord = null;
        StringBuffer buff = new StringBuffer();

        if (word instanceof PageNumberWord) {
          newWord = new Word(word.getCachedFontSize());
          buff.append(logicalPageNumber);
        } else if (word instanceof ForwardReferenceWord) {
          newWord = new Word(word.getCachedFontSize());
          buff.append(highestLogicalPageNumber);
        }

        newWord.append(buff.toString());
        // The replacement takes the original word's parent, not this line.
        newWord.setParent(word.getParent());
        newWord.calculateWidth();
        words.set(i, newWord);

      } else {
        word.calculateWidth();
      }
    }

  }

  public int recalculateHeight() {
    // the height of a line is the height of the largest Word on it.
    area.height = 0;
    for (int i = 0; i < words.size(); i++) {
      Word word = (Word) words.get(i);
      area.height = Math.max(area.height, word.recalculateHeight());
    }
    if (area.height == 0) {
      // if none of the words have font-size set, look at the "leading"
      area.height = getMps("leading");
    }
    return area.height;
  }

  /**
   * Combine the widths and chars of words with the same attributes and add to
   * newWords. Set the first word in the zone to have a chars array equal to all
   * the chars in the subsequent words
   * 
   * @param wordsWithSameAttributes
   *          ArrayList of words to combine
   * @param newWords
   *          the list to add the combined word to
   */
  private void combineWords(ArrayList wordsWithSameAttributes, ArrayList newWords) {
    if (wordsWithSameAttributes == null || newWords == null)
      return;

    if (wordsWithSameAttributes.isEmpty())
      return;

    // count up the characters
    int nchars = 0;
    for (int j = 0; j < wordsWithSameAttributes.size(); j++) {
      Word w = (Word) wordsWithSameAttributes.get(j);
      if (w.chars != null)
        nchars += w.chars.length;
    }

    // The first word is reused as the combined Word. Its arrays are reallocated to hold every
    // char, with its own chars first.
    Word combined = (Word) wordsWithSameAttributes.get(0);
    char[] save_chars = combined.chars;
    int[][] save_widths = combined.widths;

    combined.allocateArrays(nchars);

    int offset = 0; // where to start loading arrays
    if (save_chars != null) {
      combined.loadArrays(save_chars, 0, save_chars.length, save_widths, 0);
      offset = save_chars.length;
    }

    int carryOver = 0;

    for (int j = 1; j < wordsWithSameAttributes.size(); j++) {
      Word w = (Word) wordsWithSameAttributes.get(j);
      // Each later word's chars and widths are copied at the running offset. Its area width is
      // added below, so the combined width is the sum of the members' widths.
      combined.loadArrays(w.chars, offset, w.chars.length, w.widths, offset);

      if (carryOver != 0) {
        carryOver = 0;
      }

      int width = 0;
      for (int x = 0; x < w.widths.length; x++) {
        width += w.widths[x][Word.WIDTH];
      }
      if (width != w.area.width) {
        carryOver = w.area.width - width;
      }

      offset += w.chars.length;
      combined.area.width += w.area.width;
    }

    newWords.add(combined);
  }

  /**
   * Combine consecutive words with the same attributes into a single Word. Thus
   * if there are ten consecutive words in italics then this will become one
   * Word of the area of the Lines area. Also, if a Word should not be combined
   * with other words, then it means it needs to remain at the same place in the
   * Word list. So combine all the words up to that Word; then add that Word to
   * the new list; then start again.
   */
  private void preprocess() {
    if (words == null)
      return;

    Word currentWord = null;
    ArrayList newWords = new ArrayList();
    ArrayList wordsWithSameAttributes = new ArrayList();

    // Each group is compared with its first word. A word that disallows combining always starts a
    // new group.
    for (int i = 0; i < words.size(); i++) {
      Word word = (Word) words.get(i);
      if (currentWord == null) {
        currentWord = word;
        wordsWithSameAttributes.add(word);
      } else if (word.hasIdenticalAttributesTo(currentWord) && word.allowsCombining()) {
        wordsWithSameAttributes.add(word);
      } else {
        // we have a different set of attributes. Any words that
        // have identical attribute can be combined and added to newWords.
        combineWords(wordsWithSameAttributes, newWords);

        // start over with this new word
        wordsWithSameAttributes.clear();
        currentWord = word;
        wordsWithSameAttributes.add(word);
      }
    }
    // This flushes the last group. An empty word list gives an empty list.
    combineWords(wordsWithSameAttributes, newWords);

    // The word list is replaced, so everything after this sees the combined words.
    this.words = newWords;

  }

  private boolean containsDeferringWords() {
    if (words == null)
      return false;

    for (int i = 0; i < words.size(); i++) {
      Word word = (Word) words.get(i);
      if (word.deferOutput())
        return true;
    }

    return false;
  }

  public void addObjectsToPage(IPage page) {
    // must do the deferred lines check *before* the preprocess because
    // all the deferred lines are one word line. If preprocess runs first
    // they will be combined into a single line when we call page.addDeferredLine().
    boolean defer = !writeDeferredObjects && containsDeferringWords();
    if (defer)
      page.addDeferredLine(this);

    // Combining is skipped when internal-deny-cons is set or the line is deferred, so the words
    // stay separate.
    if (!getBoolean("internal-deny-cons") && !defer)
      preprocess();

    int cummulativeWidth = 0;

    float maxFontSize = 0;
    Word word;

    for (int i = 0; i < words.size(); i++) {
      word = (Word) words.get(i);
      maxFontSize = Math.max(word.getCachedFontSize(), maxFontSize);
    }

    // All words share one baseline, lowered from the line top by the largest font size, e.g. 12 pt
    // gives 12000.
    int maxFontSizeMps = (int) (maxFontSize * 1000);

    for (int i = 0; i < words.size(); i++) {
      word = (Word) words.get(i);
      word.area.y = area.y - maxFontSizeMps;
      // x advances by each word's current width, in list order.
      word.area.x = area.x + cummulativeWidth;
      // The defer flag is passed on. A ForwardReferenceWord adds nothing while it is true.
      word.addObjectsToPage(page, defer);
      cummulativeWidth += word.area.width;
    }

  }

  public int getWidth() {
    return area.width;
  }

  /**
   * Add extra spaces to the line to take up the paragraphs minus cumulative
   * width
   * 
   * @param mps
   *          the paragraphs minus screen width
   */
  public void align(int mps, boolean isLastLine) {

    HorizontalAlignment horizontal = HorizontalAlignment.get(this.getString("align"));

    // NONE leaves the line as it is; LEFT only removes a leading space.
    if (horizontal == HorizontalAlignment.NONE) {
      // do nothing;
      return;
    } else if (horizontal == HorizontalAlignment.LEFT) {
      deleteLeadingSpace();
      return;
    }

    // mps is the available width. A line that is full or overflowing is not aligned.
    int space = mps - area.width;
    if (space <= 0) { // there's nothing left over to do anything with
      return;
    }

    if (horizontal == HorizontalAlignment.RIGHT) {
      Justifier.rightAlign(mps, this);
    } else if (horizontal == HorizontalAlignment.CENTER) {
      Justifier.centerAlign(mps, this);
    } else if (horizontal == HorizontalAlignment.JUSTIFIED) {
      // The last line of justified text is not stretched; only its leading space is removed.
      if (isLastLine) {
        deleteLeadingSpace();
      } else {
        Justifier.justify(mps, this);
      }
    }

  }

  /**
   * This tests the inlines, not the words; hasNoWords tests the words.
   */
  public final boolean isEmpty() {
    return (inlines == null || inlines.size() == 0);
  }

  public final boolean hasNoWords() {
    return (words == null || words.size() == 0);
  }

  public final boolean hasDynamicContent() {
    return hasDynamicContent;
  }

  /**
   * Returns an empty set of fonts, or null if there are no inlines.
   * 
   *  
   */
  public Set getFonts() {
    if (inlines == null)
      return null;

    Set set = new HashSet();
    for (int i = 0; i < inlines.size(); i++) {
    }
    return set;
  }

  /**
   * Remove the last word if it is a space, reducing the line width by its
   * width.
   */
  public void deleteTrailingSpace() {
    if (words == null || words.isEmpty())
      return;

    // This removes at most one word, and only if it is a WordBreak.
    int index = words.size() - 1;
    deleteWord(index);
  }

  /**
   * Remove all trailing spaces, reducing the line width by their widths.
   */
  public void deleteTrailingSpaces() {
    if (words == null || words.isEmpty())
      return;

    while (true) {
      if (words.isEmpty())
        break;

      int index = words.size() - 1;

      Word word = (Word) words.get(index);
      if (!(word instanceof WordBreak))
        break;

      area.width -= word.area.width;
      words.remove(index);
    }
  }

  /**
   * Delete a word at position index if it is a space
   * 
   * @param index
   */
  private void deleteWord(int index) {
    if (words == null || index >= words.size())
      return;

    Word word = (Word) words.get(index);

    if (word instanceof WordBreak) {
      area.width -= word.area.width;
      words.remove(index);
    }
  }

  /**
   * Remove the first word if it is a space, reducing the line width by its
   * width.
   */
  public final void deleteLeadingSpace() {
    deleteWord(0);
  }

  public static void writeLinesToPage(int startX, int startY, ArrayList lines, IPage page) {
    if (lines == null || lines.size() == 0)
      return;

    int cummulativeDepth = 0;
    for (int i = 0; i < lines.size(); i++) {
      Line theLine = (Line) lines.get(i);
      theLine.area.x = startX;
      // Lines stack downward from startY, and y drops by the height of each line before it.
      theLine.area.y = startY - cummulativeDepth;

      theLine.addObjectsToPage(page);
      // A zero height is computed after the line's objects are added, so it only moves the lines
      // that follow.
      if (theLine.getHeight() == 0)
        theLine.recalculateHeight();
      cummulativeDepth += theLine.getHeight();
    }
  }

  public float getFontSizeOfLastWord() {
    // With no words, the line's own font-size attribute is used.
    if (words == null || words.size() == 0)
      return this.getNumber("font-size");

    Word tmp = (Word) words.get(words.size() - 1);
    return tmp.getCachedFontSize();
  }

  /**
   * Each word resets itself; hyperlink and cross reference words clear the text objects they kept.
   */
  public void reset() {
    if (words == null)
      return;

    for (int i = 0; i < words.size(); i++) {
      Word word = (Word) words.get(i);
      word.reset();
    }
  }

  /**
   * Set to true for the later pass, so that deferring words are written instead of being queued
   * again.
   */
  public void setWriteDeferredObjects(boolean deferred) {
    writeDeferredObjects = deferred;
  }

  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append(this.getClass().getName()).append("{ ");

    Iterator itr = inlines.iterator();
    while (itr.hasNext()) {
      Inline inline = (Inline) itr.next();
      buff.append(inline.toString());
    }

    if (words != null && (words.size() > 0)) {
      Iterator itr1 = words.iterator();
      while (itr1.hasNext()) {
        Word word = (Word) itr1.next();
        buff.append(word.toString());
      }
    }

    buff.append("} ");
    return buff.toString();
  }

  public void removeLeadingSpaces() {
    if (inlines.isEmpty())
      return;

    // Only the first inline is trimmed, even if that leaves it empty.
    Inline f = (Inline) inlines.get(0);
    f.removeLeadingSpaces();
  }

  /**
   * Unlike the trailing version, this can remove every inline.
   */
  public void removeLeadingLineBreaks() {
    while (true) {
      if (inlines.isEmpty())
        return;
      Inline f = (Inline) inlines.get(0);
      if (f instanceof LineBreakInline) {
        inlines.remove(0);
      } else {
        break;
      }
    }
  }

  public void removeTrailingLineBreaks() {
    while (true) {
      // This stops at one inline, so a line holding only a break keeps that break.
      if (inlines.size() <= 1)
        break;
      Inline f = (Inline) inlines.get(inlines.size() - 1);
      if (f instanceof LineBreakInline) {
        inlines.remove(inlines.size() - 1);
      } else {
        break;
      }
    }
  }

  public void removeTrailingSpaces() {
    if (inlines.isEmpty())
      return;

    Inline last = (Inline) inlines.get(inlines.size() - 1);
    last.removeTrailingSpaces();
  }

  public boolean lastWordIsNonSpace() {
    // An empty line reports false.
    if (words == null || words.isEmpty())
      return false;

    Word last = (Word) words.get(words.size() - 1);
    return !last.isWhiteSpace();
  }

  /**
   * This removes the trailing run of non-whitespace words and subtracts their widths. The removed
   * words are returned in their original order, e.g. [a, ' ', b, c] leaves [a, ' '] and returns
   * [b, c].
   */
  public ArrayList tearOffTrailingNonSpaceWords() {
    ArrayList results = new ArrayList();
    if (words == null || words.isEmpty())
      return results;

    while (true) {
      if (words.size() <= 0)
        break;

      Word last = (Word) words.get(words.size() - 1);
      if (last.isWhiteSpace()) {
        break;
      } else {
        results.add(0, last);
        words.remove(words.size() - 1);
        area.width -= last.area.width;
      }
    }

    return results;
  }

  public int getWordCount() {
    if (words == null)
      return 0;

    return words.size();
  }

}
