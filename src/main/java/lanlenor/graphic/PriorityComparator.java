/*
 * Orders objects by ascending priority, using the difference of the two priorities; if either
 * object lacks HasPriority, the pair compares equal.
 */
package lanlenor.graphic;

import java.util.Comparator;

import lanlenor.interfaces.HasPriority;

public class PriorityComparator implements Comparator{

	public int compare(Object o1, Object o2) {
		int result = 0;
		
		try {
			if (!(o1 instanceof HasPriority)) return (result);
			if (!(o2 instanceof HasPriority)) return (result);
			
			HasPriority hp1 = (HasPriority) o1; 
			HasPriority hp2 = (HasPriority) o2;
			
			// Priorities 2 and 5 give -3, so 2 sorts first.
			result = hp1.getPriority() - hp2.getPriority();
		}
		catch(ClassCastException ex) {}
		return result;
	}

	public boolean equals(Object obj) {
		return true;
	}
}
