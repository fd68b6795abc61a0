package lanlenor.xml.conditionfilter;

import java.util.Map;

import lanlenor.logging.Logger;

public class IfTagFromXPath extends ConditionalTagImplementation
{
	public IfTagFromXPath(ConditionFilterObject f, boolean testForTrue) {
		super(f, testForTrue);
	}

	public void start(Map attrs)
	{
		String xpath = (String)attrs.get("xpath"); 
		String root = (String)attrs.get("root");
		if (xpath != null && xpath.length() != 0)
		{
			// root is null when the attribute is absent and is passed on as is.
			boolean resultAsBool =filter_.getLoader().testXPathForTrue(root, xpath);
			// We test that the result of the test matches the testForTrue flag
			filter_.pushConditionOntoStack( resultAsBool == testForTrue_);
			return;
		} else {
			// Without an xpath a warning is logged and the condition counts as false, so that
			// the end tag's pop stays balanced.
			Logger.getLogger("lanlenor").warning( 
					 getClass(), "start", "a <if> tag has "
					 + "no xpath attribute");	
			filter_.pushConditionOntoStack(! testForTrue_);
		}	
	}
}
