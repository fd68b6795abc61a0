/*
 * Hands out consecutive numbers from 1, one per getNext call.
 */
package lanlenor.renderer;

import lanlenor.interfaces.IObjectNumberer;

public class ObjectNumberer implements IObjectNumberer {
	private int number;
	
	public ObjectNumberer() {
		number = 1;
	}
	
	public int getNext() {
		return number++;
	}
}
