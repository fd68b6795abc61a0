package lanlenor.logging;

/**
 * 
 * A object that can process a log message by writing it to the console or file.
 */

public abstract class Handler {
	/**
	 * Causes a log message to be published to the log.
	 * 
	 * @param lr
	 */
	public abstract void publish(LogRecord lr);

	/** Closes a log. After closing, the log should not be further published to. */
	public abstract void close();
}
