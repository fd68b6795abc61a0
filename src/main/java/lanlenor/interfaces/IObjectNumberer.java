package lanlenor.interfaces;

/**
 * Assigns a unique number to each object so that object cross references
 * can be calculated.
 * 
 * 
 */
public interface IObjectNumberer
{
   /**
    * Each call should return a number not handed out before.
    */
   public int getNext();
}
