/*
 * Implemented by objects that report an integer priority.
 */
package lanlenor.interfaces;

public interface HasPriority
{
   public int getPriority();
}
