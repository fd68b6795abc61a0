/*
 * Callback appending an object to a StringBuffer, given a helper and length.
 */
package lanlenor.pt;

public interface AppendConverter {
    void appendObj(AppenderHelper ah, StringBuffer buf, Object o, int length);
}
