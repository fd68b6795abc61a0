/*
 * A PrimitiveDictionary subtype that adds no members of its own.
 */
package lanlenor.renderer;

public class ResourcesDictionary extends PrimitiveDictionary
{
}
