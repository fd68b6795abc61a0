package lanlenor.logging;

/**
 * A utility class to write to the console.
 */

public class ConsoleHandler extends Handler {

	/** Used as a monitor */
	private static byte[] lock = new byte[0];

	private Formatter formatter = new TextFormatter();

	/**
	 * Creates a new instance.
	 */

	public ConsoleHandler() {
	}

	/**
	 * @param lr null leads to a no-op
	 */

	public void publish(LogRecord lr) {
		if (lr == null || formatter == null)
			return;
		// One static monitor serves every instance, so records from different handlers and threads
		// are printed whole, never interleaved.
		synchronized (lock) {
			System.out.println(formatter.format(lr));
		}
	}

	public void close() {
		synchronized (lock) {
			System.out.println("Log closed");
		}
	}
}
