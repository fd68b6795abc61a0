/*
 * Evaluates an <if> or <ifnot> from the filter's condition map and pushes the outcome onto its
 * stack.
 */
package lanlenor.xml.conditionfilter;

import java.util.Map;

import lanlenor.logging.Logger;

public class IfTagFromXML extends ConditionalTagImplementation
{
	public IfTagFromXML(ConditionFilterObject f, boolean testForTrue) {
		super(f, testForTrue);
	}

	public void start(Map attrs)
	{
		String name = (String)attrs.get("condition");	
		if (name != null && name.length() != 0)
		{
			Object obj = null;

			Map conds = filter_.getConditions();
			// The lookup uses the lower-cased name, so condition="Draft" finds only the key
			// "draft"; a null map counts as undefined.
			if (conds != null)
				obj = conds.get(name.toLowerCase());

			if (obj == null) {
				/* Note that we stack the opposite of the
				intended condition, so an undefined condition
				is treated as false */
				filter_.pushConditionOntoStack(! testForTrue_);
			} else {
				// A stored Boolean is compared with testForTrue_, so FALSE under <ifnot> pushes
				// true and keeps the block.
				filter_.pushConditionOntoStack(
						((Boolean)obj).booleanValue() == testForTrue_);
			}
		}
		else {
			Logger.getLogger("lanlenor").warning( 
					 getClass(), "start", "a <if> tag has "
					 + "no name attribute");		
			filter_.pushConditionOntoStack(! testForTrue_);
		}
	}
}
