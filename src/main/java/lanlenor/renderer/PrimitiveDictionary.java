package lanlenor.renderer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lanlenor.common.Debug;
import lanlenor.interfaces.Writeable;

/**
 * Stores a name-indexed dictionary and writes it to the PDF file.
 */
public class PrimitiveDictionary extends Primitive {
	/** stands for the dictionary */
	private Map map = new HashMap();

	public PrimitiveDictionary() {
		/* nothing */
	}
	
	/**
	 * Add a name-indexed entry to the dictionary
	 *
	 * @param key to use
	 * @param object to use
	 */
	public void addEntry(Name key, PDFObject object) {
		Debug.Assert("key to map is null", key != null);
		
		// Adding the same key again replaces the earlier value.
		map.put(key, object);
	}

	/**
	 * Add a name-indexed entry to the dictionary
	 *
	 * @param key to use
	 * @param object to use
	 */
	public void addEntry(Name key, Primitive object) {
		Debug.Assert("key to map is null", key != null);
		
		map.put(key, object);
	}

	/**
	 * Add a name-indexed entry to the dictionary
	 *
	 * @param key to use
	 * @param object to use
	 */
	public void addEntry(Name key, IndirectReference object) {
		Debug.Assert("key to map is null", key != null);
		
		map.put(key, object);
	}
	
	/**
	 * Subclasses can return extra entries, written after the stored ones; null adds none.
	 */
	protected Map getDerivedFields() {
		return null;
	}
	
	private void appendMapToBuffer(RenderingContext rc, Map _map) {
		if (_map == null) return;
		
		// HashMap order is not specified, so the order of entries in the output can differ from
		// insertion order.
		Iterator keyitr = _map.keySet().iterator();
		while (keyitr.hasNext()) {
			// Keys must be Names and values Writeable; anything else throws ClassCastException
			// here.
			Writeable key = (Name) keyitr.next();
			Writeable value = (Writeable) _map.get(key);
			key.writeAsPDF(rc);
			rc.space();
			value.writeAsPDF(rc);
			// Every key and value is followed by a space, so the output has the form "<< /A 1 /B 2
			// >> ".
			rc.space();
		}
	}
	
	public void writeAsPDF(RenderingContext rc) {
		rc.write("<< ".getBytes());
		
		appendMapToBuffer(rc, map);
		appendMapToBuffer(rc, getDerivedFields());
		
		rc.write(">> ".getBytes());
	}
	
	/**
	 * Return whether or not the dictionary is empty of entries
	 */
	public boolean isEmpty() {
		// Derived fields are not counted.
		return map.size() == 0;
	}
}
