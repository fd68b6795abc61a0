package lanlenor;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of attributes kept as two parallel lists, in the order they were first set, to be
 * applied later to an ObjectWithAttributes (see appendAttributes).
 */
public class AttributeCache {
	public List keys = new ArrayList();

	public List values = new ArrayList();

	/**
	 * Replaces the value of an existing key, or appends the key and value.
	 */
	public void setAttribute(String key, Object object) {
		int index = keys.indexOf(key);
		if (index < 0) {
			keys.add(key);
			values.add(object);
		} else {
			values.set(index, object);
		}
	}
}
