package lanlenor.text;

import java.util.ArrayList;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.Errors;
import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

// ==============================================================================
// TextFormatter
// ==============================================================================
public class TextFormatter {
	private boolean DEBUG = false;
	private boolean DEBUG2 = false;

	private TextFormatter() {
	}

	public static TextFormatter getInstance() {
		return instance_;
	}

	private TextFormatterImpl impl_ = new TextFormatterImpl();
	/**
	 * Static, so a change through setDropSpacesAtStartOfLine applies to every block formatted
	 * afterwards.
	 */
	private static boolean dropSpacesAtStartOfLine_ = true;

	public boolean getDropSpacesAtStartOfLine() {
		return dropSpacesAtStartOfLine_;
	}

	public void setDropSpacesAtStartOfLine(boolean _value) {
		dropSpacesAtStartOfLine_ = _value;
	}

	public void formatToWidthImpl(int _maxWidth, ContainsInlines _item, IPage _page) {

		boolean leftToRight = true;
		if (_item instanceof ObjectWithAttributes) {
			ObjectWithAttributes owa = (ObjectWithAttributes) _item;
			if (owa.getBoolean("right-to-left")) {
				leftToRight = false;
			}
		}

		if (_item.getLines() == null || _item.getLines().size() == 0) {
			return;
		}
		boolean keepspaces = false;
		// Trimming runs only on the first pass. After that, the lines hold formatted words rather
		// than the source inlines.
		if (!_item.hasBeenFormatted()) {

			if (_item instanceof ObjectWithAttributes) {
				final ObjectWithAttributes attributed = (ObjectWithAttributes) _item;
				if (attributed != null) {
					keepspaces = attributed.getBoolean("keep-spaces");
				}
			}

			if (DEBUG) {
				System.out.println(_item.getLines());
			}
			if (keepspaces) {
				impl_.trimPreservingSpace(_item.getLines());
			}
			else {
				impl_.trimSpace(_item.getLines());
			}
			if (DEBUG) {
				System.out.println(_item.getLines());
			}

		}
		// Must run before clearLines, which empties the list the words are read from.
		ArrayList words = impl_.getListOfWords(_item, leftToRight);
		if (DEBUG) {
			System.out.println(words);
		}
		_item.markAsFormatted();
		_item.clearLines();
		// A negative width leaves the block with no lines, because they were cleared above.
		if (_maxWidth < 0) {
			Logger.getLogger().warning(TextFormatter.class, "format", "Block has negative width");
			return;
		}
		format(_page, words, keepspaces, _item, _maxWidth, !leftToRight);

		impl_.applyAlignment(_maxWidth, _item.getLines());
	}


	// --------------------------------------------------------------------------
	// Fits the list of words into lines belonging to the block, so that
	// no line is wider than _maxWidth.
	// Unless spaces are kept, spaces at the start of a line are dropped
	// when dropSpacesAtStartOfLine_ is set.
	private void format(IPage _page, ArrayList _words, boolean _keepspaces, ContainsInlines _block, int _maxWidth, boolean _putFirstLeadingSpaceAtLhs) {
		Line line = null;
		ArrayList words = new ArrayList(_words);
		Word firstWord = null;

		while (words.size() > 0) {
			Word word = (Word) words.get(0);
			words.remove(0);

			if (firstWord == null) {
				firstWord = word;
			}

			// Dynamic words take their text from the page before their width is measured.
			if (word.isDynamic()) {
				word.updateDynamicContent(_page);
			}
			word.calculateWidth();

			// A word without width initialises itself from its attributes
			if (word.area.width == 0) {
				word.setContentsFromAttributes();
				word.calculateWidth();
			}

			// A line break always opens a new line, so consecutive breaks give blank lines.
			if (word.isLineBreak()) {
				line = new Line();
				_block.addLine(line);
				continue;
			}
			// At the start of a new line, drop any spaces
			if (!_keepspaces && dropSpacesAtStartOfLine_) {
				if (line == null || line.hasNoWords()) {
					if (word.isWhiteSpace()) {
						continue;
					}
				}
			}

			int lineWidth = 0;
			int wordWidth = 0;
			int totalWidth = 0;
			if (line != null) {
				lineWidth = line.getWidth();
			}
			wordWidth = word.area.width;
			totalWidth = lineWidth + wordWidth;

			// For example, a line of 80 and a word of 25 fit a max width of 105 but not 100.
			if (totalWidth <= _maxWidth) {
				if (line == null) {
					line = new Line();
					_block.addLine(line);
				}
				if (_putFirstLeadingSpaceAtLhs) {
					line.prepend(word);
				}
				else {
					line.append(word);
				}

				continue;
			}

			if (lineWidth == 0) {
				// The line is empty and the word doesn't fit
				// Split it and put both parts back in the word queue,
				// but only if any of it can fit
				if (!word.willAnyContentFitIn(_maxWidth)) {
					// Issue an error and give up
					Logger.getLogger("lanlenor").severe(TextFormatter.class, "formatToWidthImpl", Errors.ERR_330_COL_TO_SMALL, firstWord);
					return;
				}
				// The shrunk word goes back to the queue first and its overflow second, keeping
				// their order.
				Word newWord = word.shrinkAndReturnOverflow(_maxWidth, true, _putFirstLeadingSpaceAtLhs);
				words.add(0, newWord);
				words.add(0, word);
			}
			else {
				// Put the current word back in the queue so that we try to fit
				// it onto the next line
				if (_putFirstLeadingSpaceAtLhs) {
					words.add(0, word);
				}
				else {

					// Trailing words without spaces move down with this word, so a run is not
					// split across lines. If they make up the whole line, they are put back, so
					// the same words do not cycle forever.
					ArrayList trailingWords = null;
					if (line != null && line.lastWordIsNonSpace()) {
						trailingWords = line.tearOffTrailingNonSpaceWords();
						if (line.getWordCount() == 0) {
							for (int j = 0; j < trailingWords.size(); j++) {
								line.append((Word) trailingWords.get(j));
							}
							trailingWords = null;
						}
					}

					words.add(0, word);
					if (trailingWords != null) {
						for (int j = trailingWords.size() - 1; j >= 0; j--) {
							words.add(0, trailingWords.get(j));
						}
					}

				}
			}
			// Forces the next word to start a new line.
			line = null;

		} // loop again with the next line
	}


	/**
	 * A line fits if it is no taller than the space left. With 50 available, lines of 20, 20 and
	 * 10 all fit, and a fourth line overflows. After the first miss, every later line overflows,
	 * in order.
	 */
	public void shrinkAndReturnOverflow(ArrayList _lines, int targetSpace, boolean newPage, ContainsInlines overflow) {
		int available = targetSpace;

		if (DEBUG2) {
			System.out.println(_lines.toString());
		}

		int nLinesWhichFit = 0;
		boolean fitting = true;
		for (int i = 0; i < _lines.size(); i++) {
			Line line = (Line) _lines.get(i);
			int lineHeight = line.getHeight();

			if (lineHeight == 0) {
				lineHeight = line.recalculateHeight();
			}

			if (fitting && (available - lineHeight) >= 0) {
				available -= lineHeight;
				nLinesWhichFit++;
			}
			else {
				fitting = false;
				overflow.addLine(line);
			}
		}

		while (_lines.size() > nLinesWhichFit) {
			_lines.remove(_lines.size() - 1);
		}

		// A lone fitting line is moved to the front of the overflow as well, so this block never
		// keeps exactly one line.
		if (_lines.size() == 1) {
			overflow.getLines().add(0, _lines.get(0));
			_lines.remove(0);
		}

		if (DEBUG2) {
			System.out.println(_lines.toString());
		}

	}

	private static TextFormatter instance_ = new TextFormatter();

}
