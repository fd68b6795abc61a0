package lanlenor.text;

import lanlenor.interfaces.WordFactory;

/**
 * An Inline (from an fo:) and subclasses that produce Annotation Words should
 * extend this class
 *
 */
public abstract class AnnotationInline extends Inline implements WordFactory {

  public AnnotationInline(String s) {
    super(s);
  }

  /**
   * Subclasses build the annotation Word from this Inline's font size and text.
   */
  public abstract Word make();

}
