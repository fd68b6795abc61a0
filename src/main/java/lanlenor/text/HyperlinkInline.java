/*
 * Builds a HyperlinkWord from this inline's text, sized by its font-size attribute; the text must
 * already be set.
 */
package lanlenor.text;

/**
 * Extends AnnotationInline to create a HyperlinkWord.
 * 
 *  
 */
public class HyperlinkInline extends AnnotationInline {

  public HyperlinkInline(String s) {
    super(s);
  }

  public Word make() {
    HyperlinkWord word = new HyperlinkWord(getNumber("font-size"));
    getString("hyperlinknumber");
    word.append(text.toString());
    return word;
  }

}
