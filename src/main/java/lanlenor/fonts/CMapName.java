/*
 * Holds the registry, ordering and supplement naming a composite font's CMap; registry_ is static,
 * so changing it affects every instance.
 */
package lanlenor.fonts;

public class CMapName
{
  public static String registry_ = "lanlenor";
  public String ordering_ = "";
  public int supplement_;




  /**
   * For example, ordering "F1" with supplement 0 gives "lanlenor-F1-0".
   */
  public String getFullName()
  {
    StringBuffer tmp = new StringBuffer();
    tmp.append(registry_).append("-").append(ordering_)
       .append("-").append(supplement_);

    return tmp.toString();
  }
}
