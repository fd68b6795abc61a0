package lanlenor.renderer;

/**
 * A stream dictionary object that carries its own resource name.
 */
public abstract class XternalObject extends DictionaryWithStream {

	private Name objectName;
	
	public XternalObject(int number) {
		super(number);
	}
	
	/**
	 * Null until setName is called.
	 */
	public Name getName() {
		return objectName;
	}

	public void setName(Name n) {
		objectName = n;
	}
	
	protected abstract boolean usesFonts();
	
}
