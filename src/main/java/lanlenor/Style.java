package lanlenor;

/**
 * Contains details about a set of attributes held as a style
 */
public class Style extends AttributeCache {

	/**
	 * Logical name of this style for future reference
	 */
	private String name;

	/** constructor */
	public Style(String _name) {
		this.name = _name;
	}

	/**
	 * Gets the name
	 */
	public String getKey() {
		return this.name;
	}

	/**
	 * Sets an attribute. Overrides parent to ignore the name
	 */
	public void setAttribute(String key, Object object) {
		// Keeps "name" out of the stored attributes; the key stays the name given to the
		// constructor.
		if ("name".equalsIgnoreCase(key)) {
			return;
		}
		super.setAttribute(key, object);
	}

}
