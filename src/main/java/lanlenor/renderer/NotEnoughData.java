/*
 * An unchecked exception type with no message or extra state.
 */
package lanlenor.renderer;

public class NotEnoughData extends RuntimeException {
}
