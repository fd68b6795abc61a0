package lanlenor.xml.conditionfilter;

import java.util.Map;

public abstract class ConditionalTag extends Tag {
	
	private boolean _testForTrue;
	private ConditionalTagImplementation _impl;
	
	public ConditionalTag(ConditionFilterObject f, boolean testForTrue) {
		super(f);
		_testForTrue = testForTrue;
	}

	/**
	 * Precedence is condition, then method, then xpath; only the first non-empty attribute is
	 * evaluated. A tag with none of them is taken as an xpath test, which warns and counts as
	 * false.
	 */
	public void start(Map attrs)
	{
		String name = (String)attrs.get("condition");	
		if (name != null && name.length() > 0) {
			_impl = new IfTagFromXML(filter_, _testForTrue);
		} else {
			String method = (String)attrs.get("method"); 
			if (method != null && method.length() > 0) {
				_impl = new IfTagFromObject(filter_, _testForTrue);
			} else {
				_impl = new IfTagFromXPath(filter_, _testForTrue);
			}
		}
		_impl.start(attrs);
	}

	/**
	 * Restores the skipping state saved when this block's condition was pushed.
	 */
	public void end() {
		filter_.popCondition();
	}
}
