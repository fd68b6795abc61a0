/*
 * Word that fills its text from a named document sequence the first time its dynamic content is
 * updated. After that call isDynamic reports false, so TextFormatter.format, which only calls
 * updateDynamicContent on dynamic words, never reads the sequence again for this word on later
 * reformatting.
 */
package lanlenor.text;

import lanlenor.PDFDocumentBase;
import lanlenor.Sequence;
import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

// ==============================================================================
// SequenceWord
// ==============================================================================
public class SequenceWord
	extends Word {
	public SequenceWord(float _fontSize) {
		super(_fontSize);
	}


	public boolean isDynamic() {
		return _dynamic;
	}


	private boolean _dynamic = true;

	public void updateDynamicContent(IPage _page) {
		// Cleared before the null checks, so even a call with no page or no document ends updating
		// for this word.
		_dynamic = false;
		if (_page == null) {
			return;
		}
		final PDFDocumentBase doc = _page.getDocument();
		if (doc == null) {
			return;
		}
		StringBuffer text = null;
		String name = getString("name");
		// A missing name attribute shows #ERR, and a name with no matching sequence shows 0; both
		// cases also log a warning.
		if (name == null) {
			Logger.getLogger("lanlenor").warning(SequenceWord.class, "SequenceWord", "A <sequence> tag has no name attribute");
			text = new StringBuffer("#ERR");
		}
		if (name != null) {
			Sequence sequence = doc.getSequence(name);
			if (sequence == null) {
				Logger.getLogger("lanlenor").warning(SequenceWord.class, "SequenceWord", "A <sequence> tag has name=%s but there is no define-sequence  tag with this name", name);
				text = new StringBuffer("0");
			}
			else {
				text = new StringBuffer(sequence.getNextValue());
			}
		}
		if (_page != null && text != null) {
			clearCharacters();
			for (int i = 0; i < text.length(); i++) {
				appendCharacter(text.charAt(i));
			}
		}
	}

}
