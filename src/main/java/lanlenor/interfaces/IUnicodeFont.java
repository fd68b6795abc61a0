/*
 * Maps an original int code to another, and subsets the font using an object numberer.
 */
package lanlenor.interfaces;

public interface IUnicodeFont
{
   public int translate(int original);

   public void subset(IObjectNumberer objectNumberer);
}
