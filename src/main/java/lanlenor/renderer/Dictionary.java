/*
 * Holds a PDF dictionary as a map from Name keys to values that write themselves, and emits it as
 * a numbered object. Entries are added through the typed addEntry overloads or copied from another
 * dictionary with addAll. writeAsPDF opens the object and writes each key, a space, the value and
 * a newline between the map delimiters. It then appends entries from getDerivedFields, which
 * subclasses can override to supply entries computed at write time.
 */
package lanlenor.renderer;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import lanlenor.common.Debug;
import lanlenor.interfaces.Writeable;

/////
///// Class Dictionary
/////
/**
 * A dictionary keeps a map, that maps Name to PDFObjects, accumulates the PDFObject's into the rc object
 */

public class Dictionary extends PDFObject implements Cloneable {

  static class NameComparator implements Comparator {
    public int compare(Object one, Object two) {
      return ((Name)one).compare((Name)two);
    }
  }

  /**
   * A TreeMap with no comparator orders keys by their own natural ordering, so entries are written
   * in key order and adding an equal key replaces the old value.
   */
  protected Map map = new TreeMap();

  public Dictionary() {
    super(0, 0);
  }

  /**
   * Constructor for Dictionary.
   * @param _number
   */
  protected Dictionary(int _number) {
    super(_number, 0);
  }

  /**
   * Constructor for Dictionary.
   * @param _number
   * @param _generation
   */
  protected Dictionary(int _number, int _generation) {
    super(_number, _generation);
  }

  /**
   * Method addEntry.
   * @param key
   * @param object
   */
  public void addEntry(Name key, PDFObject object) {
    Debug.Assert("key to map is null", key != null);
    Debug.Assert("value in dictionary map is null", object != null);
    map.put(key, object);
  }

  /**
   * Method addEntry.
   * @param key
   * @param object
   */
  public void addEntry(Name key, Primitive object) {
    Debug.Assert("key to map is null", key != null);
    Debug.Assert("value in dictionary map is null", object != null);
    map.put(key, object);
  }

  /**
   * Method addEntry.
   * @param key
   * @param object
   */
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
   * Method appendMapToBuffer.
   * @param rc
   */
  private void appendMapToBuffer(RenderingContext rc, Map _map) {
    // A null map, as returned by the base getDerivedFields, writes nothing.
    if (_map == null) {
      return;
    }

      for (Iterator keyitr = _map.keySet().iterator(); keyitr.hasNext();) {
        Writeable key = (Name) keyitr.next();

        _map.get(key);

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
   * Method addAll.
   * @param other
   */
  public void addAll(Dictionary other) {
    // Entries from other overwrite entries here with an equal key; the values are shared, not
    // copied.
    Map otherMap = other.map;
    Iterator itr = otherMap.keySet().iterator();
    while (itr.hasNext()) {
      Object key = itr.next();
      Object value = otherMap.get(key);
      map.put(key, value);
    }
  }

  /**
   * Method clone.
   */
  public Object clone() {
    Dictionary clone = (Dictionary) super.clone();
    // The clone gets its own map, so entries added to either dictionary afterwards do not show up
    // in the other, while the values themselves stay shared.
    clone.map = new HashMap(map);
    return clone;
  }

}
