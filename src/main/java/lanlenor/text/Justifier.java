package lanlenor.text;

import java.util.ArrayList;

/**
 * Class to expand the white space on a particular line of words so that the
 * rightmost character of the END of the last word in the line is at the
 * position specified by "rightMargin".
 * 
 *  
 */
public class Justifier {

  /**
   * 
   * If there are spaces, then those spaces get (0.6 * space) of the extra
   * material to distribute. If there are no spaces, then all characters get
   * space
   * 
   * If there are no spaces, then 100% of the offset is distributed over all
   * characters
   */
  public static void justify(int mps, Line line) {
    // Spaces at both ends are removed first, so they get no share and are not counted in the
    // width.
    line.deleteTrailingSpaces();
    line.deleteLeadingSpace();
    int space = mps - line.area.width;
    // mps is the target width in millipoints. A line that is already as wide or wider is left as
    // it is.
    if (space <= 0)
      return;

    ArrayList wordList = line.getWords();
    if (wordList == null || wordList.size() == 0)
      return;
    if (wordList.size() == 1)
      return; // single word = no change

    Word[] words = new Word[wordList.size()];
    for (int i = 0; i < words.length; i++) {
      words[i] = (Word) wordList.get(i);
    }

    int nSpaceCount = 0;
    int nCharacters = 0;
    for (int i = 0; i < words.length; i++) {
      // Only WordBreak words count as spaces. Other words add their char counts, and null chars
      // add nothing.
      if (words[i] instanceof WordBreak) {
        nSpaceCount++;
      } else if (words[i].chars != null) {
        nCharacters += words[i].chars.length;
      }
    }
    // if the last word on the line completely fills the line, then
    // its last character is counted but not used at all (it goes over the
    // row). Therefore, we have to reduce the nCharacter count by one.
    int toBeAllocated = space;
    nCharacters--;

    // For example, 1000 spare with 4 spaces gives each space 150, which leaves 400 for the
    // characters.
    float spaceShare = 0.6f;
    // With no usable characters, all of the spare width goes to the spaces.
    if (nCharacters < 1) {
      spaceShare = 1.0f; // when all we have are spaces...
    }

    int shareInterWord = 0;
    if (nSpaceCount > 0) {
      shareInterWord = (int) (spaceShare * space / nSpaceCount);
      for (int i = 0; i < words.length; i++) {
        if (words[i] instanceof WordBreak) {
          words[i].expandFirstCharBy(shareInterWord);
          toBeAllocated -= shareInterWord;
        }
      }
    }

    int shareInterChar = 0;
    if (toBeAllocated > 0 && nCharacters > 0) {
      // This is integer division: a remainder smaller than nCharacters is not placed, so the line
      // can end a few millipoints short.
      shareInterChar = (toBeAllocated / nCharacters);
      for (int i = 0; i < words.length; i++) {
        if (words[i] instanceof WordBreak) {
          // skip it
        } else if (i == 0) {
          // make sure to not adjust the leftmost character
          toBeAllocated -= words[i].increaseWidthOfEachCharacterExceptFirst(shareInterChar);
        } else {
          // The method returns the width it actually added, and only that amount is taken off the
          // remainder.
          toBeAllocated -= words[i].increaseWidthOfEachCharacter(shareInterChar);
        }
      }
    }

  }

  /**
   * Expand the leftmost word so that the last character fits at the right
   * margin
   */
  public static void rightAlign(int mps, Line line) {
    if (line == null)
      return;

    ArrayList words = line.getWords();
    // Only one trailing space is removed here, unlike in justify.
    line.deleteTrailingSpace();
    int space = mps - line.area.width;
    if (space <= 0)
      return;

    if (words == null || words.isEmpty())
      return;

    Word word = (Word) words.get(0);
    // All of the spare width goes before the first character, which pushes the line to the right
    // margin.
    word.expandFirstCharBy(space);
  }

  /**
   * Expand the leftmost word so that the last character fits at the right
   * margin / 2
   */
  public static void centerAlign(int mps, Line line) {
    int space = mps - line.area.width;
    if (space <= 0)
      return;

    ArrayList words = line.getWords();

    if (words == null || words.isEmpty())
      return;

    Word word = (Word) words.get(0);
    // Half of the spare width goes before the line, e.g. 3001 spare gives 1500. Edge spaces are
    // not removed here.
    word.expandFirstCharBy(space / 2);
  }

}
