package lanlenor.common;

/** This class provides methods for performing sanity checks on the state of the internal
 * application */
public class Debug {

	/**
	 * Throws instead of returning a flag, so a failed check aborts the caller. The msg text
	 * follows the fixed prefix.
	 */
	public static void Assert(String msg, boolean condition)
	{
		if(!condition)
			throw new LANLENORAssertException("Debug Assert Failed:" + msg);
	}

	
}
