package lanlenor.truetype;

/**
 * Pairs a glyph index with the character code that maps to it
 */
class UnicodeMapping
{
	/**
	 * Both fields are set by the constructor and are readable within the package.
	 */
	int glyphIdx;
	int characterCode;

	public UnicodeMapping(int _glyphindex, int _charcode)
	{
		this.glyphIdx = _glyphindex;
		this.characterCode = _charcode;
	}

}
