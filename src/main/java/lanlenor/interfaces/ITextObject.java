/*
 * Declares no members, so it serves only as a type marker.
 */
package lanlenor.interfaces;

public interface ITextObject
{
}
