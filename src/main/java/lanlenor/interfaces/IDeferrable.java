/*
 * Implemented by objects whose deferred flag can be read and set.
 */
package lanlenor.interfaces;

public interface IDeferrable
{
   public boolean isDeferred();
   public void setDeferred(boolean deferred);
}
