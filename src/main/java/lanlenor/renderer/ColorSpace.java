package lanlenor.renderer;

/**
 * Declares no members, so instances carry no state.
 */
public class ColorSpace {
}
