/*
 * Block whose content is a list of Line objects that TextFormatter wraps to a width and that can
 * be split across pages. Text arrives through addLine or addText, which writes into the last line.
 * The formatted flag tells TextFormatter whether the lines still hold raw inlines or already
 * laid-out words. formatToWidthImpl delegates the wrapping, recalculateHeight sums line heights,
 * and shrinkAndReturnOverflow moves lines that do not fit into a new copy of the block.
 */
package lanlenor.text;

import java.util.ArrayList;

import lanlenor.Block;
import lanlenor.common.AreaProperties;
import lanlenor.interfaces.IPage;

// ==============================================================================
// TextBlock
// ==============================================================================
public class TextBlock
	extends Block
	implements ContainsInlines
	,Cloneable {
	/**
	 * Returned directly by getLines, so TextFormatter clears and refills this same list in place.
	 */
	protected ArrayList		lines				= new ArrayList();
	private boolean formatted;

	public void markAsFormatted() {
		formatted = true;
	}


	public void addLine(Line _line) {
		if (_line != null) {
			_line.setParent(this);
			lines.add(_line);
			// Once any line is dynamic the block stays marked dynamic; later static lines never
			// clear the flag.
			if (hasDynamicContent == false && _line.hasDynamicContent()) {
				hasDynamicContent = true;
			}
		}

	}


	public void addText(String _s) {
		// If no lines are present, add one so the text goes into the last line.
		if (lines.isEmpty()) {
			addLine(new Line());
		}

		Line current = (Line) lines.get(lines.size() - 1);
		current.addText(_s);
	}


	public ArrayList getLines() {
		return lines;
	}


	public void clearLines() {
		if (lines != null) {
			lines.clear();
		}
	}


	public void formatToWidthImpl(int _maxWidth, IPage _page) {
		// The width only shrinks: a request of 500 with max-width 300 formats at 300, while a
		// request of 200 stays at 200.
		if (area.isMaxWidthSet() && _maxWidth > area.maxWidth) {
			_maxWidth = area.maxWidth;
		}
		TextFormatter formatter = TextFormatter.getInstance();
		formatter.formatToWidthImpl(_maxWidth, this, _page);
		// Set after formatting, so the block reports the clamped width rather than the width it
		// was offered.
		area.width = _maxWidth;
	}


	public int recalculateHeight() {
		area.height = 0;
		for (int i = 0; i < lines.size(); i++) {
			Line line = (Line) lines.get(i);
			area.height += line.recalculateHeight();
		}
		return area.height;
	}


	public void clearContent() {
		if (lines != null) {
			lines.clear();
		}
	}


	public void addObjectsToPage(IPage _page) {
		moveIfAbsoluteOrRelative(_page);
		Line.writeLinesToPage(area.x, area.y, lines, _page);
	}


	public boolean willAnyContentFitIn(int _height) {
		// keep-together equal to true, in any letter case, forbids splitting whatever the line
		// heights are.
		String s = getString("keep-together");
		if ("true".equalsIgnoreCase(s)) {
			return false;
		}
		// Only the first two lines are checked, as a split block never keeps a single line. An
		// empty block, or a block of one line, cannot be split, so it reports false.
		if (lines != null && lines.size() > 1) {
			// Return true if the first 2 lines fit
			Line first = (Line) lines.get(0);
			Line second = (Line) lines.get(1);
			// With lines of 12 and 14, a height of 25 gives false and 26 gives true.
			if (first.getHeight() + second.getHeight() > _height) {
				return false;
			}
			return true;
		}
		return false;
	}


	public Block shrinkAndReturnOverflow(int targetSpace, boolean newPage) {
		TextBlock overflow = getCopyWithSameSourceAndAttributes();
		// The space after moves to the overflow part, so the gap follows the last piece of the
		// block and not the first.
		overflow.area.spaceafter = area.spaceafter;
		area.spaceafter = 0;
		overflow.forceFormatToWidthToBeCalled();
		this.forceFormatToWidthToBeCalled();
		// Space before is taken off the target: a target of 100 with 10 before leaves 90 for the
		// lines.
		int available = targetSpace - area.getSpaceBefore();
		TextFormatter.getInstance().shrinkAndReturnOverflow(lines, available, newPage, overflow);
		// Both parts now hold different lines, so their heights must be measured again.
		area.heightKnown = false;
		overflow.area.heightKnown = false;
		return overflow;
	}


	// Like clone but with its own area, the same attributes and parent, and no lines
	public TextBlock getCopyWithSameSourceAndAttributes() {
		TextBlock copy = (TextBlock) clone();
		// The area is cloned so moving or resizing the copy leaves this block's area untouched.
		copy.area = (AreaProperties) area.clone();
		// The copy gets its own empty list, so lines added to it never land in this block's list.
		copy.lines = new ArrayList();
		copy.appendAttributes(this);
		copy.setParent(getParent());
		return copy;
	}


	public Object clone() {
		return super.clone();
	}


	public boolean hasDynamicContent() {
		return super.hasDynamicContent();
	}


	public void setFormatted(boolean _b) {
		this.formatted = _b;
	}


	public boolean hasBeenFormatted() {
		return formatted;
	}


	public int getHeightOfFirstLine() {
		if (lines == null || lines.isEmpty()) {
			return 0;
		}
		Line line = (Line) lines.get(0);
		if (line != null) {
			// Height is recalculated first, so a line that was never measured still reports its
			// real height.
			line.recalculateHeight();
			return line.getHeight();
		}
		return 0;
	}


	public void reset() {
		if (lines == null) {
			return;
		}
		for (int i = 0; i < lines.size(); i++) {
			Line line = (Line) lines.get(i);
			line.reset();
		}
	}

}
