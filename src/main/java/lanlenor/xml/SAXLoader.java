package lanlenor.xml;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import lanlenor.PDFDocumentBase;
import lanlenor.TOCEntry;
import lanlenor.common.Errors;
import lanlenor.common.LANLENORException;
import lanlenor.logging.Logger;
import lanlenor.utils.StreamHelper;
import lanlenor.xml.conditionfilter.ConditionFilterObject;
import lanlenor.xml.tocskippingfilter.TOCSkippingFilter;

/**
 * Drives the SAX parsing of the template XML and the optional data XML,
 * passing the parse events through the filter chains into the document
 * loader, and answers XPath queries against the data XML.
 */
public class SAXLoader  
{
   /**
    * Bytes of a stream that cannot be reset. They are filled on the first read and reused for each
    * later pass.
    */
   byte[] _docXMLBytes;
   byte[] _dataXMLBytes;

   private IXMLDestination _documentLoader;
   private Object dataObject;
   private PDFDocumentBase _document;
   
   private static int LOAD_SOURCE_NONE = 0;
   private static int LOAD_SOURCE_STRING = 1;
   private static int LOAD_SOURCE_FILE = 2;
   private static int LOAD_SOURCE_INPUT_STREAM = 3;
   
   /**
    * Where the document XML and the data XML come from: a String,
    * a file or an InputStream
    */
   private int _docLoadSource = LOAD_SOURCE_NONE;
   private int _dataLoadSource = LOAD_SOURCE_NONE;

   private String _documentXML;
   private String _dataXML;
   private InputStream _docInputStream;
   private InputStream _dataInputStream;
   private String _docXmlFileName;
   private String _dataXmlFileName;

   private long counter = 0;	  // just for counting xpath calls for diagnostics

   /**
    * @param document 
    * @param inputXML The XML which will drive PDF creation
    * @param stringsAreXML True if the inputXML and dataXMLName strings are the 
    * 			actual XML text. False if they are file names.
    */
   public SAXLoader( PDFDocumentBase document,
           String inputXML,
           String dataXMLName,
           boolean stringsAreXML) 
   {
		// A null dataXMLName leaves the data source at LOAD_SOURCE_NONE, so merge and XPath calls
		// only log a warning.
		if ( stringsAreXML )
		{
		    if ( dataXMLName != null ) 
		    {
		        _dataXML = dataXMLName;
		        _dataLoadSource = LOAD_SOURCE_STRING;
		    }
		    _documentXML = inputXML;
		    _docLoadSource = LOAD_SOURCE_STRING;
		}
		else
		{
		    if ( dataXMLName != null ) 
		    {
		        _dataXmlFileName = dataXMLName;
		        _dataLoadSource = LOAD_SOURCE_FILE;
		    }
		    _docXmlFileName = inputXML;
		    _docLoadSource = LOAD_SOURCE_FILE;	
		}
        
        _document = document;
        
        _documentLoader = new SAXLoaderImpl( _document, this );
    }

   /**
    * 
    * @param document
    * @param xmlStream 
    * @param dataXMLName null means there is no data XML
    */
   public SAXLoader( 	PDFDocumentBase document,
   						InputStream xmlStream,
    					StringBuffer dataXMLName )
   {
       if ( dataXMLName == null ) 
       {
           _dataXML = null;
       }
       else
       {
	       // The buffer's contents are taken as the data XML text, not as a file name.
	       _dataXML = dataXMLName.toString();
	       _dataLoadSource = LOAD_SOURCE_STRING;
       }
       _docLoadSource = LOAD_SOURCE_INPUT_STREAM;
       _docInputStream = xmlStream;
       
       _document = document;
       _documentLoader = new SAXLoaderImpl( _document, this );
   }
   
  /**
    * @param document
    * @param inputXMLfileName 
    * @param dataXMLString null means there is no data XML
    */
   public SAXLoader( 	PDFDocumentBase document,
	   					String inputXMLfileName,
						StringBuffer dataXMLString )
   {
       if ( dataXMLString != null ) 
       {
           // The buffer's contents are taken as the data XML text, not as a file name.
           _dataXML = dataXMLString.toString();
           _dataLoadSource = LOAD_SOURCE_STRING;
       }
       _docLoadSource = LOAD_SOURCE_FILE;
       _docXmlFileName = inputXMLfileName;
       
   	   _document = document;
       _documentLoader = new SAXLoaderImpl( _document, this );
   }
   
   
   /**
    * There is no data.
    * @param document
    * @param xmlStream
    */
  public SAXLoader( PDFDocumentBase document, InputStream xmlStream )
  {
      // The data source stays LOAD_SOURCE_NONE, so merge and XPath calls log a warning and return.
      _docLoadSource = LOAD_SOURCE_INPUT_STREAM;
      _docInputStream = xmlStream;
       
      _document = document;
      _documentLoader = new SAXLoaderImpl( _document, this );
  }
   

   /** xerces is the old and deprecated library where namespace information has to be
    * accessed through carefully crafted overrides of startElement. In xerces the localName
    * parameter to startElement is empty if namespace processing isn't turned on and qName isn't,
    * that's why don't normalize the incoming startelement element names.
    * 
    * JAXP has the same meaning of the parameters more or less.
    * 
    * @param localName the non-prefixed tag -> a
    * @param qName the full name with prefix -> b:a
    */
   private String getXercesCompatible(String localName, String qName) 
   {
        // An empty or null localName falls back to qName. ("", "b:a") gives "b:a", while ("a",
        // "b:a") gives "a".
        if ((null == localName) || (localName.length() == 0)) 
        {
            return qName;
        }
        
        return localName;
    }

   public void endDocument() 
           throws SAXException 
   {
        _documentLoader.endDocument();
   }

   /**
    * Each template pass needs its own stream from the start, so this is called once per pass.
    */
   private InputStream getNewDocumentInputStream()
   		throws IOException
   {
      if ( _docLoadSource == LOAD_SOURCE_STRING )
      {
         // The string is encoded as UTF-8, the encoding the parser assumes.
         InputSource tmp = new InputSource( new ByteArrayInputStream( _documentXML.getBytes( StandardCharsets.UTF_8 ) ) );
	       return tmp.getByteStream();
      }
      else if ( _docLoadSource == LOAD_SOURCE_FILE )
      {
         return new FileInputStream(_docXmlFileName);
      }
      else if ( _docLoadSource == LOAD_SOURCE_INPUT_STREAM )
      {
      	// The parser closes the stream it reads, so the stream is read to the end once and the
      	// bytes are kept. Each pass gets a new ByteArrayInputStream over the same bytes.
      	if (_docXMLBytes == null)
      		_docXMLBytes = StreamHelper.readAllBytesFromStream(_docInputStream);
      	
      	return new ByteArrayInputStream(_docXMLBytes);
      }
      // Reached only for LOAD_SOURCE_NONE; every constructor sets a document source.
      return null;
   }
   
   /**
    * Called for every data parse: the condition load, each mergeCallback and each blank-basis
    * XPath lookup. The data is read again each time.
    */
   private InputStream getNewDataInputStream()
   		throws IOException
   	{
      if ( _dataLoadSource == LOAD_SOURCE_STRING )
      {
	       InputSource tmp = new InputSource( new ByteArrayInputStream( _dataXML.getBytes( StandardCharsets.UTF_8 ) ) );
	       return tmp.getByteStream();
      }
      else if ( _dataLoadSource == LOAD_SOURCE_FILE )
      {
         return new FileInputStream(_dataXmlFileName);
      }
      else if ( _dataLoadSource == LOAD_SOURCE_INPUT_STREAM )
      {
      	if (_dataXMLBytes == null)
      		_dataXMLBytes = StreamHelper.readAllBytesFromStream(_dataInputStream);
      	
      	return new ByteArrayInputStream(_dataXMLBytes);
      }
      
      // Returns null for LOAD_SOURCE_NONE. Every caller checks for that source before calling.
      return null;
   }
   
   
   public void parseXMLFillingDocument()
   {
       try
       {
            // Every constructor sets _documentLoader to a SAXLoaderImpl, so this cast holds.
            SAXLoaderImpl ump = (SAXLoaderImpl) _documentLoader;
	     	   
	        Logger.getLogger( "lanlenor" ).info( 
	        	getClass(), "execute", "Value of javax.xml.parsers.SAXParserFactory is %s",
	        	System.getProperty("javax.xml.parsers.SAXParserFactory") );
	     
	        SAXParserFactory factory = SAXParserFactory.newInstance();
            // neither the template XML nor the data XML may pull in external entities
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	        
            SAXParser saxParser = factory.newSAXParser();
	        
            // The data parse below and the template's own <condition> tags load this map. Both
            // ConditionFilterObjects share it, so both template passes see the same conditions.
            Map conditions = ump.getConditionMap();
            
            //
            // Load the data first, if present, so we can be ready for 
            // <merge> calls by the time the template XML file is first
            // parsed.
            // 
            if ( _dataLoadSource != LOAD_SOURCE_NONE )
            {
            	// The same parser object made for the data parse is reused for the first template
            	// pass.
            	saxParser = factory.newSAXParser();
            	InputStream data = getNewDataInputStream();
            	// Only ConditionLoaderImpl receives the data events here, filling the conditions
            	// map.
            	saxParser.parse( data, new GenericParser( new ConditionLoaderImpl(conditions), _document ) );
            }
            
            Logger.getLogger( "lanlenor" ).info( 
            	getClass(), "execute", "class of SAXParser is %s",
            	saxParser.getClass().getName() );

            ////////////////////////////////////////////////////
            // table of contents chain of responsibility
            ////////////////////////////////////////////////////
            
            TOCLoaderImpl tocloader = new TOCLoaderImpl();
            tocloader.setNextInChain( _documentLoader );
            
            ////////////////////////////////////////////////////
            // foreach chain of responsibility
            ////////////////////////////////////////////////////
            
            //
	        // The order in which the filters get constructed matters
	        //
            
            ConditionFilterObject conditionFilter = new ConditionFilterObject( this, _document, conditions );
			// Events run from the filter handed to the parser down the chain:
			// FirstPassForEachFilter, then ConditionFilterObject, then TOCLoaderImpl, then the
			// document loader. Each filter is built after the one it forwards to.
			conditionFilter.setNextInChain( tocloader );  
			
            ForEachFilter forEachFilter = new FirstPassForEachFilter( ump, _document );
            forEachFilter.setNextInChain( conditionFilter );
            
            //
            // the first thing we do is run our input XML through the
            // foreach tag filters to handle all forms of data driven
            // looping the syntax expansion
            //
            //
            saxParser.parse( getNewDocumentInputStream(), new GenericParser( forEachFilter, _document ) );

            ///////////////////////////////////////////////
            // build the second document parse/filter chain
            ///////////////////////////////////////////////
            
            saxParser = factory.newSAXParser();
            
            // Pass two gets a new ConditionFilterObject over the same conditions map. It forwards
            // straight to the document loader, so TOCLoaderImpl is not in this chain.
            conditionFilter = new ConditionFilterObject( this, _document, conditions );
            conditionFilter.setNextInChain( _documentLoader );
            
            // the second pass to result in here, the filter after the document loader
            forEachFilter = new SecondPassForEachFilter( ump, _document );
            forEachFilter.setNextInChain( conditionFilter );

            // The flag is never changed. The second pass therefore always goes through tocSkipper,
            // and the TOC block below always runs its cache check.
            boolean tocWorksIn3_8_3 = true;
            TOCSkippingFilter tocSkipper = new TOCSkippingFilter();
            // Pass two chain: TOCSkippingFilter, SecondPassForEachFilter, ConditionFilterObject,
            // document loader.
            tocSkipper.setNextInChain(forEachFilter);
            
            // a second run through, using the new filter chain
        	if (tocWorksIn3_8_3)
            	saxParser.parse( getNewDocumentInputStream(), new GenericParser( tocSkipper, _document ) );
        	else
        		saxParser.parse( getNewDocumentInputStream(), new GenericParser( forEachFilter, _document ) );
            
        	if (tocWorksIn3_8_3)
        	{
	            // tocloader is never null here. The tree is built and replayed only if the first
	            // pass cached elements.
	            if ((tocloader != null) && (tocloader.getCacheSize() > 0))
	            {
	            	SAXLoaderImpl impl = (SAXLoaderImpl) _documentLoader;
	                impl.push(_document);
	                
	                tocloader.getCacheSize();
	                
	                // the second pass to result in here, the filter after the document loader
	                forEachFilter = new SecondPassForEachFilter( ump, _document );
	                // The replay chain runs SecondPassForEachFilter straight into the document
	                // loader. The cached elements were captured after the first-pass
	                // ConditionFilterObject, so they are not filtered by the conditions again.
	                forEachFilter.setNextInChain( _documentLoader );
	                CachedXMLElement e;
	                
	            	Map uids = _document.getUIDs();
	            	TOCEntry root = new TOCEntry();
	            	// index the toc entries by their number
	            	Map index = new Hashtable();
		            //Sect-1, Sect-1.1, Sect-1.1.1
	            	Iterator itr = uids.keySet().iterator();
	            	// Entries without a number are left out of the index, so they can never be
	            	// found as a parent.
	            	while ( itr.hasNext() )
	            	{
	            		String key = (String)itr.next();
	            		TOCEntry toc = (TOCEntry)uids.get(key);
	            		String number = toc.getNumber();
	            		if (number != null)
	            			index.put(number, toc);
	            	}
	            	// With no UIDs the tree is not built, "contents" is not registered and the
	            	// cached elements are not replayed.
	            	if ((uids != null) && (uids.size() > 0))
	            	{
	            		itr = uids.keySet().iterator();
	            		while ( itr.hasNext() )
	            		{
	            			String key = (String)itr.next();
	            			TOCEntry toc = (TOCEntry)uids.get(key);
	            			// Level-1 entries hang off the root. Deeper ones go under the indexed
	            			// entry whose number equals getNumberOfParent().
	            			if (toc.getLevel() == 1)
	            				root.addChild(toc);
	            			else
	            			{
	            				// find parent and add as a child - should be in the index
	            				String parentKey = toc.getNumberOfParent();
				            	TOCEntry parent = (TOCEntry)index.get(parentKey);
				            	// An entry whose parent number is not in the index is left out of
				            	// the tree.
				            	if (parent != null)
				            		parent.addChild(toc);
	            			}
	            		}
	            		
	            		CachedXMLElementCollection cache = tocloader.getCache();
	            		// Registered before changeToTOCMode and the replay, so
	            		// getNamedObject("contents") finds the tree while cached elements play
	            		// back.
	            		_document.addNamedObject( "contents",  root );
	            		
	            		_document.changeToTOCMode();
	            		for (Iterator i = cache.iterator(); i.hasNext(); )
	            		{
	            			e = (CachedXMLElement) i.next();
	            			e.playback(forEachFilter, i);
	            		}
	            	}
	            }
        	}
            
            // Called once, after both template passes and any TOC replay.
            endDocument();
       }
       catch ( OutOfMemoryError oome )
       {
            System.out.println("OUT OF MEMORY");
            System.out.println(oome.getMessage());
            throw oome;
       }
       catch ( SAXParseException spe)
       {
		   Object[] params = { spe.getMessage() , new Integer(spe.getLineNumber()) } ;
		   spe.printStackTrace();
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	Errors.ERR_204_SAX_PARSE_EXCEPTION, params );
		   throw new LANLENORException ( spe );
       }
       catch ( SAXException se )
       {
           Object[] params = { se.getMessage() } ;
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	"caught org.xml.sax.SAXException parsing input xml, error = %s ", params );

           System.out.println("\n\n***************\n\n");
           se.printStackTrace();
           // When the SAXException wraps a cause, that cause becomes the LANLENORException cause
           // instead.
           if ( se.getException() != null )
           {
           	se.getException().printStackTrace();
		       throw new LANLENORException( se.getException() );
	       }
           else
           {
               System.out.println("\n\n***************\n\n");
               throw new LANLENORException( se );
           }
       }
       catch ( ParserConfigurationException pce )
       {
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	"caught javax.xml.parsers.ParserConfigurationException parsing input xml, %s", pce.getMessage() );

           throw new LANLENORException( pce );
       }
       catch ( IOException ioe )
       {
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	"caught java.io.IOException parsing input xml, %s", ioe.getMessage() );

           throw new LANLENORException( ioe );
       }
    }

   /**
    * There is a merge XML tag
    * 
    * @param targetName
    */
   void mergeCallback( String targetName )
   {
   	   // Without data XML the <merge> tag is ignored after a warning.
   	   if ( _dataLoadSource == LOAD_SOURCE_NONE )
       {
           Logger.getLogger( "lanlenor" ).warning( getClass(), "mergeCallback", Errors.ERR_351_MERGE_BUT_NO_DATA );
           return;
       }
       
      try
      {
	      SAXParserFactory factory = SAXParserFactory.newInstance();
           // the data XML must not pull in external entities
           factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
           factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
           SAXParser saxParser = factory.newSAXParser();
           
           // Each <merge> parses the whole data XML again, feeding it through a MergeLoader for
           // targetName into the document loader.
           MergeLoader ml = new MergeLoader( targetName );
           ml.setNextInChain( _documentLoader );
           
           saxParser.parse( getNewDataInputStream(), new GenericParser( ml, _document ) );
           
      }
      catch ( SAXParseException spe)
      {
		   Object[] params = { spe.getMessage() , new Integer(spe.getLineNumber()) } ;
		   spe.printStackTrace();
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	Errors.ERR_204_SAX_PARSE_EXCEPTION, params );
		   throw new LANLENORException ( spe );
      }
      catch ( SAXException se )
      {
          Object[] params = { se.getMessage() } ;
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	"caught org.xml.sax.SAXException parsing input xml, error = %s ", params );

          System.out.println("\n\n***************\n\n");
          se.printStackTrace();
          if ( se.getException() != null )
          {
          	se.getException().printStackTrace();
		       throw new LANLENORException( se.getException() );
	       }
          else
          {
              System.out.println("\n\n***************\n\n");
              throw new LANLENORException( se );
          }
      }
      catch ( ParserConfigurationException pce )
      {
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	"caught javax.xml.parsers.ParserConfigurationException parsing input xml, %s", pce.getMessage() );

          throw new LANLENORException( pce );
      }
      catch ( IOException ioe )
      {
		   Logger.getLogger( "lanlenor" ).severe( 
		   	DocumentLoader.class, "load", 
		   	"caught java.io.IOException parsing input xml, %s", ioe.getMessage() );

          throw new LANLENORException( ioe );
      } 
   }
  
   /**
    * Evaluates the XPath expression against the data XML and writes the
    * resulting text to the document loader.
    * 
    * @param basis The name of the object the expression is based on, or empty for the whole data XML
    * @param xpath  The xpath expression
    */
    public void insertValue( String basis, String xpath) 
    {
    	long start = System.currentTimeMillis();
    	long end = 0, dur = 0;
    	
        if ( _dataLoadSource == LOAD_SOURCE_NONE )
        {
            Logger.getLogger().warning( getClass(), "mergeCallback", Errors.ERR_351_MERGE_BUT_NO_DATA );
            return;
        }

        try 
        {
            Node selectee = null;
            Node node = null;

            //
            // If the XPath expressions is based upon an object which has already
            // been created in the PDF processing pass through of the template 
            // document (the first parse callback), then get that object.
            // Otherwise, this will simply parse the input XML as a new DOM
            // without reference to any existing object.
            //

            if ( ( basis == null ) || ( basis.length() == 0 ) )
            {
                // If it's blank we use the main document element and populate
                // from there. Next we need to proceed with a new XPath on the entire doc
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                // the data XML must not pull in external entities
                documentBuilderFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                documentBuilderFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
                
                // TODO create a document builder factory that is no validating
                //      and non namespace aware for performance
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                
                // A blank basis parses the data XML into a new DOM on every call and evaluates
                // against the document node.
                Document doc = documentBuilder.parse( getNewDataInputStream() );
                selectee = doc;
            }
            else
            {
            	// See if there is a known entity with the basis label
                Object basisObject =  _document.getNamedObject( basis );
                // An unknown basis name, or one bound to a non-Node object, logs a warning and
                // writes nothing.
                if ( basisObject == null )
                {
                    Logger.getLogger().warning("Could not find object named '" + basis + "'");
                    return;
                }
                if ( basisObject instanceof Node )
                {
                    selectee = (Node) basisObject;
                }
                else
                {
                    Logger.getLogger().warning("Did find object named '" + basis + 
                    	"' but it is not an Node (its a " + basisObject.getClass().getName() + ")");
                    return;
                }
            }
            
            String value = "";
            
            try
            {
                // Restarted here so dur covers only the node selection, not the DOM parse above.
                start = System.currentTimeMillis();

                //
                // Get the node which matches the XPath expression
                //
                NodeIterator nodeIterator =   XPathAPI.selectNodeIterator(selectee, xpath);
                end = System.currentTimeMillis();
                dur += end - start;
                if (nodeIterator == null) 
                {
		                Logger.getLogger().warning("No nodes found which match XPath expression '" + xpath  + "'");
		                return;
		        }

		        // Only the first matching node is used. When nothing matches, nextNode() returns
		        // null and getFirstChild() throws, so the catch below re-evaluates the expression
		        // with eval(); an empty match still reaches the function path.
		        node = nodeIterator.nextNode();
		       //
		       // Make sure the node has a child node of matching type
		       //
		        Node child = node.getFirstChild();
		        
		        if (child == null) 
		        {
		                Logger.getLogger().warning("Node which matches XPath expression '" + xpath  + "' has no child nodes");
		                return;
		        }
		        
		        // Only the first child is read, and only if it is text: for <a>x<b/>y</a> the
		        // value is "x". Any other first child logs the matched node's type and writes
		        // nothing.
		        if (child.getNodeType()==Node.TEXT_NODE) 
		        {
		                Text childtext = (Text)child;
		                value =  childtext.getNodeValue();

		        } 
		        else 
		        {
		            Logger.getLogger().warning( "Node found by XPath expression '" + xpath  + "' is not an element node");
		            switch (node.getNodeType())
		            {
		            case Node.ELEMENT_NODE:
		                    Logger.getLogger().warning( "ELEMENT_NODE" );
		                    break;
		            case Node.DOCUMENT_FRAGMENT_NODE:
		                    Logger.getLogger().warning( "DOCUMENT_FRAGMENT_NODE" );
		                    break;
		            case Node.DOCUMENT_NODE:
		                    Logger.getLogger().warning( "DOCUMENT_NODE" );
		                    break;
		            default:
		                    Logger.getLogger().warning( "it's type is " + node.getNodeType() );

		            }
		            return;
		        }
            }
            catch ( Exception ex )
            {
                 //
                 // we didn't get a node that matches the XPath expression, so 
                 // maybe it's a function call i.e. sum(MasterServices/Service) 
                 // which returns a numeric or an XPath object in which case 
                 // we want to link to the string value of the result
                 //
                 
                try 
                {
                    Logger.getLogger().info( "evaluating '" + xpath  + "' as function ");
                    // Reached both for expressions that yield no node set, such as sum(...), and
                    // for an empty match. The result is written in its string form.
                    XObject result = XPathAPI.eval(selectee, xpath);
                    value = result.toString();
                }
                catch ( Exception ex2 )
                {
                    Logger.getLogger().warning("No node found which matches XPath expression " 
                        + xpath + " under base '" + basis + "' " + ex2.getMessage());
                    return;
                }
            }

            /*
             * If we've got the value, go ahead and write it out, otherwise
             * log the problem and go on to the next one.
             */
            if (value == null) 
            {
                Logger.getLogger().warning("Node found by XPath expression '" + xpath  + "' returned null from getNodeValue()");
            }
            else
            {
                char[] chars = value.toCharArray();
           
                // The value reaches the document loader as character data, as if it had appeared
                // in the template.
                _documentLoader.characters( chars, 0, chars.length );
            }
        } 
        catch (Exception e) 
        {
            Logger.getLogger().warning("Exception looking in data XML for XPath expression '" 
                + xpath  + "' " + e.getClass().getName() + " " + e.getMessage());
            e.printStackTrace();
        }
        
		if ( dur >= 0 )
		{
		    counter++;
		   	// Logs once every 500 calls, at counter 500, 1000 and so on.
		   	if ( counter % 500 == 0 )
		   	{
		   	    StringBuffer buff = new StringBuffer();
		       	buff.append("total xpath merge calls= ").append(counter);
		       	buff.append(", time to last 500 calls=").append(dur).append("ms");
		       	Logger.getLogger("lanlenor").info(buff);
		   	}
		}
    }    

    /**
     * Returns an iterator over the nodes of the data XML which match <code>xpath</code>,
     * or null if there are none or an error occurred.
     * @param basis The name of the object the expression is based on, or empty for the whole data XML
     * @param xpath  The xpath expression
     */
    public NodeIterator getCollectionFromDataXML( String basis, String xpath) 
    {
        // Returns null rather than an empty iterator when there is no data XML.
        if ( _dataLoadSource == LOAD_SOURCE_NONE )
        {
            Logger.getLogger().warning( getClass(), "mergeCallback", Errors.ERR_351_MERGE_BUT_NO_DATA );
            return null;
        }

        try 
        {
            //
            // If the XPath expressions is based upon an object which has already
            // been created in the PDF processing pass through of the template 
            // document (the first parse callback), then get that object.
            // Otherwise, this will simply parse the input XML as a new DOM
            // without reference to any existing object.
            //
            if ( ( basis != null ) && ( basis.length() != 0 ) )
            {
                // See if there is a known entity with the basis label
                Object basisObject =  _document.getNamedObject( basis );
                if ( basisObject == null )
                {
                    Logger.getLogger().warning("Could not find object named '" + basis + "'");
                    return null;
                }
                if ( basisObject instanceof Node )
                {
                    Node basisNode = (Node) basisObject;
                    
                    //
                    // Get the node which matches the XPath expression
                    //
                    NodeIterator nodeIterator =   XPathAPI.selectNodeIterator(basisNode, xpath);
                    if (nodeIterator == null) 
                    {
                    	Logger.getLogger().warning("No nodes found which match XPath expression " + xpath );
                        return null;
                    }
                    return nodeIterator;
                }
                else
                {
                    Logger.getLogger().warning("Did find object named '" + basis 
                    	+ "' but it is not a Node (its a " + basisObject.getClass().getName() + ")");
                    return null;
                }
            }
            else
            {
                // If it's blank we use the main document element and populate
                // from there. Next we need to proceed with a new XPath on the entire doc
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                // the data XML must not pull in external entities
                documentBuilderFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                documentBuilderFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
                
                // TODO create a document builder factory that is no validating
                //      and non namespace aware for performance
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                // Unlike insertValue and testXPathForTrue, which evaluate against the document
                // node, this branch selects relative to the document element. For data
                // <Order><Item/></Order>, "Item" matches here, while the other two methods need
                // "Order/Item".
                Document doc = documentBuilder.parse( getNewDataInputStream() );
	            //
	            // Get the node which matches the XPath expression
	            //
                
	            NodeIterator nodeIterator =   XPathAPI.selectNodeIterator( doc.getDocumentElement(), xpath);
	            if (nodeIterator == null) 
	            {
                	Logger.getLogger().warning("No nodes found which match XPath expression " + xpath );
	                return null;
	            }
	            
	            return nodeIterator;
            }
        } 
        catch (Exception e) 
        {
        	Logger.getLogger().warning("Exception looking in data XML for XPath expression " 
	            + xpath + e.getClass().getName() + " " + e.getMessage());
            // Every failure, including a parse error in the data XML, yields null.
            return null;
        }
    }     

    /**
     * 
     * @param basis 
     * @param xpath
     * @return  if the xpath resulted in a true answer then true is returned, otherwise false
     */
    public boolean testXPathForTrue( String basis, String xpath) 
    {
	    boolean result = false;

	    if ( _dataLoadSource == LOAD_SOURCE_NONE )
	    {
	        Logger.getLogger().warning( getClass(), "mergeCallback", Errors.ERR_351_MERGE_BUT_NO_DATA );
	        return result;
	    }
	
	    try 
	    {
	        Node selectee = null;
	        Node node = null;
	
	        //
	        // If the XPath expressions is based upon an object which has already
	        // been created in the PDF processing pass through of the template 
	        // document (the first parse callback), then get that object.
	        // Otherwise, this will simply parse the input XML as a new DOM
	        // without reference to any existing object.
	        //
	
	        if ( ( basis == null ) || ( basis.length() == 0 ) )
	        {
	            // If it's blank we use the main document element and populate
	            // from there. Next we need to proceed with a new XPath on the entire doc
	            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	            // the data XML must not pull in external entities
	            documentBuilderFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	            documentBuilderFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	            
	            // TODO create a document builder factory that is no validating
	            //      and non namespace aware for performance
	            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	            
	            Document doc = documentBuilder.parse( getNewDataInputStream() );
	            selectee = doc;
	        }
	        else
	        {
	        	// See if there is a known entity with the basis label
	            Object basisObject =  _document.getNamedObject( basis );
	            if ( basisObject == null )
	            {
	                Logger.getLogger().warning("Could not find object named '" + basis + "'");
	                return false;
	            }
	            if ( basisObject instanceof Node )
	            {
	                selectee = (Node) basisObject;
	            }
	            else
	            {
	                Logger.getLogger().warning("Did find object named '" + basis 
	                    + "' but it is not an Node (its a " + basisObject.getClass().getName() + ")");
	                return false;
	            }
	        }
	        
	        try 
	        {

	            Logger.getLogger().info( "evaluating '" + xpath  + "' as function ");
	            XObject xresult = XPathAPI.eval(selectee, xpath);
	            // XPath boolean conversion applies. A non-empty node set, a number other than 0 or
	            // NaN, or a non-empty string is true, so "count(Item) > 0" and plain "Item" both
	            // work.
	            result = xresult.bool();
	            Logger.getLogger().info( "returned " + result);
	        }
	        catch ( Exception ex )
	        {
	            Logger.getLogger().warning("No node found which matches XPath expression " 
	                + xpath + " under base '" + basis + "' " + ex.getMessage());
	            // Any evaluation error counts as false.
	            return false;
	        }
	    } 
	    catch (Exception e) 
	    {
	        // Failures while finding the basis or building the DOM also leave the result false.
	        Logger.getLogger().warning("Exception looking in data XML for XPath expression " 
	            + xpath  + e.getClass().getName() + " " + e.getMessage());
	    }
	
	    return result;
	}
}
