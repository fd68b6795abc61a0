package lanlenor.fonts;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lanlenor.common.Debug;
import lanlenor.common.LANLENORException;
import lanlenor.common.Names;
import lanlenor.interfaces.IFont;
import lanlenor.renderer.Name;
import lanlenor.truetype.FontDescriptorFlags;
import lanlenor.truetype.WinAnsiEncoding;

/**
 * Reads an ASCII Type 1 font file into tokens and picks out /FontName, /Encoding, /isFixedPitch
 * and /ItalicAngle. load() must run before makeNonUnicodeFont() or getEncoding().
 */
public class EmbeddedType1FontReader {

	// here we split the input up into tokens
	// we don't try to parse them, because PDF don't use very much
	// of the type1 syntax.
	// instead we have mini parsers for various bits and pieces
	// tokens can be one of the types below and also have a value
	// some does not need it -- like FORWARD_SLASH
	static class Token {
		/**
		 * Token type codes. Values from 100 up mark the four recognised keywords, which analyse()
		 * matches directly.
		 */
		static final int UNKNOWN = 0;
		static final int EOF = 1;
		static final int COMMENT = 2;
		static final int FORWARD_SLASH = 3;
		static final int CR = 9;
		static final int LF = 10;
		static final int WHITESPACE = 11;
		static final int WORD = 12;
		static final int COMMA = 13;
		static final int QUOTED_STRING = 14;
		static final int OPEN_BRACE = 15;
		static final int CLOSE_BRACE = 16;
		static final int OPEN_BRACKET = 17;
		static final int CLOSE_BRACKET = 18;
		static final int NUMBER = 19;
		static final int NAME = 20;
		static final int OPEN_MAP = 21;
		static final int CLOSE_MAP = 22;
		static final int VALUE = 23;
		static final int HASH = 24;
		
		static final int OPEN_ANGLE_BRACKET = 25;
		static final int CLOSE_ANGLE_BRACKET = 26;
		
		static final int KW_FONTNAME = 100;
		static final int KW_ENCODING = 101;
		static final int KW_ISFIXEDPITCH = 102;
		static final int KW_ITALICANGLE = 103;
		
		private int type_ = UNKNOWN;
		private String text_ = "";
		
		Token() {
		}
		
		Token(int i) {
			setType(i);
		}
		
		public String getText() {
			return text_;
		}
		public int getType() {
			return type_;
		}
		public void setText(String text) {
			text_ = text;
		}
		public void setType(int type) {
			type_ = type;
		}
	}	
	
	private interface PostScriptNames {
		String FONTNAME = "/FontName";
		String ENCODING = "/Encoding";
		String ISFIXEDPITCH = "/isFixedPitch";
		String ITALICANGLE = "/ItalicAngle";
	}

	private Type1FileInMemory sourceFileInMemory_;
	private int firstChar_;
	private int lastChar_;
	char[] chars_;
	private int[] widths_;
	private int offset_;
	private String name_;
	private String encoding_;
	private boolean isFixedPitch_;
	private float italicAngle_;
	private boolean embed;
	
	int[] ansiWidths; 

	/** the font program as the PDF file holds it: clear text, encrypted part in binary, zeros */
	private byte[] program_;
	private int length1_;
	private int length2_;
	private int length3_;
	/** advance widths, in thousandths of an em, by glyph name */
	private Map glyphWidths_ = new HashMap();

	/**
	 * Consumes one char. Once offset_ is at or past the end it returns 0xffff without advancing,
	 * and getNextToken() treats that as EOF.
	 */
	private char nextAdvancing() {
		if (chars_.length <= offset_) return (char)0xffff;
		char c;
		try {
		c = chars_[offset_++];
		}
		catch (ArrayIndexOutOfBoundsException e) {
			throw e;
		}
		return c;
	}
	/**
	 * Peeks at the current char without consuming it. Unlike nextAdvancing() there is no end
	 * sentinel.
	 */
	private char next() {
		return chars_[offset_];
	}
	/**
	 * A PostScript name runs to the next whitespace or delimiter, so it may hold '-' or '.'.
	 */
	private static boolean endsName(char b) {
		return Character.isWhitespace(b) || "()<>[]{}/%".indexOf(b) >= 0;
	}

	/**
	 * c is the letter after '/'. The text keeps the slash so it can be compared with
	 * PostScriptNames; e.g. "/FontName /Foo-Bold" yields "/FontName", stopping at the space. Any
	 * other name becomes a WORD with its slash, which analyse() strips.
	 */
	private Token name(char c) {
		Token token = new Token();
		StringBuffer s = new StringBuffer();
		s.append("/");
		s.append(c);
		while (offset_ < chars_.length) {
			char b = next();
			if (endsName(b))
				break;
			offset_++;
			s.append(b);
		}
		token.setText(s.toString());
		if (PostScriptNames.FONTNAME.equals(token.getText()))
			token.setType(Token.KW_FONTNAME);
		else if (PostScriptNames.ENCODING.equals(token.getText()))
			token.setType(Token.KW_ENCODING);
		else if (PostScriptNames.ISFIXEDPITCH.equals(token.getText()))
			token.setType(Token.KW_ISFIXEDPITCH);
		else if (PostScriptNames.ITALICANGLE.equals(token.getText()))
			token.setType(Token.KW_ITALICANGLE);
		else
			token.setType(Token.WORD);
		return token;
	}
	/**
	 * Reads a bare word such as "true" or "def". Like name(), it stops at the first char that is
	 * not a letter, digit or '_'.
	 */
	private Token identifier(char c) {
		Token token = new Token();
		StringBuffer s = new StringBuffer();
		s.append(c);
		while (offset_ < chars_.length) {
			char b = next();
			if (!Character.isLetterOrDigit(b) && b != '_')
				break;
			offset_++;
			s.append(b);
		}
		token.setText(s.toString());
		token.setType(Token.WORD);
		return token;
	}

	/**
	 * Only a letter after '/' starts a name; otherwise a plain FORWARD_SLASH token is returned.
	 */
	private Token slash() {
		char b = nextAdvancing();
		if (Character.isLetter(b)) {
			return name(b);
		}
		return new Token(Token.FORWARD_SLASH);
	}

	/**
	 * c is a whitespace char
	 */
	private Token whitespace(char c) {
		Token token = new Token(Token.WHITESPACE);
		StringBuffer s = new StringBuffer();
		s.append(c);
		// The first char is never a newline, since getNextToken() handles those first. The run
		// goes on through later newlines, so " \n  " becomes one WHITESPACE token.
		while (offset_ < chars_.length) {
			char b = next();
			if (!Character.isWhitespace(b)) break;
			offset_++;
			s.append(b);
		}
		token.setText(s.toString());
		return token;
	}

	/**
	 * c is a digit or '-'
	 */
	private Token number(char c) {
		Token token = new Token(Token.NUMBER);
		StringBuffer s = new StringBuffer();
		s.append(c);
		while (true) {
			char b = nextAdvancing();
			// Digits, '-' and '.' are taken in any order, e.g. "-12.5" or "1-2". analyse() copes
			// with the latter through NumberFormatException.
			if (Character.isDigit(b) || b == '-' || b == '.') {
				s.append(b);
				continue;
			}
			// Steps back so the char that ended the number is read again as the next token.
			--offset_;
			break;
		}
		token.setText(s.toString());
		return token;
	}

	/**
	 * Takes everything up to and including the ')' that closes the string, e.g. "(a (b) c)".
	 * Balanced parentheses nest, and a backslash escapes the next char.
	 */
	private Token value() {
		StringBuffer s = new StringBuffer();
		s.append("(");
		char b;
		int depth = 1;
		while (depth > 0 && offset_ < chars_.length) {
			b = nextAdvancing();
			s.append(b);
			if (b == '\\' && offset_ < chars_.length)
				s.append(nextAdvancing());
			else if (b == '(')
				depth++;
			else if (b == ')')
				depth--;
		}
		Token token = new Token(Token.VALUE);
		token.setText(s.toString());
		return token;
	}

	/**
	 * we know that basically all text up to the next cr or lf is a
	 * comment
	 */
	private Token percent(char c) {
		StringBuffer s = new StringBuffer();
		s.append(c);
		while (true) {
			char b = nextAdvancing();
			// at the end of the file, the pushback below leaves only the last char, which is EOF
			if (b == '\n' || b == '\r' || b == 0xffff) {
				break;
			}
			s.append(b);
		}
		// Pushes the newline back so it becomes its own CR or LF token, which load() later drops.
		--offset_;
		Token token = new Token(Token.COMMENT);
		token.setText(s.toString());
		return token;
	}

	private Token getNextToken() {
		StringBuffer s = new StringBuffer();
		// EOF is reported once only the last char remains, so the final char is never tokenized.
		if (offset_ == chars_.length-1) {
			return new Token(Token.EOF);
		}
		char b = nextAdvancing();
		if (b == 0xffff) {
			return new Token(Token.EOF);
		}
		else if (b == '\n') {
			return new Token(Token.CR);
		}
		else if (b == '\r') {
			return new Token(Token.LF);
		}
		else if (Character.isWhitespace(b)) {
			return whitespace(b);
		}
		else if (b == '/') {
			return slash();
		}
		else if (Character.isLetter(b)) {
			return identifier(b);
		}
		else if (b <= '9' && b >= '0' || b == '-') {
			return number(b);
		}
		else if (b == '%') {
			return percent(b);
		}
		else if (b == '#') {
			return new Token(Token.HASH);
		}
		else if (b == '[') {
			return new Token(Token.OPEN_MAP);
		}
		else if (b == ']') {
			return new Token(Token.CLOSE_MAP);
		}
		else if (b == '(') {
			return value();
		}
		else if (b == ')') {
			return new Token(Token.CLOSE_BRACKET);
		}
		else if (b == '<') {
			return new Token(Token.OPEN_ANGLE_BRACKET);
		}
		else if (b == '>') {
			return new Token(Token.CLOSE_ANGLE_BRACKET);
		}
		else if (b == '{') {
			return new Token(Token.OPEN_BRACE);
		}
		else if (b == '}') {
			return new Token(Token.CLOSE_BRACE);
		}
		// Any other char, such as '+' or '&', is an UNKNOWN token holding that char.
		Token token = new Token(Token.UNKNOWN);
		token.setText(String.valueOf(b));
		return token;
	}

	/**
	 * Looks for a keyword, one WHITESPACE token, then the value; e.g. "/FontName /Foo" sets name_
	 * to "Foo". A later match overwrites an earlier one, and a keyword followed by anything else
	 * is skipped.
	 */
	private void analyse(Collection tokensCollection) {

		Token[] tokens = new Token[0];
		tokens = (Token[])tokensCollection.toArray(tokens);
		int pos = 0;
		System.out.println("in analyse");
		while (pos < tokens.length) {
			if (tokens[pos].getType() == Token.KW_FONTNAME
				&& tokens[pos+1].getType() == Token.WHITESPACE
				&& tokens[pos+2].getType() == Token.WORD) {
					name_ = tokens[pos+2].getText();
					if (name_.startsWith("/"))
						name_ = name_.substring(1);
					System.out.println("found name:"+name_);
					pos+=3;
					continue;
			}
			if (tokens[pos].getType() == Token.KW_ENCODING
				&& tokens[pos+1].getType() == Token.WHITESPACE
				&& tokens[pos+2].getType() == Token.WORD) {
					encoding_ = tokens[pos+2].getText();
					if (encoding_.startsWith("/"))
						encoding_ = encoding_.substring(1);
					System.out.println("found encoding:"+encoding_);
					pos+=3;
					continue;
			}
			if (tokens[pos].getType() == Token.KW_ISFIXEDPITCH
				&& tokens[pos+1].getType() == Token.WHITESPACE
				&& tokens[pos+2].getType() == Token.WORD) {
					// Any value other than the exact word "true" counts as false.
					if ("true".equals(tokens[pos+2].getText()))
						isFixedPitch_ = true;
					else
						isFixedPitch_ = false;
					System.out.println("found isfixedpitch:"+isFixedPitch_);
					pos+=3;
					continue;
			}
			if (tokens[pos].getType() == Token.KW_ITALICANGLE
				&& tokens[pos+1].getType() == Token.WHITESPACE
				&& tokens[pos+2].getType() == Token.NUMBER) {
					try {
						italicAngle_ = Float.parseFloat(tokens[pos+2].getText());
					}
					catch (NumberFormatException e) {
						// Unparsable numbers such as "1-2" fall back to an upright angle.
						italicAngle_ = 0.0f;
					}
					System.out.println("found italicangle:"+italicAngle_);
					pos+=3;
					continue;
			}
			pos++;
		}
		
		System.out.println("analyse done");
	}
	/**
	 * loads an external type1 file and sorts out the different parts
	 */
	public void load(String fileName, boolean _embed) {
		Debug.Assert("load needs a file name", fileName != null && fileName.length() != 0);
		try {
			embed = _embed;
			sourceFileInMemory_ = new Type1FileInMemory();
			sourceFileInMemory_.load(fileName);
			chars_ = sourceFileInMemory_.getCharacters();
			offset_ = 0;
			
			// we are expecting an ascii file		
			Collection tokens = new ArrayList();
			Token token = getNextToken();
			while (token.getType() != Token.EOF) {
				tokens.add(token);
				token = getNextToken();
			}

			// ok, I should by rights implement java.util.list which would
			// allow me to use indexof()...
			Iterator itr = tokens.iterator();
			while (itr.hasNext()) {
				Token element = (Token)itr.next();
				if (element.getType() == Token.CR) {
					itr.remove();
					continue;
				}
				if (element.getType() == Token.COMMENT) {
					itr.remove();
					continue;
				}
			}
			Token prev = null;
			itr = tokens.iterator();
			while (itr.hasNext()) {
				Token element = (Token)itr.next();
				if (prev == null) {
					prev = element;
					continue;
				}
				if (prev.getType() == Token.LF
					&& element.getType() == Token.WHITESPACE) {
					itr.remove();
					continue;
				}
				if (element.getType() == Token.LF) {
						itr.remove();
						continue;
				}
				prev = element;
			}
			analyse(tokens);
			splitProgram();
			readGlyphWidths();
			// the widths cover every code
			firstChar_ = 0;
			lastChar_ = 255;
		}
		catch (Exception e) {
			// Any failure in reading, tokenizing or analysing surfaces as LANLENORException.
			throw new LANLENORException(e);
		}
	}

	/**
	 * The encrypted part of an ASCII font follows "eexec" in hex, and the PDF file holds it in
	 * binary. The zeros part is the 512 zeros and cleartomark at the end, which some ASCII fonts
	 * hold inside the hex.
	 */
	private void splitProgram() {
		String text = new String(chars_);
		int eexec = text.indexOf("eexec");
		if (eexec < 0)
			throw new LANLENORException("the Type 1 font has no eexec part");
		int clearEnd = eexec + 5;
		while (clearEnd < text.length() && Character.isWhitespace(text.charAt(clearEnd)))
			clearEnd++;
		int zeros = zerosStart(text);
		ByteArrayOutputStream program = new ByteArrayOutputStream();
		program.write(sourceFileInMemory_.getData(), 0, clearEnd);
		int high = -1;
		for (int i = clearEnd; i < zeros; i++) {
			int digit = Character.digit(text.charAt(i), 16);
			if (digit < 0)
				continue;
			if (high < 0)
				high = digit;
			else {
				program.write(high * 16 + digit);
				high = -1;
			}
		}
		program.write(sourceFileInMemory_.getData(), zeros, text.length() - zeros);
		program_ = program.toByteArray();
		String all = new String(program_, StandardCharsets.ISO_8859_1);
		length1_ = clearEnd;
		length3_ = all.length() - zerosStart(all);
		length2_ = all.length() - length1_ - length3_;
	}

	/**
	 * Where the zeros before the last cleartomark begin, or the end when there is none.
	 */
	private static int zerosStart(String s) {
		int z = s.lastIndexOf("cleartomark");
		if (z < 0)
			return s.length();
		for (int zeros = 0; z > 0 && zeros < 512 && (s.charAt(z - 1) == '0' || Character.isWhitespace(s.charAt(z - 1))); z--)
			if (s.charAt(z - 1) == '0')
				zeros++;
		return z;
	}

	/**
	 * The decryption of the Type 1 format, with r 55665 for the eexec part and 4330 for a
	 * charstring.
	 */
	private static byte[] decrypt(byte[] data, int from, int to, int r) {
		byte[] plain = new byte[to - from];
		for (int i = from; i < to; i++) {
			int c = data[i] & 0xff;
			plain[i - from] = (byte)(c ^ (r >> 8));
			r = ((c + r) * 52845 + 22719) & 0xffff;
		}
		return plain;
	}

	/**
	 * The decrypted eexec part holds each glyph as "/name length RD <length bytes> ND" after
	 * /CharStrings, and each charstring starts by setting the glyph's width.
	 */
	private void readGlyphWidths() {
		byte[] priv = decrypt(program_, length1_, length1_ + length2_, 55665);
		String s = new String(priv, StandardCharsets.ISO_8859_1);
		Matcher lenIV = Pattern.compile("/lenIV\\s+(-?\\d+)").matcher(s);
		int skip = lenIV.find() ? Integer.parseInt(lenIV.group(1)) : 4;
		Matcher glyph = Pattern.compile("/([^\\s/]+)\\s+(\\d+)\\s+\\S+ ").matcher(s);
		int pos = s.indexOf("/CharStrings");
		while (pos >= 0 && (pos = s.indexOf('/', pos + 1)) >= 0) {
			glyph.region(pos, s.length());
			if (!glyph.lookingAt())
				break;
			int start = glyph.end();
			int end = start + Integer.parseInt(glyph.group(2));
			if (end > priv.length)
				break;
			// a lenIV of -1 means the charstrings are not encrypted
			byte[] charstring = skip < 0 ? Arrays.copyOfRange(priv, start, end) : decrypt(priv, start, end, 4330);
			glyphWidths_.put(glyph.group(1), new Integer(advanceWidth(charstring, Math.max(skip, 0))));
			pos = end;
		}
	}

	/**
	 * Reads the charstring's numbers up to its first command: "sbx wx hsbw" or "sbx sby wx wy
	 * sbw" gives the width. Numbers of one byte are v - 139, of two bytes 108 and up, of five
	 * bytes a 32-bit integer; a div before it divides two of them.
	 */
	private static int advanceWidth(byte[] cs, int from) {
		double[] stack = new double[24];
		int n = 0;
		for (int i = from; i < cs.length && n < stack.length; i++) {
			int v = cs[i] & 0xff;
			if (v >= 32 && v <= 246)
				stack[n++] = v - 139;
			else if (v >= 247 && v <= 250 && i + 1 < cs.length)
				stack[n++] = (v - 247) * 256 + (cs[++i] & 0xff) + 108;
			else if (v >= 251 && v <= 254 && i + 1 < cs.length)
				stack[n++] = -(v - 251) * 256 - (cs[++i] & 0xff) - 108;
			else if (v == 255 && i + 4 < cs.length) {
				stack[n++] = ((cs[i + 1] & 0xff) << 24) | ((cs[i + 2] & 0xff) << 16) | ((cs[i + 3] & 0xff) << 8) | (cs[i + 4] & 0xff);
				i += 4;
			}
			else if (v == 13 && n >= 2)
				return (int)Math.round(stack[1]);
			else if (v == 12 && i + 1 < cs.length && cs[i + 1] == 7 && n >= 4)
				return (int)Math.round(stack[2]);
			else if (v == 12 && i + 1 < cs.length && cs[i + 1] == 12 && n >= 2) {
				stack[n - 2] /= stack[n - 1];
				n--;
				i++;
			}
			else
				break;
		}
		return 0;
	}

	/**
	 * when no embedding this gives us everything we need
	 */
	public IFont makeNonUnicodeFont() {

		EmbeddedType1Font font = new EmbeddedType1Font();
			
		Name fontName = (name_ == null || name_.length() == 0) ? null : new Name(name_);				
		
		// if we don't have a name for the font we make one up
		if (fontName == null)
			fontName = new Name(Long.toString(System.currentTimeMillis()));
		font.setBaseFont(fontName);

		font.setFirstChar(firstChar_);
		font.setLastChar(lastChar_);

		// widths
		// this is the ansi set: each code takes the width of its WinAnsiEncoding glyph, and a
		// glyph that the font lacks gets 0
		widths_ = new int[256];
		for (int i =0; i<256; ++i) {
			Integer width = (Integer)glyphWidths_.get(WinAnsiEncoding.getUnicodeNameForAnsi(i));
			widths_[i] = width == null ? 0 : width.intValue();
		}
		font.setWidths(widths_);
		
		// font descriptor
		FontDescriptor descriptor = font.getDescriptor();

		// latin ascent and descent but actually we need to read them
		// from the font we may only have unicode file that
		// should contain all this info, but not yet supported, we
		// will use descriptor
		descriptor.setAscent(0);
		descriptor.setDescent(0);

		descriptor.setFontName(fontName);

		int[] bbox = new int[4];
		// Uses a fixed box from -1000 to 1000 on both axes rather than one read from the font.
		bbox[0] = -1000;
		bbox[1] = -1000;
		bbox[2] = 1000;
		bbox[3] = 1000;
		descriptor.setBBox(bbox);

		descriptor.setItalicAngle(italicAngle_);

		// PDF font flags: 1 is FixedPitch, 4 Symbolic, 64 Italic. E.g. a fixed-pitch font with
		// angle -12 gives 1|4|64 = 69; a proportional upright one gives 4.
		int flags = 0;
		if (isFixedPitch_)
			flags |= FontDescriptorFlags.FLAGS_FIXEDWIDTH;
		if (italicAngle_ != 0)
			flags |= FontDescriptorFlags.FLAGS_ITALIC;
		flags |= FontDescriptorFlags.FLAGS_SYMBOLIC;	// or it could be font specific? -- possible but most fonts
								// even name ones like "Baskerville Old Face" are not??
		descriptor.setFlags(flags);

		// Text is written in WinAnsi codes, as for the standard fonts, whatever the font's own
		// encoding_ is.
		font.setEncoding(Names.WINANSIENCODING);
		
		// we shouldn't needs these -- we will only use nonsymbolic
		descriptor.setStemV(0);
		
		// The file is attached only when load() was called with _embed true.
		if (embed)
			descriptor.setFontFile(makeEmbeddedVersion(false));		
		return font;
	}
	
	private EmbeddedType1FontFile makeEmbeddedVersion(boolean unicode) {
		
		EmbeddedType1FontFile efile = new EmbeddedType1FontFile();
		
		// for the moment just trim and compress
		
		efile.setData(program_);
		efile.setPartLengths(length1_, length2_, length3_);
		// Data must be set before trimming, and compression runs last so only the trimmed data is
		// compressed.
		efile.trim();
		efile.compress();
		return efile;
	
	}
	
	/**
	 * Null until load() finds an /Encoding entry. The leading slash is removed.
	 */
	public String getEncoding() {
		return encoding_;
	}
}
