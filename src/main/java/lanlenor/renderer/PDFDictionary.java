/*
 * Base for PDF dictionary objects: a map from Name keys to writeable values, written as an
 * indirect object with one key-value pair per line. Subclasses add computed pairs by overriding
 * getDerivedFields, and those pairs are written after the stored ones.
 */
package lanlenor.renderer;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lanlenor.common.Debug;
import lanlenor.interfaces.Writeable;

public class PDFDictionary extends PDFObject implements Cloneable {

	/**
	 * Orders two Names by their escaped string values.
	 */
	static class NameComparator implements Comparator {
		public int compare(Object one, Object two) {
			return ((Name) one).compare((Name) two);
		}
	}

	protected Map map;

	public PDFDictionary() {
		super(0, 0);
		map = new HashMap();
	}

	protected PDFDictionary(int _number) {
		super(_number, 0);
		map = new HashMap();
	}

	protected PDFDictionary(int _number, int _generation) {
		super(_number, _generation);
		map = new HashMap();
	}

	/**
	 * The three overloads accept a PDFObject, a Primitive or an IndirectReference; an entry under
	 * a key the HashMap finds equal replaces the earlier value.
	 */
	public void addEntry(Name key, PDFObject object) {
		Debug.Assert("key to map is null", key != null);
		Debug.Assert("value in dictionary map is null", object != null);
		map.put(key, object);
	}

	public void addEntry(Name key, Primitive object) {
		Debug.Assert("key to map is null", key != null);
		Debug.Assert("value in dictionary map is null", object != null);
		map.put(key, object);
	}

	public void addEntry(Name key, IndirectReference object) {
		Debug.Assert("key to map is null", key != null);
		Debug.Assert("value in dictionary map is null", object != null);
		map.put(key, object);
	}

	protected Map getDerivedFields() {
		return null;
	}

	protected void appendMapToBuffer(RenderingContext rc) {
		appendMapToBuffer(rc, map);
	}

	/**
	 * Pairs come out in HashMap iteration order, not in insertion or sorted order; a null map,
	 * such as the default from getDerivedFields, writes nothing.
	 */
	private void appendMapToBuffer(RenderingContext rc, Map _map) {
		if (_map == null) {
			return;
		}
		Iterator keyitr = _map.keySet().iterator();
		while (keyitr.hasNext()) {
			Writeable key = (Name) keyitr.next();
			Debug.Assert("a Dictionary has a null key", key != null);
			Writeable value = (Writeable) _map.get(key);
			Debug.Assert("a Dictionary has a null value", value != null);
			key.writeAsPDF(rc);
			rc.space();
			value.writeAsPDF(rc);
			rc.cr();
		}
	}

	public void writeAsPDF(RenderingContext rc) {
		rc.openObject(getNumber(), getGeneration());
		rc.startMap();
		appendMapToBuffer(rc, map);
		appendMapToBuffer(rc, getDerivedFields());
		rc.endMap();
		rc.closeObject();
	}

	/**
	 * Keys shared with this dictionary take the other dictionary's values.
	 */
	public void addAll(PDFDictionary other) {
		Map otherMap = other.map;
		Iterator itr = otherMap.keySet().iterator();
		while (itr.hasNext()) {
			Object key = itr.next();
			Object value = otherMap.get(key);
			map.put(key, value);
		}
	}

	public Object clone() {
		PDFDictionary clone = (PDFDictionary) super.clone();
		// The map is copied, so adding entries to the clone leaves the original untouched, though
		// both still share the value objects.
		clone.map = new HashMap(map);
		return clone;
	}
}
