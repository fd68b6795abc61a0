/*
 * Offers two ways of handling characters below 0x20 in text. cleanControlCodes splits the text
 * into runs, keeps each newline as its own one-character entry and drops other control codes.
 * xcleanControlCodes replaces each control code with a space and returns the whole text as a
 * single entry.
 */
package lanlenor.xml;

import java.util.ArrayList;
import java.util.List;

public class ControlCodeUtils
{
    private static final char SPACE   = ' ';
    private static final char TAB     = '\t';
    private static final char NEWLINE = '\n';

    /**
     * The caller's buffer is cleared and used as scratch, and it still holds the last run on
     * return; e.g. "ab\tc\nd" yields ["ab", "c", "\n", "d"], the tab only ending a run.
     */
    public static List cleanControlCodes(StringBuffer currentString, String tmp)
    {
        List results = new ArrayList(10);
        currentString.setLength(0);
        int len = tmp.length();
        for (int i = 0; i < tmp.length(); i++)
        {
            char ch = tmp.charAt(i);
            if (ch < 0x20)
            {
                if (currentString.length() > 0)
                {
                    results.add(currentString.toString());
                    currentString.setLength(0);
                }
                if (ch == NEWLINE)
                {
                    char[] tmp2 = new char[1];
                    tmp2[0] = ch;
                    results.add(new String(tmp2));
                }
            } else
            {
                currentString.append(ch);
            }
        }
        if (currentString.length() > 0)
        {
            results.add(currentString.toString());
        }
        return results;
    }

    public static List xcleanControlCodes(StringBuffer ignore, String tmp)
    {
        StringBuffer buff = new StringBuffer(tmp);
        int len = buff.length();
        for (int i = 0; i < len; i++)
        {
            char ch = buff.charAt(i);
            if (buff.charAt(i) < 0x20)
            {
                buff.setCharAt(i, SPACE);
            }
        }
        List collection = new ArrayList();
        collection.add(buff.toString());

        return collection;
    }
}
