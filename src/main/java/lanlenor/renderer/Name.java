/*
 * Builds a PDF name from a string and writes it with a leading slash. Characters outside the
 * printable range, or in the illegal set, are escaped as '#' plus their hex code. Names compare
 * and sort by this escaped value.
 */
package lanlenor.renderer;

import lanlenor.common.Debug;

public class Name extends Primitive implements Comparable {
	private static final int MAXLEN = 127;
	private static final int MIN_VALID_CHAR = 33;
	private static final int MAX_VALID_CHAR = 126;
	private static final String illegals = " %()<>[]{}/#";
	private static final byte[] SLASH = "/".getBytes();
	private String value;

	private Name() {
	}

	public Name(String _name) {
		Debug.Assert("cannot have a name with null value",_name != null);
		// A leading slash is dropped, so "/Type" and "Type" give the same value; writeAsPDF adds
		// the slash back.
		if (_name.startsWith("/")) {
			_name = _name.substring(1);
		}
		Debug.Assert("string is null",_name != null);
		Debug.Assert("name is too long, max is " + MAXLEN,_name.length() <= MAXLEN);
		StringBuffer buff = new StringBuffer("");
		for (int i=0;i<_name.length();i++) {
			char ch = _name.charAt(i);
			if (ch < MIN_VALID_CHAR || ch > MAX_VALID_CHAR || illegals.indexOf(ch) > -1) {
				// Example: a space (code 32) becomes "#20", and '#' (35) becomes "#23", so an
				// escape marker in the input is itself escaped.
				buff.append('#').append(Integer.toString(ch, 16));
			} else {
				buff.append(ch);
			}
		}
		value = buff.toString();
	}	
	
	public void writeAsPDF(RenderingContext rc) {
		rc.write(SLASH);
		rc.write(value);
	}
	
	public int compare(Name n) {
		return this.value.compareTo(n.value);
	}
	
	public boolean equals(String n) {
		if (value == null) {return false;}
		return value.equals(n);
	}
	
	public boolean equalsIgnoreCase(String n) {
		if (value == null) {return false;}
		return value.equalsIgnoreCase(n);
	}
	
	public String getValue() {
		return value;
	}

	public int compareTo(Object o) {
		if(o==null) {return -1;}
		if(!(o instanceof Name)) {return -1;}
		return value.compareTo(((Name)o).value);
	}

}
