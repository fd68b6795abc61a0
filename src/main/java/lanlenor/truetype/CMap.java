/*
 * Holds a character map's offset, table count and encodings, and prints them; printing reads
 * nTables encodings, so nTables must not exceed the array's length.
 */
package lanlenor.truetype;

class CMap {

	public int offset;
	public int nTables;
	CMapEncoding[] encodings;

	public String toString() {
	  StringBuffer buff = new StringBuffer();
	  buff.append("CMap offset=").append(offset).append(" nTables=").append(nTables).append("\n");
	  for (int i=0; (encodings!=null) && (i<nTables); i++) {
		buff.append(encodings[i].toString());
	  }
	  return buff.toString();
	}
  }
