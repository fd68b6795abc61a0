/*
 * Word whose characters are rebuilt for each page it is placed on, holding that page's logical
 * number; it reports itself dynamic and asks for its output to be deferred.
 */
package lanlenor.text;

import lanlenor.interfaces.IPage;

// ==============================================================================
// PageNumberWord
// ==============================================================================
public class PageNumberWord
	extends Word {
	public PageNumberWord(float _fontSize) {
		super(_fontSize);
	}


	public boolean isDynamic() {
		return true;
	}


	public void updateDynamicContent(IPage _page) {
		StringBuffer text = new StringBuffer();
		// With a null page the word keeps its previous characters; otherwise the old characters
		// are cleared first so a number never accumulates across pages.
		if (_page != null) {
			text.append(_page.getLogicalPageNumber());
			clearCharacters();
			for (int i = 0; i < text.length(); i++) {
				appendCharacter(text.charAt(i));
			}
		}
	}


	public boolean deferOutput() {
		return true;
	}


}
