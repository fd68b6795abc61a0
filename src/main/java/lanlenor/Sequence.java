package lanlenor;

import lanlenor.text.RomanNumerals;

/**
 * A named counter written as numbers, roman numerals or letters, with an
 * optional prefix, suffix and parent sequence.
 */
public class Sequence extends ObjectWithAttributesAdapter {

	public static final int FORMAT_ALPHA = 1;

	public static final int FORMAT_ROMAN = 2;

	public static final int FORMAT_NUMERIC = 3;

	public static final int FORMAT_ROMAN_LOWER = 4;

	public static final int FORMAT_DEFAULT = FORMAT_NUMERIC;

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz";

	/**
	 * The document is used to resolve the parent sequence by name on first use.
	 */
	public Sequence(PDFDocumentBase doc) {
		this._document = doc;
	}

	/**
	 * Increments the sequence and returns its current value.
	 */
	public String getNextValue() {
		if (!this._initialised) {
			// Attributes are read on first use only; later changes to prefix, suffix, format or
			// parent are ignored.
			initialise();
		}
		
		// The value starts at 0, so the first call yields 1 ("a" in alpha format).
		this._value++;
		return getCurrentValue();
	}

	/**
	 * Gets the parent sequence for this sequence. The prefix and suffix for the
	 * parent sequence will be contained in the final prefix and suffix.
	 */
	public Sequence getParentSequence() {
		return this._parentSequence;
	}

	/**
	 * Gets the suffix of this sequence.
	 */
	public String getSuffix() {
		if (this._trailer == null)
			return "";
		return this._trailer;
	}

	/**
	 * Gets the prefix of this sequence.
	 */
	public String getPrefix() {
		if (this._leader == null)
			return "";
		return this._leader;
	}

	/**
	 * Gets the current value of this sequence. Parent sequences ARE UTILISED
	 * so prefixes, values and suffixes of these sequences are included.
	 */
	public String getCurrentValue() {
		
		if (!this._initialised) {
			initialise();
		}

		StringBuffer buff = new StringBuffer();

		Sequence parent = this;
		// Walks up to the root, prepending each level's prefix, value and suffix. Example: a
		// parent at 2 with suffix "." and this sequence at 3 give "2.3". The parent chain must not
		// loop.
		while (parent != null) {
			buff.insert(0, parent.getSuffix());
			buff.insert(0, parent.getValueOnly());
			buff.insert(0, parent.getPrefix());
			parent = parent.getParentSequence();
		}

		return buff.toString();
	}

	/**
	 * Gets the current value of this sequence alone, formatted but without
	 * prefix, suffix or parent sequences.
	 */
	public String getValueOnly() {
		
		if (!this._initialised) {
			initialise();
		}
		
		StringBuffer buff = new StringBuffer();

		if (this._format == FORMAT_NUMERIC) {
			buff.append(this._value);
		} else if (this._format == FORMAT_ROMAN) {
			buff.append(RomanNumerals.convert(this._value));
		} else if (this._format == FORMAT_ROMAN_LOWER) {
			String tmp = RomanNumerals.convert(this._value);
			if (tmp != null)
				buff.append(tmp.toLowerCase());
		} else if (this._format == FORMAT_ALPHA) {
			StringBuffer buff2 = new StringBuffer();
			int cv = this._value;
			// Bijective base 26 with no zero digit: 1 is "a", 26 is "z", 27 is "aa", 52 is "az"
			// and 53 is "ba". A value of 0 gives an empty string.
			while (cv > 0) {
				int offset = cv % 26;
				// a remainder of 0 stands for 'z'
				if (offset == 0)
					offset = 26;
				if (offset >= 1 && offset <= 26) {
					buff2.append(CHARS.charAt(offset - 1));
				} else {
					buff2.append("?");
				}
				cv = (cv - offset) / 26;
			}
			buff2.reverse();
			buff.append(buff2);
		}
		return buff.toString();
	}

	/**
	 * Initialise the sequence attributes.
	 */
	private void initialise() {
		if (this._initialised)
			return;

		this._initialised = true;

		String s = getString("parent");
		if (s != null) {
			// The parent must already be added to the document when this sequence is first used;
			// an unknown name leaves it without a parent.
			this._parentSequence = this._document.getSequence(s);
		}

		s = getString("format");
		if (s == null) {
			this._format = FORMAT_DEFAULT;
		} else if ("alpha".equalsIgnoreCase(s)) {
			this._format = FORMAT_ALPHA;
		} else if ("roman".equalsIgnoreCase(s)) {
			this._format = FORMAT_ROMAN;
		} else if ("roman-lower".equalsIgnoreCase(s)) {
			this._format = FORMAT_ROMAN_LOWER;
		} else if ("number".equalsIgnoreCase(s)) {
			this._format = FORMAT_NUMERIC;
		} else {
			// Unrecognised format names fall back to numeric.
			this._format = FORMAT_DEFAULT;
		}

		s = getString("prefix");
		if (s == null) {
			this._leader = "";
		} else {
			this._leader = s;
		}

		s = getString("suffix");
		if (s == null) {
			this._trailer = "";
		} else {
			this._trailer = s;
		}
	}

	/** Last value generated */
	private int _value = 0;

	private boolean _initialised;

	private int _format;

	private String _leader;

	private String _trailer;

	private Sequence _parentSequence;

	private PDFDocumentBase _document;
}
