package lanlenor.xml.conditionfilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lanlenor.PDFDocumentBase;
import lanlenor.xml.CachedXMLElement;
import lanlenor.xml.CachedXMLElementEnd;
import lanlenor.xml.CachedXMLElementStart;
import lanlenor.xml.GenericParser;
import lanlenor.xml.SAXLoader;
import lanlenor.xml.XMLForwardingAdapter;

/**
 * Filters the input parsed using SAX parsing.
 * 
 * We push a condition (TRUE or FALSE) when we find an <if> or <ifnot> tag,
 * using the logic set out below.
 * 
 * For an <if> statement, the condition is TRUE if the parameter being
 * examined is TRUE.  For an <ifnot> statement, the condition is TRUE
 * if the parameter is FALSE.
 * 
 * Because it is possible for the condition being processed to be
 * part of a nested <if> that we are in, but for whom we are currently
 * skipping the statement, we calculate the condition as follows:
 * 
 * if we are in a skipping state, then the condition is FALSE
 * otherwise, if any of the stacked skipping states is set, then 
 * the condition is FALSE.
 * otherwise, the condition is the logical result
 * of the condition computation.
 * 
 * The current state of the skipping flag is pushed onto a stack
 * so that we can restore the state when leaving the <if> block.
 * 
 * While skipping, all other elements and text are not passed on.
 */
public class ConditionFilterObject extends XMLForwardingAdapter {
	
	private PDFDocumentBase document_;

	/**	A stack for skipping state */
	protected ArrayList skippingStack;
	
	/**	Don't process anything (except for conditional marker) if true */
	protected boolean skipping;
		
	/** the supplied conditions */
	protected Map conditionHashMap_;
	
	/** set of known elements and functions to process them */
	protected Map elements_ = new HashMap(2);

	private SAXLoader _loader;

	/**
	 * Class constructor.
	 * 
	 * @param loader		the loader used for XPath tests
	 * @param doc			the document being processed
	 * @param conditions	a Map of Booleans keyed by lower-case condition name
	 */
	public ConditionFilterObject(SAXLoader loader,
					       				PDFDocumentBase doc,
					       				Map conditions)
	{
		_loader = loader;
		conditionHashMap_ = conditions;
		document_ = doc;
		
		elements_.put("if", new IfTag(this));
		elements_.put("ifnot", new IfNotTag(this));
	}

	/**
	 * 
	 * @return the document being processed
	 */
	public PDFDocumentBase Document(){
		return document_;
	}

	public Map getConditions() {
		return conditionHashMap_;
	}
	
	public SAXLoader getLoader() {
		return _loader;
	}

	/**
	 * Sets a condition on the stack of conditions. Also manages
	 * a second stack which shows the state of the skipping
	 * flag that this SAX filter maintains.
	 * 
	 * @param cond		the condition to push onto the stack
	 */
	public void pushConditionOntoStack(boolean cond) 
	{
		// The stack is created on the first push; popCondition copes with it being null or empty.
		if (skippingStack == null)
			skippingStack = new ArrayList();
		
		// if already skipping, or any enclosing block is skipping, the condition is false
		if (skipping)
			cond = false;
		else 
			if (cond && skippingStack != null && skippingStack.size() > 0) 
				for (int i = 0; i < skippingStack.size(); i++) {
					Boolean bool = (Boolean) skippingStack.get(i);
					if (bool.booleanValue()) {
						cond = false;
						break;
					}
			}
			
		// The old flag is saved so popCondition can restore it. Example: an outer false if sets
		// skipping; an inner true if is forced false, pushes true and keeps skipping; its pop
		// restores true.
		skippingStack.add(new Boolean(skipping));
		skipping = ! cond;
	}
	
	/**
	 * Pop the top condition and restore any previous skipping state
	 */
	public void popCondition()
	{
		// A pop on an empty stack is ignored and leaves skipping unchanged.
		if (skippingStack != null && skippingStack.size() > 0) {
			Boolean b = (Boolean) skippingStack.get(skippingStack.size() - 1);
			skipping = b.booleanValue();
			skippingStack.remove(skippingStack.size() - 1);
		}
	}

	/**
	 *	Called by SAXParser when parsing an XML element.
	 *
	 *@param  elementName   The name of the element.
	 *@param  attrs  The element attributes.
	 */
	public void startElement(GenericParser reader, String elementName, Map attrs,
		 	Iterator playbackListEnumerator )
	{
		// Check to see if we process the tag here.
		Tag tagProcessor = (Tag) elements_.get( elementName );
		if (tagProcessor != null) {
			// start pushes this block's condition, so skipping below already reflects it.
			tagProcessor.start( attrs);
			if(skipping){
				// When replaying a cached list, a skipped block is consumed here in one pass;
				// without a list, skipping suppresses events one by one until the matching end
				// tag.
				if(playbackListEnumerator!=null){
					// Scroll the playback list to the element that terminates this conditional
					// ignoring (but counting) any sub-if statements
					int ifStackDepth = 1;
					// Depth counts if/ifnot starts and ends: <if><if></if></if> goes 1, 2, 1, 0
					// and stops after the outer end. If the list runs out first, the loop just
					// ends.
					while(ifStackDepth > 0 && playbackListEnumerator.hasNext()){
						CachedXMLElement e = (CachedXMLElement)playbackListEnumerator.next();
						if(e instanceof CachedXMLElementEnd){
							CachedXMLElementEnd end = (CachedXMLElementEnd)e;
							if(end.isIf()||end.isIfNot()){
								ifStackDepth--;
							}
						}else{
							if(e instanceof CachedXMLElementStart){
								CachedXMLElementStart start = (CachedXMLElementStart)e;
								if(start.isIf()||start.isIfNot()){
									ifStackDepth++;
								}
							}
						}
					}
					// The matching end tag was consumed from the list, so its end() never runs;
					// this pop takes its place.
					popCondition();
				}
			}
		} else if ( ! skipping ) {
			getNextInChain().startElement(reader, elementName, attrs, playbackListEnumerator);
		}
	}

	/**
	 *	Called by SAXParser when parsing the end element of an XML element.
	 *
	 *@param  elementName  The name of the element.
	 */
	public void endElement(String elementName)
	{
		// Check to see if we process the tag here.
		Tag tagProcessor = (Tag) elements_.get( elementName );
		if (tagProcessor != null) 
		{
			// if/ifnot end tags pop even while skipping, so the skipping stack unwinds in step
			// with the nesting.
			tagProcessor.end();
		}
		else if ( ! skipping )
		{
			getNextInChain().endElement( elementName );
		}
	}

	public void characters(char[] chars, int start, int len)
	{
		// Text inside a skipped block is dropped.
		if ( ! skipping )
			getNextInChain().characters(chars, start, len);
	}
}
