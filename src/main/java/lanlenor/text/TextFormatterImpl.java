/*
 * Helpers for TextFormatter that clean up a block's raw inlines and turn its lines into a flat
 * list of words before wrapping. On first formatting, trimSpace or trimPreservingSpace edits the
 * inline lists in place. getListOfWords then splits inlines into Word, WordBreak and LineBreak
 * objects, or, for an already formatted block, rejoins its laid-out lines with LineBreaks. After
 * wrapping, applyAlignment aligns every line and tells only the last one that it is last.
 */
package lanlenor.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import lanlenor.PDFDocumentBase;
import lanlenor.interfaces.IFont;
import lanlenor.interfaces.WordFactory;
import lanlenor.logging.Logger;

// ==============================================================================
// TextFormatterImpl
// ==============================================================================
class TextFormatterImpl {
	/**
	 * When true, the trim methods print a line after each step.
	 */
	private boolean DEBUG = false;

	/**
	 * A WordFactory inline yields exactly one word from make(). Any other inline's text becomes
	 * words separated by one WordBreak per space, and a backslash followed by n becomes a
	 * LineBreak.
	 */
	void splitInlineIntoWords(ArrayList _words, Inline _inline) {
		if (_inline == null) {
			return;
		}
		float fontSize = _inline.getNumber("font-size");
		if (_inline instanceof WordFactory) {
			WordFactory wf = (WordFactory) _inline;
			Word newWord = wf.make();
			newWord.appendAttributes(_inline);
			newWord.setParent(_inline);
			_words.add(newWord);
		}
		else {
			Word currentWord = null;
			String text = _inline.getText();
			if (text != null) {

				boolean possibleControlN = false;
				IFont font = PDFDocumentBase.getFontFactory().getFont(_inline);
				for (int i = 0; i < text.length(); i++) {
					char ch = text.charAt(i);
					// For fonts that are not Unicode, characters above 0x0100 go through
					// UnicodeToAnsiTranslator; a result of 0 is logged as a warning.
					if (!font.isUnicode()) {
						if (ch > 0x0100) {
							char oldch = ch;
							ch = UnicodeToAnsiTranslator.translate(ch);
							if (ch == 0) {
								Logger.getLogger().warning("Cannot find ANSI equivalent for unicode character '0x" + Integer.toHexString(oldch) + "' in font '" + font.getBaseFont().getValue() + "'");
							}
						}
					}
					if (isWordBreak(ch)) {

						if (currentWord != null) {
							_words.add(currentWord);
							currentWord = null;
						}
						// Each space becomes its own WordBreak, so two spaces give two breaks.
						WordBreak wordBreak = new WordBreak(fontSize);
						wordBreak.setParent(_inline);
						wordBreak.appendAttributes(_inline);
						wordBreak.append(ch);
						_words.add(wordBreak);
						// A space between a backslash and n cancels the pending escape.
						possibleControlN = false;
					}
					else if (possibleControlN && ch == 'n') {
						if (currentWord != null) {
							currentWord.deleteLastCharacter();
							_words.add(currentWord);
							currentWord = null;
						}
						final Word lineBreak = new LineBreak(fontSize);
						lineBreak.setParent(_inline);
						lineBreak.appendAttributes(_inline);
						_words.add(lineBreak);
						possibleControlN = false;

					}
					else {
						if (currentWord == null) {
							currentWord = new Word(fontSize);
							currentWord.setParent(_inline);
							currentWord.appendAttributes(_inline);
							// The word takes the inline's dynamic flag, which decides whether
							// format calls updateDynamicContent on it.
							currentWord.setDynamic(_inline.isDynamic());
						}
						currentWord.append(ch);
						// Only a backslash sets this, and any other character clears it, so only
						// an n that comes directly after the backslash makes a break.
						possibleControlN = (ch == '\\');
					}
				}
			}
			// Adds the last word, since the text need not end with a space.
			if (currentWord != null) {
				_words.add(currentWord);
			}
		}
	}

	ArrayList getListOfWords(ContainsInlines _item, boolean leftToRight) {
		ArrayList lines = _item.getLines();

		boolean containerHasBeenFormatted = _item.hasBeenFormatted();

		ArrayList words = new ArrayList();

		if (lines == null) {
			return words;
		}

		// Formatted lines are joined by a LineBreak holding one space, sized from the font of the
		// line's last word. One goes between each pair of lines and none follows the last line.
		if (containerHasBeenFormatted) {
			for (int i = 0; i < lines.size(); i++) {
				Line line = (Line) lines.get(i);
				words.addAll(line.getWords());
				if (i + 1 < lines.size()) {
					float fontSize = line.getFontSizeOfLastWord();
					LineBreak wordBreak = new LineBreak(fontSize);
					wordBreak.setParent(line);
					wordBreak.append(' ');
					words.add(wordBreak);
				}
			}
		}
		else {
			Iterator itr = lines.iterator();
			while (itr.hasNext()) {
				Line line = (Line) itr.next();
				if (line == null) {
					continue;
				}
				ArrayList inlines = line.getInlines();
				if (inlines == null) {
					continue;
				}
				Iterator inlineIterator = inlines.iterator();
				while (inlineIterator.hasNext()) {
					Inline inline = (Inline) inlineIterator.next();
					splitInlineIntoWords(words, inline);
				}
			}

			// Right-to-left words are reversed within each run that ends at a LineBreak, and the
			// break stays after its run: A B break C D becomes B A break D C.
			if (!leftToRight) {
				final ArrayList sourceWords = words;
				words = new ArrayList();
				ArrayList line = new ArrayList();
				while (sourceWords.size() > 0) {
					Word word = (Word) sourceWords.remove(0);
					if (word instanceof LineBreak) {
						Collections.reverse(line);
						line.add(word);
						words.addAll(line);
						line.clear();
					}
					else {
						line.add(word);
					}
				}
				if (line.size() > 0) {
					Collections.reverse(line);
					words.addAll(line);
				}
			}

		}
		tidy(words);
		return words;
	}


	void tidy(ArrayList words) {
		if (words != null && !words.isEmpty()) {
			return;
		}
	}


	/**
	 * The steps run in order. First the edges are cleaned: leading breaks and spaces come off the
	 * first line, and trailing ones off the last line. Then spaces next to breaks are removed,
	 * then duplicate breaks. Last, the soft breaks that are left become spaces. An empty list is
	 * left alone.
	 */
	void trimSpace(ArrayList _lines) {
		if (_lines.size() < 1) {
			return;
		}

		Line line = (Line) _lines.get(0);

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove all leading line breaks at start
		line.removeLeadingLineBreaks();

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove all leading spaces from first line
		line.removeLeadingSpaces();

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove all trailing line breaks and spaces from last line
		line = (Line) _lines.get(_lines.size() - 1);

		line.removeTrailingLineBreaks();

		if (DEBUG) {
			System.out.println(line.toString());
		}

		line.removeTrailingSpaces();

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove spaces next to line breaks
		Iterator linesIterator = _lines.iterator();
		while (linesIterator.hasNext()) {
			Line theLine = (Line) linesIterator.next();
			Inline prev = null;
			Iterator inlinesIterator = theLine.getInlines().iterator();
			while (inlinesIterator.hasNext()) {
				Inline inline = (Inline) inlinesIterator.next();
				// An inline after a break loses its leading spaces, and an inline before a break
				// loses its trailing spaces. So an inline between two breaks is trimmed on both
				// sides, once on each pass. This only looks within a single line.
				if (prev != null) {
					if (prev instanceof LineBreakInline) {
						inline.removeLeadingSpaces();
					}
					else if (inline instanceof LineBreakInline) {
						prev.removeTrailingSpaces();
					}
				}
				prev = inline;
			}
		}

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove all duplicate line breaks
		Iterator breakIterator = _lines.iterator();
		while ((breakIterator.hasNext())) {
			Line theLine = (Line) breakIterator.next();
			int pos = 0;
			ArrayList inlines = theLine.getInlines();
			while (pos < inlines.size()) {
				// Hard then hard keeps both breaks, and hard then soft drops the soft one. When a
				// soft break comes before any break it is dropped and pos does not move, so soft,
				// soft, hard shrinks to hard. Any other pair of breaks is kept.
				if (pos + 1 < inlines.size() && inlines.get(pos) instanceof LineBreakInline && inlines.get(pos + 1) instanceof LineBreakInline) {
					if (inlines.get(pos) instanceof HardLineBreakInline) {
						if ((inlines.get(pos + 1) instanceof HardLineBreakInline)) {
							pos++;
						}
						else {
							inlines.remove(pos + 1);
						}
					}
					else if (inlines.get(pos) instanceof SoftLineBreakInline) {
						inlines.remove(pos);
					}
					else {
						pos++;
					}
				}
				else {
					pos++;
				}
			}
		}

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Replace all soft line breaks with a space
		Iterator spaceIterator = _lines.iterator();
		while (spaceIterator.hasNext()) {
			Line theLine = (Line) spaceIterator.next();
			ArrayList inlines = theLine.getInlines();
			// set replaces an element in place, so the size stays the same and max stays valid.
			int pos = 0, max = inlines.size();
			Inline prev = null;
			while (pos < max) {
				Inline candidate = (Inline) inlines.get(pos);
				if (candidate instanceof SoftLineBreakInline) {
					// The space copies attributes and parent from the inline before it, so it
					// matches that text. A soft break at the start of a line gets a bare Inline.
					final Inline space = new Inline(" ");
					if (prev != null) {
						space.appendAttributes(prev);
						space.setParent(prev.getParent());
					}
					inlines.set(pos, space);
				}
				prev = (Inline) inlines.get(pos);
				pos++;
			}
		}

		if (DEBUG) {
			System.out.println(line.toString());
		}

	}


	/**
	 * Same edge and duplicate line-break removal as trimSpace, but no spaces are trimmed and the
	 * remaining soft breaks stay as breaks.
	 */
	void trimPreservingSpace(ArrayList _lines) {
		if (_lines.size() < 1) {
			return;
		}

		Line line = (Line) _lines.get(0);

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove all leading line breaks at start
		line.removeLeadingLineBreaks();

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove all trailing line breaks from last line
		line = (Line) _lines.get(_lines.size() - 1);

		line.removeTrailingLineBreaks();

		if (DEBUG) {
			System.out.println(line.toString());
		}

		// Remove all duplicate line breaks
		Iterator breakIterator = _lines.iterator();
		while ((breakIterator.hasNext())) {
			Line theLine = (Line) breakIterator.next();
			int pos = 0;
			ArrayList inlines = theLine.getInlines();
			while (pos < inlines.size()) {
				if (pos + 1 < inlines.size() && inlines.get(pos) instanceof LineBreakInline && inlines.get(pos + 1) instanceof LineBreakInline) {
					if (inlines.get(pos) instanceof HardLineBreakInline) {
						if ((inlines.get(pos + 1) instanceof HardLineBreakInline)) {
							pos++;
						}
						else {
							inlines.remove(pos + 1);
						}
					}
					else if (inlines.get(pos) instanceof SoftLineBreakInline) {
						inlines.remove(pos);
					}
					else {
						pos++;
					}
				}
				else {
					pos++;
				}
			}
		}

		if (DEBUG) {
			System.out.println(line.toString());
		}

	}


	/**
	 * Only the final line gets true: three lines get false, false, true, and an empty list aligns
	 * nothing.
	 */
	void applyAlignment(int _width, ArrayList _lines) {
		if (_lines == null) {
			return;
		}
		int lastLineNumber = _lines.size() - 1;
		int lineNumber = 0;
		final Iterator lineIterator = _lines.iterator();
		while (lineIterator.hasNext()) {
			Line line = (Line) lineIterator.next();
			line.align(_width, lineNumber == lastLineNumber);
			lineNumber++;
		}
	}


	/**
	 * Only the ASCII space counts as a break; tabs and other whitespace stay inside words.
	 */
	static boolean isWordBreak(char c) {
		if (c == ' ') {
			return true;
		}
		return false;
	}
}
