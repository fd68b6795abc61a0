package lanlenor.logging;

/**
 * A formatter to print the log string in reasonable human-readable form.
 */

public class TextFormatter extends Formatter {

	/**
	 * Used to decorate the incoming log message.
	 */

	private StringBuffer buffer = new StringBuffer();

	/**
	 * A default logger formatter.
	 */

	public TextFormatter() {
		super();
	}

	/**
	 * Convert the logging record into something printable.
	 * 
	 * @param lr
	 */

	public String format(LogRecord lr) {
		// The buffer is reused on each call, so one instance must not format on two threads at
		// once. For example, level 5 with message "x" gives "warning:x", and a null message gives
		// "warning:null".
		buffer.setLength(0);
		buffer.append(Level.translate(lr.level) + ":");
		buffer.append(lr.message);
		return buffer.toString();
	}
}
