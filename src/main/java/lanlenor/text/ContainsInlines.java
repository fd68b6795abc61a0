package lanlenor.text;

import java.util.ArrayList;

/**
 * Represents something like a paragraph that contains Inlines. It builds Lines
 * of text.
 * 
 *  
 */
public interface ContainsInlines {

  public void addLine(Line line);

  public void clearLines();

  public ArrayList getLines();

  public boolean hasDynamicContent();

  /**
   * An implementation keeps a formatted flag: markAsFormatted sets it and hasBeenFormatted reports
   * it.
   */
  public boolean hasBeenFormatted();

  public void markAsFormatted();

}
