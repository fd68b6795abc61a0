/*
 * Holds one object's box geometry as plain int fields, plus "Set" flags for the values where zero
 * is a real choice and cannot mean "not given". setIfOwnsKey takes an attribute name and its text,
 * converts the text with Convert.mps or ColorFactory.make, and writes the matching field. It
 * returns false for keys it does not handle, so the caller can deal with those itself. Keys that
 * name a side (padding-, border-width-, border-color-) go through helpers that take one side or
 * "all". The getters and the is...Set tests then read the stored state.
 */
package lanlenor.common;

import lanlenor.ObjectWithAttributes;
import lanlenor.graphic.color.ColorFactory;
import lanlenor.graphic.color.SimpleColor;

/** the position, size, spacing, padding and borders of an object, in
	millipoints. y is the top edge, measured up from the bottom of the
	page. The values are kept in step with the attributes of the owner
	by setIfOwnsKey.
*/
public class AreaProperties implements Cloneable {
	public int x;
	public int y;
	public int width;
	public int height;

	/** offsets from x and y, e.g. the start point of a segment */
	public int offsetX;
	public int offsetY;

	/** absolute-x/y or relative-x/y, whichever was set last */
	public int absoluteOrRelativeX;
	public int absoluteOrRelativeY;
	private boolean absoluteXSet;
	private boolean absoluteYSet;

	public int marginLeft;
	private int marginRight;
	public int indentLeft;
	public int indentRight;

	/** zero means no limit */
	public int maxWidth;
	public int maxHeight;

	/**
	 * The Set flags below record whether a value was given (non-null), kept apart from the value
	 * itself, so an explicit 0 can be told from "not given".
	 */
	public int scaleWidth;
	public int scaleHeight;
	public boolean scaleWidthSet;
	public boolean scaleHeightSet;

	private int spaceBefore;
	public int spaceafter;
	public int spacerequired;

	public int paddingTop;
	public int paddingBottom;
	public int paddingLeft;
	public int paddingRight;
	public int paddingInner;
	public int paddingOuter;
	public boolean paddingTopSet;
	public boolean paddingBottomSet;
	public boolean paddingLeftSet;
	public boolean paddingRightSet;
	public boolean paddingInnerSet;
	public boolean paddingOuterSet;

	public int borderWidthTop;
	public int borderWidthBottom;
	public int borderWidthLeft;
	public int borderWidthRight;
	public int borderWidthInner;
	public int borderWidthOuter;
	private boolean borderWidthTopSet;
	private boolean borderWidthBottomSet;
	private boolean borderWidthLeftSet;
	private boolean borderWidthRightSet;
	private boolean borderWidthInnerSet;
	private boolean borderWidthOuterSet;

	public SimpleColor borderColorTop;
	public SimpleColor borderColorBottom;
	public SimpleColor borderColorLeft;
	public SimpleColor borderColorRight;
	public SimpleColor borderColorInner;

	public SimpleColor fillColor;

	/** set once the height has been worked out, cleared when the content changes */
	public boolean heightKnown;

	/**
	 * Object.clone copies each field, so the SimpleColor references are shared between the copy
	 * and the original. The exception cannot occur because the class implements Cloneable, but the
	 * compiler requires it to be caught, so it is wrapped in an unchecked error.
	 */
	public Object clone() {
		try {
			return super.clone();
		}
		catch(CloneNotSupportedException e) {
			throw new LANLENORException(e);
		}
	}

	public int getSpaceBefore() {
		return spaceBefore;
	}

	public void setSpaceBefore(int spaceBefore) {
		this.spaceBefore = spaceBefore;
	}

	/** the width inside the left and right margins */
	public int getInternalWidth() {
		// Nothing clamps the result: width 100000 with margins 10000 and 5000 gives 85000, and
		// margins wider than the width give a negative value.
		return width - marginLeft - marginRight;
	}

	/** the height inside the top and bottom margins */
	public int getInternalHeight() {
		return height - spaceBefore - spaceafter;
	}

	public boolean isAbsoluteXSet() {
		return absoluteXSet;
	}

	public boolean isAbsoluteYSet() {
		return absoluteYSet;
	}

	public boolean isMaxWidthSet() {
		// Zero stands for "no limit", so setting max-width to 0 reads back as unset.
		return maxWidth != 0;
	}

	public boolean isBorderWidthTopSet() {
		return borderWidthTopSet;
	}

	public boolean isBorderWidthBottomSet() {
		return borderWidthBottomSet;
	}

	public boolean isBorderWidthLeftSet() {
		return borderWidthLeftSet;
	}

	public boolean isBorderWidthRightSet() {
		return borderWidthRightSet;
	}

	public boolean isBorderWidthInnerSet() {
		return borderWidthInnerSet;
	}

	public boolean isBorderWidthOuterSet() {
		return borderWidthOuterSet;
	}

	public boolean isBorderColorTopSet() {
		return borderColorTop != null;
	}

	public boolean isBorderColorBottomSet() {
		return borderColorBottom != null;
	}

	public boolean isBorderColorLeftSet() {
		return borderColorLeft != null;
	}

	public boolean isBorderColorRightSet() {
		return borderColorRight != null;
	}

	public boolean isBorderColorInnerSet() {
		return borderColorInner != null;
	}

	/** takes the value when the key is one of the area's own attributes;
		a null value unsets it. width and height are left to the owner,
		since they may be relative ("50%").
		@return true if the key belongs to the area
	*/
	public boolean setIfOwnsKey(String key, String value, ObjectWithAttributes owner) {
		// A null key matches nothing and leaves every field untouched.
		if(key == null) {
			return false;
		}

		// Only the value's null-ness drives the Set flags; the number written beside a flag comes
		// from Convert.mps either way.
		boolean set = value != null;

		if(key.equals("absolute-x")) {
			absoluteOrRelativeX = Convert.mps(value);
			absoluteXSet = set;
		}
		else if(key.equals("absolute-y")) {
			absoluteOrRelativeY = Convert.mps(value);
			absoluteYSet = set;
		}
		else if(key.equals("relative-x")) {
			absoluteOrRelativeX = Convert.mps(value);
		}
		else if(key.equals("relative-y")) {
			absoluteOrRelativeY = Convert.mps(value);
		}
		else if(key.equals("space-before") || key.equals("margin-top")) {
			spaceBefore = Convert.mps(value);
		}
		else if(key.equals("space-after") || key.equals("margin-bottom")) {
			spaceafter = Convert.mps(value);
		}
		else if(key.equals("space-required")) {
			spacerequired = Convert.mps(value);
		}
		else if(key.equals("margin-left")) {
			marginLeft = Convert.mps(value);
		}
		else if(key.equals("margin-right")) {
			marginRight = Convert.mps(value);
		}
		else if(key.equals("indent-left")) {
			indentLeft = Convert.mps(value);
		}
		else if(key.equals("indent-right")) {
			indentRight = Convert.mps(value);
		}
		else if(key.equals("max-width")) {
			maxWidth = Convert.mps(value);
		}
		else if(key.equals("max-height")) {
			maxHeight = Convert.mps(value);
		}
		else if(key.equals("scale-width")) {
			scaleWidth = Convert.mps(value);
			scaleWidthSet = set;
		}
		else if(key.equals("scale-height")) {
			scaleHeight = Convert.mps(value);
			scaleHeightSet = set;
		}
		else if(key.equals("fill-color")) {
			fillColor = ColorFactory.make(value);
		}
		else if(key.startsWith("padding-")) {
			// substring(8) drops the 8-character prefix "padding-", so "padding-top" passes "top".
			// The helpers return true for any suffix, so an unknown side such as "padding-middle"
			// counts as owned but changes nothing.
			return setPadding(key.substring(8), Convert.mps(value), set);
		}
		else if(key.startsWith("border-width-")) {
			// "border-width-" and "border-color-" are both 13 characters long, so
			// "border-width-all" passes "all".
			return setBorderWidth(key.substring(13), Convert.mps(value), set);
		}
		else if(key.startsWith("border-color-")) {
			return setBorderColor(key.substring(13), ColorFactory.make(value));
		}
		else {
			return false;
		}

		// Each branch that matched a key and did not return early falls through to here.
		return true;
	}

	private boolean setPadding(String side, int mps, boolean set) {
		// The tests are independent ifs rather than else-ifs, so "all" runs every branch while a
		// single side name matches exactly one.
		boolean all = side.equals("all");

		if(all || side.equals("top")) {
			paddingTop = mps;
			paddingTopSet = set;
		}
		if(all || side.equals("bottom")) {
			paddingBottom = mps;
			paddingBottomSet = set;
		}
		if(all || side.equals("left")) {
			paddingLeft = mps;
			paddingLeftSet = set;
		}
		if(all || side.equals("right")) {
			paddingRight = mps;
			paddingRightSet = set;
		}
		if(all || side.equals("inner")) {
			paddingInner = mps;
			paddingInnerSet = set;
		}
		if(all || side.equals("outer")) {
			paddingOuter = mps;
			paddingOuterSet = set;
		}

		return true;
	}

	private boolean setBorderWidth(String side, int mps, boolean set) {
		boolean all = side.equals("all");

		if(all || side.equals("top")) {
			borderWidthTop = mps;
			borderWidthTopSet = set;
		}
		if(all || side.equals("bottom")) {
			borderWidthBottom = mps;
			borderWidthBottomSet = set;
		}
		if(all || side.equals("left")) {
			borderWidthLeft = mps;
			borderWidthLeftSet = set;
		}
		if(all || side.equals("right")) {
			borderWidthRight = mps;
			borderWidthRightSet = set;
		}
		if(all || side.equals("inner")) {
			borderWidthInner = mps;
			borderWidthInnerSet = set;
		}
		if(all || side.equals("outer")) {
			borderWidthOuter = mps;
			borderWidthOuterSet = set;
		}

		return true;
	}

	/** the outer color has no field: no caller reads it */
	private boolean setBorderColor(String side, SimpleColor color) {
		// Border colors have no Set flags; isBorderColor...Set treats a non-null color as set, so
		// a null value here unsets the color.
		boolean all = side.equals("all");

		if(all || side.equals("top")) {
			borderColorTop = color;
		}
		if(all || side.equals("bottom")) {
			borderColorBottom = color;
		}
		if(all || side.equals("left")) {
			borderColorLeft = color;
		}
		if(all || side.equals("right")) {
			borderColorRight = color;
		}
		if(all || side.equals("inner")) {
			borderColorInner = color;
		}

		return true;
	}
}
