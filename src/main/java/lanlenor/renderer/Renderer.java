package lanlenor.renderer;

import java.util.LinkedList;

import lanlenor.Encryptor;
import lanlenor.PDFDocumentBase;
import lanlenor.common.Bytes;
import lanlenor.common.Debug;
import lanlenor.common.Names;
import lanlenor.common.Version;
import lanlenor.interfaces.Writeable;
import lanlenor.licensing.Generator;

/**
 * Writes a PDF in three phases: the header in startPDFFile, batches of objects in writeSomeObjects
 * while the tree is walked, then the rest with the cross reference table and trailer in
 * endPDFFile.
 */
public class Renderer
{
	private PDFDictionary infoBlock;
	private PDFDictionary encryptBlock_;
	private PrimitiveArrayExpandable idBlock_;
	private CrossReferenceSection _section;
	private RenderingContext _rc;

	private void output( String s )
	{
		output( s.getBytes() );
	}
	
	private void output( byte[] bytes )
	{
		_rc.write( bytes );
	}
	
	private void output( Writeable wr )
	{
		wr.writeAsPDF( _rc );
	}

	/** PDF spec 1.3 - 3.4.1 File Header */
	private void header()
	{
		output( "%PDF-1.3\n" );
		output( "%\u00e2\u00e3\n" );  // the second line is a hack to make files appear to be binary
	}

	private void makeInfoObject( RenderingContext rc )
	{
		infoBlock = new PDFDictionary();
		infoBlock.addEntry( Names.PRODUCER, new PrimitiveString( infoBlock, Version.getInfoVersion() ) );
		infoBlock.addEntry( Names.CREATIONDATE, new PrimitiveDate( infoBlock ) );

		PDFDocumentBase doc = _rc.getDocument();
		if( doc != null )
		{
			String tmp = doc.getString( "info-subject" );
			if( tmp != null ) infoBlock.addEntry( Names.SUBJECT, new PrimitiveString( infoBlock, tmp ) );
			tmp = doc.getString( "info-author" );
			if( tmp != null ) infoBlock.addEntry( Names.AUTHOR, new PrimitiveString( infoBlock, tmp ) );
			tmp = doc.getString( "info-title" );
			if( tmp != null ) infoBlock.addEntry( Names.TITLE, new PrimitiveString( infoBlock, tmp ) );
		}

		// Numbered and queued so it is written with the other pending objects in endPDFFile; the
		// trailer's /Info entry refers to it by this number.
		infoBlock.setNumber( rc.getNext() );
		rc.getCatalog().getUnwrittenObjects().add( new RenderedObject( rc, infoBlock ) );
	}

	private void makeLicensingObject( RenderingContext rc )
	{
		PDFDictionary licenseBlock = new PDFDictionary();

		licenseBlock.addEntry( Names.LICENSE, new PrimitiveString( licenseBlock, Generator.getLicensedUser() ) );

		licenseBlock.setNumber( rc.getNext() );
		rc.getCatalog().getUnwrittenObjects().add( new RenderedObject( rc, licenseBlock ) );
	}

	/** End the PDF file: write the remaining objects, the cross reference
	 *  table and the trailer. */
	public void endPDFFile( RenderingContext rc )
	{
		_rc = rc;
		Catalog catalog = rc.getCatalog();
		Debug.Assert( "document catalog is null in render()", catalog != null );

		// convert PDFObjects to RenderedObjects, and get all objects written
		catalog.makePDFObjects( rc );
		// These objects take the numbers after the catalog's own. They must be queued before
		// writeRenderedObjectsCollection, since anything queued later gets no offset in the cross
		// reference table.
		makeInfoObject( rc );
		if( _rc.getDocument().getEncrypted() ) makeEncryptBlock( rc );
		makeLicensingObject( rc );

		writeRenderedObjectsCollection( catalog.getUnwrittenObjects(), catalog.getWrittenObjects() );

		// Now all RenderedObjects have been converted to strings and written to the stream
		// so we can write the Cross Reference Table and the Trailer

		crossReferenceTable( catalog );
		trailer( rc );
	}

	public void writeRenderedObjectsCollection( java.util.Collection unwrittenObjects, 
				java.util.Collection writtenObjects )
	{
		// objects that are not RenderedObjects are skipped
		for( java.util.Iterator itr = unwrittenObjects.iterator(); itr.hasNext();/**/ )
		{
			Object obj = itr.next();
			if( !( obj instanceof RenderedObject ) ) continue;

			RenderedObject ro = (RenderedObject) obj;
			
			// get current offset
			ro.setOffset( _rc.getOffset() );
			output( ro.getContent() );
			// Called only after the content has been written.
			ro.free();
		}

		// now migrate the written objects to a different data structure
		writtenObjects.addAll( unwrittenObjects );
		unwrittenObjects.clear();
	}

	private void crossReferenceTable( Catalog catalog )
	{
		// Object numbers index the offsets array directly, so the table is sized by the highest
		// written number; a number reserved and never written (warning 280) stays a free entry.
		LinkedList written = catalog.getWrittenObjects();
		int highest = 0;
		for( java.util.Iterator itr = written.iterator(); itr.hasNext(); /**/ )
			highest = Math.max( highest, ( (RenderedObject) itr.next() ).getObjectNumber() );
		_section = new CrossReferenceSection( highest );
		long[] offsets = _section.getOffsets();
		for( java.util.Iterator itr = written.iterator(); itr.hasNext(); /**/ )
		{
			RenderedObject ro = (RenderedObject) itr.next();
			offsets[ ro.getObjectNumber() ] = ro.getOffset();
		}
		// Taken just before the table is output; startxref at the end of the trailer repeats this
		// value.
		_section.setStartAddress( _rc.getOffset() ); // uses method call
		output( _section );
	}
	
	private void trailer( RenderingContext rc )
	{
		// Trailer order is /Size, /Info, then /Encrypt and /ID when encrypting, /Root, and last
		// startxref with %%EOF.
		rc.write( "trailer\n<<".getBytes() );
		Names.SIZE.writeAsPDF( rc );
		rc.space();
		PDFReal.getBytes( rc, _section.getCountOfEntriesInSection() );
		rc.cr();

		Names.INFO.writeAsPDF( rc );
		rc.space();
		infoBlock.getReference( rc ); // writes the reference
		rc.cr();

		if( encryptBlock_ != null )
		{
			Names.ENCRYPT.writeAsPDF( _rc );
			_rc.space();
			encryptBlock_.getReference( _rc );
			_rc.write( Bytes.CR );
		}

		if( idBlock_ != null )
		{
			Names.ID.writeAsPDF( _rc );
			_rc.write( Bytes.SPACE );
			idBlock_.writeAsPDF( _rc );
			_rc.write( Bytes.CR );
		}

		Names.ROOT.writeAsPDF( rc );
		rc.space();
		rc.getCatalog().getReference( rc );
		rc.write( "\n>>\nstartxref\n".getBytes() );
		PDFReal.getBytes( rc, _section.getStartAddress() );
		rc.write( "\n%%EOF".getBytes() );
	}

	private void makeEncryptBlock( RenderingContext rc )
	{
		Encryptor encryptor = rc.getEncryptor();
		encryptBlock_ = new PDFDictionary();
		// Standard security handler with V 1 and R 2, the PDF 40-bit scheme; P holds the
		// permission bits as a signed int.
		encryptBlock_.addEntry( Names.FILTER, new Name( "Standard" ) );
		encryptBlock_.addEntry( Names.V, new PrimitiveInteger( 1 ) );
		encryptBlock_.addEntry( Names.O, new PrimitiveUnicodeString( encryptor.getOValue() ) );
		encryptBlock_.addEntry( Names.U, new PrimitiveUnicodeString( encryptor.getUValue() ) );
		int signed = encryptor.getPEntry(); 
		encryptBlock_.addEntry( Names.P, new PDFInteger( signed ) );
		encryptBlock_.addEntry( Names.R, new PDFInteger( 2 ) );
		encryptBlock_.setNumber( rc.getNext() );
		rc.getCatalog().getUnwrittenObjects().add( new RenderedObject( rc, encryptBlock_ ) );

		// /ID holds the same document id twice, once as each element of the array.
		idBlock_ = new PrimitiveArrayExpandable();
		byte[] id = rc.getEncryptor().getDocumentId();
		idBlock_.add( new PrimitiveUnicodeString( id ) );
		idBlock_.add( new PrimitiveUnicodeString( id ) );
	}

	/** Start the PDF file by writing the header. */
	public void startPDFFile( RenderingContext rc )
	{
		_rc = rc;
		header();
	}

	/**
	 * Batch threshold: 31 pending objects trigger a write, 30 do not.
	 */
	final private int WRITE_IF_LEN = 30;

	/** Write some objects to the file as the tree is being walked.
	 *  If there are enough objects, render and write them immediately. */
	public void writeSomeObjects()
	{
		// startPDFFile must have run first, since it sets _rc.
		Catalog catalog = _rc.getCatalog();

		catalog.makeSomePDFObjects( _rc );
		java.util.LinkedList unwritten = catalog.getUnwrittenObjects();

		if( unwritten.size() > WRITE_IF_LEN )
		{
			LinkedList written = catalog.getWrittenObjects();
			writeRenderedObjectsCollection( unwritten, written );
		}
	}
}
