/*
 * Marks its inline as dynamic and, as a WordFactory, turns it into one PageNumberWord sized by the
 * inline's font-size attribute instead of splitting text.
 */
package lanlenor.text;

import lanlenor.interfaces.WordFactory;

// ==============================================================================
// PageNumberInline
// ==============================================================================
public class PageNumberInline
	extends Inline
	implements WordFactory {
	public PageNumberInline() {
		super("xxx");
	}


	public boolean isDynamic() {
		return true;
	}


	public Word make() {
		return new PageNumberWord(getNumber("font-size"));
	}
}
