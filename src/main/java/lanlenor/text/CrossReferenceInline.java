/*
 * Builds a CrossReferenceWord from this inline's text, sized by its font-size attribute; the text
 * must already be set.
 */
package lanlenor.text;

/**
 * Extends AnnotationInline to create a CrossReferenceWord.
 * 
 *  
 */
public class CrossReferenceInline extends AnnotationInline {

  public CrossReferenceInline(String s) {
    super(s);
  }

  public Word make() {
    CrossReferenceWord word = new CrossReferenceWord(getNumber("font-size"));
    word.append(text.toString());
    return word;
  }

}
