package lanlenor.xml.conditionfilter;

import java.util.Map;

import lanlenor.common.Errors;
import lanlenor.logging.Logger;
import lanlenor.utils.StringHelper;
import lanlenor.xml.MethodFinder;

public class IfTagFromObject extends ConditionalTagImplementation
{
	public IfTagFromObject(ConditionFilterObject f, boolean testForTrue) {
		super(f, testForTrue);
	}

	public void start(Map attrs)
	{
		// A dotted path: the first part names one of the document's named objects, and later parts
		// are resolved by MethodFinder, e.g. "order.isPaid".
		String method = (String)attrs.get("method"); 
		if (method != null && method.length() != 0)
		{
			// lookup object and method, if present
			Map namedObjects = filter_.Document().getNamedObjects();
			// pull apart object and property, if present
			String[] parts = StringHelper.split(method, ".");
			// get the object that the condition is being tested against
			Object result =  namedObjects.get(parts[0]);
			// look lower in the hierarchy if necessary
			if (parts.length > 1) {
				result = (new MethodFinder()).callMethod(result, parts, true);
			}
			// An unresolved object logs a warning and counts as false.
			if (result == null) {
				Logger.getLogger().warning(
						getClass(), "start", Errors.ERR_362_IF_NO_OBJECT, method);
				filter_.pushConditionOntoStack(! testForTrue_);
			} else {
				// A non-Boolean result counts as false, so <if> skips the block and <ifnot>
				// runs it.
				boolean resultAsBool = false;
				if (result instanceof Boolean)
					resultAsBool = ((Boolean)result).booleanValue();
				filter_.pushConditionOntoStack(resultAsBool == testForTrue_);
			}
		}
		else {
			Logger.getLogger("lanlenor").warning( 
					 getClass(), "start", "a <if> tag has "
					 + "no method attribute");		
			filter_.pushConditionOntoStack(! testForTrue_);
		}
	}

}
