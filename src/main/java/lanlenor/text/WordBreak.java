package lanlenor.text;

import lanlenor.interfaces.IPage;

public class WordBreak extends Word {

	public WordBreak(float _fs) {
	  super(_fs);
	}

	/**
	 * Only breaks holding more than one character are drawn; a single-character break produces
	 * nothing.
	 */
	public void addObjectsToPage(IPage page, boolean defer) {
	  if (chars != null && chars.length > 1) {
		super.addObjectsToPage(page, defer);
	  }
  }

	public boolean willAnyContentFitIn(int mps) {
//	  Always return false, so we can put the new word on the next line
	  return false;
	}

	public boolean isWhiteSpace() {
	   return true;
	}

//  A break counts as white space, so it is never expanded
	public void expandNonSpacesBy(float increase) {
	}

}
