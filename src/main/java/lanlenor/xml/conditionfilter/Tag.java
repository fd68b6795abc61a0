package lanlenor.xml.conditionfilter;

import java.util.Map;

/** 
 * Base class for processors of conditional tags.
 */
public abstract class Tag 
{
	public ConditionFilterObject filter_;
	public Tag(ConditionFilterObject f) {
		filter_ = f;
	}

	/**
	 * Receives the start tag's attributes; end is called at the matching end tag.
	 */
	public abstract void start(Map attrs);

	public abstract void end();
}
