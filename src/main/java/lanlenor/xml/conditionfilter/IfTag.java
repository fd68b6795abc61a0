/*
 * Handles <if>, whose block is kept only when the test is true.
 */
package lanlenor.xml.conditionfilter;

public class IfTag extends ConditionalTag
{
	public IfTag(ConditionFilterObject f) {
		super(f, true);
	}
}
