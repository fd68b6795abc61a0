package lanlenor.renderer;

/**
 * Class GrayValues. Default gray values.
 */

public interface GrayValues {

  /**
   * Shared defaults; any class implementing this interface sees them unqualified.
   */
  public static final float DEFAULT_STROKE_GRAY = 0.0f;
  public static final float DEFAULT_FILL_GRAY = 100.0f;

}
