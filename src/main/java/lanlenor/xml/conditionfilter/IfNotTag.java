/*
 * Handles <ifnot>, whose block is kept only when the test is false.
 */
package lanlenor.xml.conditionfilter;

public class IfNotTag extends ConditionalTag {
	public IfNotTag(ConditionFilterObject f) {
		super(f, false);
	}
}
