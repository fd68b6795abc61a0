package lanlenor.logging;

/**
 * Formatters convert messages from an internal format to a string suitable for including in a log.
 */  

public abstract class Formatter {

	/**
	 * Converts the log record from the internal format to a text string.
	 * @param lr
	 */

	public abstract String format(LogRecord lr);

}
