/*
 * Writes either a whole byte array or a slice given by start offset and length.
 */
package lanlenor.interfaces;

public interface IOutputStreamWithOffset
{
   public void write(byte[] bytesToWrite);
   
   public void write(byte[] bytesToWrite, int startOffset, int length);
}
