package lanlenor.interfaces;

import lanlenor.ObjectWithAttributes;

/**
 * Denotes a class that can tell what source object the given object was created from.
 *
 */
public interface HasSource
{
   public ObjectWithAttributes getSource();
}
