package lanlenor;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One heading of the table of contents. An entry is also the collection of its child entries, in
 * number order, so a template can run <foreach list="contents"> over the root and over each
 * entry.
 */
public class TOCEntry extends AbstractCollection {

	/** set by the Catalog when the heading's destination is placed on a page */
	public int _logicalPageNumber;

	private String uid;

	private int level;

	/** the sequence number of the heading, e.g. "1.2" */
	private String number;

	private String content;

	private boolean open = true;

	private List children = new ArrayList();

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}

	public void setLevelAndText(int level, String number, String text) {
		this.level = level;
		this.number = number;
		this.content = text;
	}

	public int getLevel() {
		return level;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * The number of the heading one level up: "1.2.3" gives "1.2", and a first-level "1" gives
	 * "".
	 */
	public String getNumberOfParent() {
		if (number == null)
			return null;
		int pos = number.lastIndexOf('.');
		return pos < 0 ? "" : number.substring(0, pos);
	}

	public String getContent() {
		return content;
	}

	public int getLogicalPageNumber() {
		return _logicalPageNumber;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	/**
	 * Adds a child entry in number order, so that 1.10 follows 1.9.
	 */
	public void addChild(TOCEntry child) {
		int i = children.size();
		while (i > 0 && compareNumbers(((TOCEntry) children.get(i - 1)).number, child.number) > 0)
			i--;
		children.add(i, child);
	}

	public Iterator iterator() {
		return children.iterator();
	}

	public int size() {
		return children.size();
	}

	private static int compareNumbers(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < pa.length && i < pb.length; i++) {
			int diff = Integer.parseInt(pa[i]) - Integer.parseInt(pb[i]);
			if (diff != 0)
				return diff;
		}
		return pa.length - pb.length;
	}
}
