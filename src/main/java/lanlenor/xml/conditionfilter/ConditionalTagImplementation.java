package lanlenor.xml.conditionfilter;

import java.util.Map;

/**
 * Common abstract interface for the variants of <if> tag handling,
 * one class per source of the condition.
 */
abstract class ConditionalTagImplementation
{
	
	protected ConditionFilterObject filter_;
	protected boolean testForTrue_;
	
	/**
	 * testForTrue is true for <if> and false for <ifnot>; implementations push result ==
	 * testForTrue.
	 */
	public ConditionalTagImplementation(ConditionFilterObject f, boolean testForTrue) {
		filter_ = f;
		testForTrue_ = testForTrue;
	}

	/**
	 * Evaluates the condition of the <if> tag from its attributes
	 * and pushes the result onto the filter's condition stack.
	 * 
	 * @param attrs the attribute Map  
	 */
	public abstract void start(Map attrs);

}
