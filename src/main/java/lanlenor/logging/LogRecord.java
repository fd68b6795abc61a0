package lanlenor.logging;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The internal structure of a log message. It is used internally to avoid parsing the message too
 * much. The parts of a message are exposed as public fields.
 */

public class LogRecord {

	/**
	 * Counter shared by all records, used to number them in order of creation.
	 */

	private static AtomicLong classSequence = new AtomicLong();

	/**
	 * Public accessor to the date. Allows direct reading.
	 */

	public Date date = new Date();

	/**
	 * Public accessor to the millis. Allows direct reading.
	 */

	public long millis = System.currentTimeMillis();

	/**
	 * Public accessor to sequence number. Allows direct reading.
	 */

	public long sequence = classSequence.getAndIncrement();

	/**
	 * Public accessor to the logging level. Allows direct reading.
	 */

	public int level;

	/**
	 * Public accessor to the class passed as part of log info. Allows direct reading.
	 */

	public Class class_;

	/**
	 * Public accessor to the method passed as part of log info. Allows direct reading.
	 */

	public String methodName;

	/**
	 * The hashcode that identifies the thread where the log was triggered.
	 */

	public int thread = Thread.currentThread().hashCode();

	/**
	 * The name of the thread where the log was triggered.
	 */

	public String threadName = Thread.currentThread().getName();

	/**
	 * The actual log message. It may be an empty string or null.
	 */

	public String message;

	/** Used to build up the message to log. */

	private StringBuffer buffer;

	/**
	 * Create a new log message with a single String.
	 */

	public LogRecord(int _level, String _message) {
		this.message = _message;
		this.level = _level;
	}

	/**
	 * create a logging record with the passed information.
	 */

	public LogRecord(int _level, Class _class, String _methodName, String _message) {
		this.class_ = _class;
		this.methodName = _methodName;
		this.message = _message;
		this.level = _level;
	}

	/**
	 * Create a log record with the log message templatized with %s.
	 */

	public LogRecord(int _level, Class _class, String _methodName, String _message, Object[] _params) {
		// Each %s is replaced in order by the matching parameter's toString(). For example, "a %s
		// b %s" with {1, null} gives "a 1 b null".
		this.class_ = _class;
		this.methodName = _methodName;
		this.level = _level;

		// A null array keeps the message verbatim, including any literal %s. When the array is
		// non-null, _message must be non-null.
		if (_params == null) {
			this.message = _message;
		}
		else {
			int i, pos, start = 0;
			String parameter;

			if (this.buffer == null) {
				this.buffer = new StringBuffer();
			}
			else {
				this.buffer.setLength(0);
			}

			for (i = 0; i < _params.length; i++) {
				// A null parameter is written as the text "null".
				parameter = "null";

				if (_params[i] != null) {
					parameter = _params[i].toString();
				}

				pos = _message.indexOf("%s", start);

				// Once no %s is left, any remaining parameters are dropped. For example, "x=%s"
				// with {1, 2} gives "x=1".
				if (pos == -1) {

					// should not still be parameters, thus done building message

					this.message = _message;
					break;
				}
				

				// add the part before the parameter

				if (pos > 0) {
					this.buffer.append(_message.substring(start, pos));
				}

				// add the parameter value

				this.buffer.append(parameter);

				// set where the next search will start

				start = pos + 2;
			}

			// append the rest if needed

			if (start < _message.length()) {
				this.buffer.append(_message.substring(start));
			}

			// Empty output keeps the original message string instead.
			if (this.buffer.length() == 0) {

				// just copy the string, there will be no params

				this.message = _message;
			}
			else {
				this.message = this.buffer.toString();
			}
		}
	}
}
