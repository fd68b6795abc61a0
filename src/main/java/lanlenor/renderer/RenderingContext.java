/*
 * Wraps the output stream and counts every byte sent through its write methods in _offset, so the
 * Renderer can record where each object starts for the cross-reference table and startxref. It
 * also holds the state shared while rendering: the document, the catalog, the object numberer and
 * an optional encryptor. A context is built first, then given a stream by setStream,
 * setStreamFromFileName or setDestination, each of which also calls the document's
 * initialiseRenderer. Writes follow, and terminate renders the document, flushes and closes.
 */
package lanlenor.renderer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lanlenor.Encryptor;
import lanlenor.PDFDocumentBase;
import lanlenor.common.Bytes;
import lanlenor.common.LANLENORAssertException;
import lanlenor.common.LANLENORException;
import lanlenor.interfaces.IObjectNumberer;

public class RenderingContext
{
	private OutputStream _stream;
	private Encryptor encryptor_;
	private IObjectNumberer objectNumberer_;
	private PDFDocumentBase _document;
	private Catalog catalog_;

	/** the current size of the stream in bytes */
	private long _offset;

	public void setStreamFromFileName( String outputFileName )
	{
		try
		{
			_stream = new BufferedOutputStream( new FileOutputStream( outputFileName ) );
			// The stream is assigned first, so the document's initialiseRenderer runs with a
			// destination already in place.
			_document.initialiseRenderer();
		}
		catch( IOException e )
		{
			// The FileOutputStream failure is rethrown unchecked, so callers see LANLENORException
			// rather than IOException.
			throw new LANLENORException( e );
		}
	}

	public long getOffset()
	{
		return _offset;
	}

	public void setDestination( String outputFileName )
	{
		try
		{
			// Same steps as setStreamFromFileName, but any Exception is wrapped, including a
			// runtime one thrown by initialiseRenderer.
			_stream = new BufferedOutputStream( new FileOutputStream( outputFileName ) );
			_document.initialiseRenderer();
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	private boolean _renderingTOC;

	/** Creates object, 1st stage of construction, raw RenderingContext. */
	public RenderingContext( IObjectNumberer on,
							 PDFDocumentBase doc,
							 Encryptor enc,
							 Catalog cat )
	{
		// No stream is set here, so one of the stream setters must run before any write, or
		// _stream is null.
		_document = doc;
		setObjectNumberer( on );
		setEncryptor( enc );
		catalog_ = cat;
	}

	/** Generates RenderingContext appropriate to the preparation of Catalogs
	 *  that will be used as templates for multiple outputs.
	 * @param stream the output stream in which to render the prepared catalog */
	public RenderingContext( ByteArrayOutputStream stream, RenderingContext other )
	{
		// Shares the numberer, encryptor, document and catalog with other, so object numbers
		// continue the same sequence. _offset starts at zero and initialiseRenderer is not called.
		_stream = stream;
		objectNumberer_ = other.objectNumberer_;
		encryptor_ = other.encryptor_;
		_document = other._document;
		catalog_ = other.catalog_;
	}

	private void setObjectNumberer( IObjectNumberer rn )
	{
		objectNumberer_ = rn;
	}

	public void setStream( OutputStream stream )
	{
		_stream = stream;
		_document.initialiseRenderer();
	}

	public void setEncryptor( Encryptor encryptor )
	{
		encryptor_ = encryptor;
	}

	public void write( StringBuffer buff )
	{
		try
		{
			// Uses the platform default charset, and _offset grows by the byte count, not the
			// character count.
			byte[] b = buff.toString().getBytes();
			_stream.write( b, 0, b.length );
			_offset += b.length;
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public void write( int i )
	{
		// Written as decimal text, e.g. 42 becomes "42" and adds 2 to _offset.
		write( Integer.toString( i ) );
	}

	public void write( String str )
	{
		byte[] b = str.getBytes();
		try
		{
			_stream.write( b, 0, b.length );
			_offset += b.length;
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public void write( byte[] b )
	{
		try
		{
			_stream.write( b, 0, b.length );
			_offset += b.length;
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public void write( long n )
	{
		// Adds the count returned by PDFReal.getBytes.
		_offset += PDFReal.getBytes( this, n );
	}

	public void write( float n )
	{
		_offset += PDFReal.getBytes( this, n );
	}

	public OutputStream getStream()
	{
		return _stream;
	}

	public void space()
	{
		try
		{
			// Writes directly to the stream, so _offset is not advanced by this call; cr,
			// openSquare and closeSquare behave the same way.
			_stream.write( lanlenor.renderer.TextState.SPACE_BYTES, 0,
						   lanlenor.renderer.TextState.SPACE_BYTES.length );
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public void cr()
	{
		try
		{
			_stream.write( Bytes.CR, 0,
						   Bytes.CR.length );
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	/**
	 * Valid only for a ByteArrayOutputStream destination; any other stream throws
	 * LANLENORAssertException.
	 */
	public byte[] toArray()
	{
		if( !( _stream instanceof java.io.ByteArrayOutputStream ) )
		{
			throw new lanlenor.common.LANLENORAssertException( "_stream instanceof ByteArrayOutputStream" );
		}
		try
		{
			ByteArrayOutputStream bos = (ByteArrayOutputStream) _stream;

			return bos.toByteArray();
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public static String toUnicode( byte[] source )
	{
		StringBuffer buff = new StringBuffer();

		for( int i = 0; i < source.length; ++i )
		{
			// Masking with 0xFF maps negative bytes to 0..255, e.g. -1 gives 255, which is "ff"
			// and becomes "FF".
			String tmp =
				Integer.toHexString( Integer.valueOf( source[i] ).intValue() & 0xFF );
			// Pads single digits so each byte gives exactly two characters, e.g. 10 gives "a" and
			// then "0A".
			if( tmp.length() < 2 )
				buff.append( "0" );
			buff.append( tmp.toUpperCase() );
		}

		return buff.toString();
	}

	public void writePotentiallyEncryptedString( PDFObject obj, StringBuffer buff )
	{
		writePotentiallyEncryptedString( obj, buff.toString() );
	}

	/**
	 * With an encryptor the string is written as a hex string in angle brackets, since encrypted
	 * bytes can take any value; otherwise the raw bytes go inside round brackets. Each character
	 * is one byte, its Latin-1 code, as in the octal escapes of an unencrypted string.
	 */
	public void writePotentiallyEncryptedString( PDFObject obj, String str )
	{
		try
		{
			// Latin-1 gives one byte per character. A character outside it becomes '?' under
			// String.getBytes.
			byte[] bytes = str.getBytes( "ISO-8859-1" );
			if( encryptor_ != null )
			{
				bytes = encryptor_.encryptStream( obj, bytes );
				write( Bytes.OPEN_ANGLE );
				// Hex coding doubles the length, e.g. 3 encrypted bytes are written as 6
				// characters between the angle brackets.
				write( toUnicode( bytes ) );
				write( Bytes.CLOSE_ANGLE );
			}
			else
			{
				write( Bytes.OPEN_ROUND );
				_stream.write( bytes, 0, bytes.length );
				// The raw write bypasses write(byte[]), so _offset is advanced here by hand.
				_offset += bytes.length;
				write( Bytes.CLOSE_ROUND );
			}
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public PDFDocumentBase getDocument()
	{
		return _document;
	}

	public int getNext()
	{
		return objectNumberer_.getNext();
	}

	public Catalog getCatalog()
	{
		return catalog_;
	}

	public void setCatalog( Catalog c )
	{
		catalog_ = c;
	}

	public Encryptor getEncryptor()
	{
		return encryptor_;
	}

	public IObjectNumberer ObjectNumberer()
	{
		return objectNumberer_;
	}

	public IObjectNumberer getObjectNumberer()
	{
		return objectNumberer_;
	}

	public void writeStreamPotentiallyEncrypted( PDFObject obj, byte[] bytes )
	{
		if( encryptor_ != null )
		{
			bytes = encryptor_.encryptStream( obj, bytes );
		}
		try
		{
			_stream.write( bytes, 0, bytes.length );
			_offset += bytes.length;
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public void startStream()
	{
		write( "stream\n" );
	}

	public void endStream()
	{
		write( "\nendstream\n" );
	}

	public void openObject( int number, int generation )
	{
		StringBuffer buff = new StringBuffer();
		// For number 5, generation 0 yields "5 0 obj\n" and generation 2 yields "5 2 obj\n".
		buff.append( number );
		if( generation == 0 )
		{
			buff.append( " 0 obj\n" );
		}
		else
		{
			buff.append( " " ).append( generation ).append( " obj\n" );
		}
		write( buff );
	}

	public void closeObject()
	{
		write( "endobj\n\n" );
	}

	public void startMap()
	{
		write( Bytes.MAP );
	}

	public void endMap()
	{
		write( Bytes.END_MAP );
	}

	public void openSquare()
	{
		try
		{
			_stream.write( Bytes.OPEN_SQ, 0, Bytes.OPEN_SQ.length );
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public void closeSquare()
	{
		try
		{
			_stream.write( Bytes.CLOSE_SQ, 0, Bytes.CLOSE_SQ.length );
		}
		catch( Exception e )
		{
			throw new LANLENORException( e );
		}
	}

	public void writeBytesFromMps( int mps )
	{
		_offset += PDFReal.getBytesFromMps( this, mps );
	}

	/**
	 * Scratch buffers owned by this context and drained by writeYourPerformanceData.
	 */
	public PDFReal.PerformanceData performanceData_ = new PDFReal.PerformanceData();
	/** @see PDFReal.getBytes */
	public int writeYourPerformanceData()
	{
		int count = performanceData_.buffer.length();
		performanceData_.ensureCapacity( count );
		// The characters are copied out before reset, since reset prepares the buffer for the next
		// value.
		performanceData_.buffer.getChars( 0, count, performanceData_.chardata, 0 );
		performanceData_.reset();
		// convert to byte array
		int j = 0;
		int offset = 0;
		// Only '-', '.' and digits are accepted, e.g. "-1.5" maps byte for byte. Any other
		// character throws RuntimeException before anything is written.
		for( int i = 0; i < count; ++i )
		{
			++j;
			char c = performanceData_.chardata[i];
			switch( performanceData_.chardata[i] )
			{
				case '-': performanceData_.bytedata[i] = (byte) '-'; break;
				case '.': performanceData_.bytedata[i] = (byte) '.'; break;
				case '0': performanceData_.bytedata[i] = (byte) '0'; break;
				case '1': performanceData_.bytedata[i] = (byte) '1'; break;
				case '2': performanceData_.bytedata[i] = (byte) '2'; break;
				case '3': performanceData_.bytedata[i] = (byte) '3'; break;
				case '4': performanceData_.bytedata[i] = (byte) '4'; break;
				case '5': performanceData_.bytedata[i] = (byte) '5'; break;
				case '6': performanceData_.bytedata[i] = (byte) '6'; break;
				case '7': performanceData_.bytedata[i] = (byte) '7'; break;
				case '8': performanceData_.bytedata[i] = (byte) '8'; break;
				case '9': performanceData_.bytedata[i] = (byte) '9'; break;
				default: throw new RuntimeException( "unexpected value in PDFReal" );
			}
		}
		try
		{
			// j ends equal to count. _offset is not changed here; the returned count lets the
			// caller add it.
			_stream.write( performanceData_.bytedata, 0, j );
		}
		catch( Exception ex )
		{
			throw new LANLENORException( ex );
		}
		return count;
	}

	/** Cause drawing to be done immediately, then flush and close the stream. */
	public void terminate()
	{
		try
		{
			// The document is rendered before the flush, so its output is in the stream before the
			// stream closes.
			if( _document != null )
				_document.render();
			if( _stream != null )
			{
				_stream.flush();
				closeDestination();
			}
		}
		catch( java.io.IOException ioex )
		{
			throw new LANLENORException( ioex );
		}
	}

	/** Close the output stream unless it is a ByteArrayOutputStream. */
	public void closeDestination()
	{
		if( _stream != null )
		{
			try
			{
				// A ByteArrayOutputStream is kept open, so its bytes stay available through
				// toArray.
				if( !( _stream instanceof java.io.ByteArrayOutputStream ) )
					_stream.close();
			}
			catch( java.io.IOException ioex )
			{
			}
		}
	}

	public void changeToTOCMode()
	{
		// Sets the flag here, then lets the catalog switch its own mode.
		_renderingTOC = true;
		catalog_.changeToTOCMode();
	}

	public void setTOCLocation()
	{
		catalog_.setTOCLocation();
	}
}
