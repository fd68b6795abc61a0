/*
 * Base of external objects that gives each one a generated internal name: "im" followed by a
 * static counter starting at 100. setInternalName may replace that name, and a user-given name is
 * kept separately.
 */
package lanlenor.external;

import lanlenor.renderer.DictionaryWithStream;
import lanlenor.renderer.Name;

public abstract class XternalObject extends DictionaryWithStream {
	private String usersName;

	/** The name of this external object.
	 */
	private Name internalName;
	
	/** To obtain a new internal name
	 */
	private static long counter = 100L;
	
	public XternalObject( final int number ) {
		super( number );
		final StringBuffer tmp = new StringBuffer();
		// The counter is shared by every subclass: the first object gets im100, the next im101.
		tmp.append("im").append(counter++); //$NON-NLS-1$
		this.internalName = new Name( tmp.toString() );
	}

	public String getUsersName() {
		return this.usersName;
	}
	
	public void setUsersName( final String n ) {
		this.usersName = n;
	}
	
	public void setInternalName( final Name n ) {
		this.internalName = n;
	}
	
	public Name getInternalName() {
		return this.internalName;
	}
	
	protected abstract boolean usesFonts();

}
