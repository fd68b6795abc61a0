/*
 * Contract for naming an XObject through a placeholder set later.
 */
package lanlenor.external;

public interface IContainsForwardReference {

	public boolean isEmpty();
	public String getName();
	public void setPlaceHolder(XObjectPlaceHolder xobjectPlaceHolder);

}
