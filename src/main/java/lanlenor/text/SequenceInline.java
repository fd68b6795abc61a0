/*
 * Marks its inline as dynamic and, as a WordFactory, turns it into a single SequenceWord sized by
 * the inline's font-size attribute.
 */
package lanlenor.text;

import lanlenor.interfaces.WordFactory;

// ==============================================================================
// SequenceInline
// ==============================================================================
public class SequenceInline
	extends Inline
	implements WordFactory {
	public SequenceInline() {
		super("xxx");
	}


	public boolean isDynamic() {
		return true;
	}


	public Word make() {
		return new SequenceWord(getNumber("font-size"));
	}


}
