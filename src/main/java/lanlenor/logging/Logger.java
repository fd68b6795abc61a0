package lanlenor.logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * There is a global list of loggers indexed by name. If a name is used again, the existing logger
 * is returned.
 */

public class Logger {

	/**
	 * The table of known loggers index by unique name. The static is problematic when using
	 * multiple class loaders, or the code is running inside an application server.
	 */

	private static Map loggers;

	/** Used as a monitor. */

	private static byte[] lock = new byte[0];

	static {

		// the default logger should always be available

		getLogger("lanlenor").setLevel(Level.WARNING);
	}

	/**
	 * Finds a logger by name. If none is found with that name, it creates and returns one. No
	 * properties are set on the created logger, except the name. The lookup is synchronized.
	 * 
	 * @param name
	 * @return Logger with the correct name
	 */

	public static Logger getLogger(String name) {
		// The static block calls this during class initialization, so lock must be initialized
		// above that block. The map is created here on first use.
		Logger result = null;

		// logging occur on multiple threads

		synchronized (lock) {
			if (loggers == null)
				loggers = new java.util.HashMap();
			else
				result = (Logger) loggers.get(name);
			// This branch is also taken right after the map is created. The new logger is stored,
			// so later calls with the same name return this same instance.
			if (result == null) {
				result = new Logger(name);
				loggers.put(name, result);
			}
		}
		return result;
	}

	/**
	 * Finds the library logger by name. If none is found, it creates and returns one.
	 * 
	 * @return Logger with the correct name
	 */

	public static Logger getLogger() {
		// This returns the logger the static block set to WARNING, unless its level has been
		// changed since.
		return getLogger("lanlenor");
	}

	/** The level at which logging occurs. It must be in the range specified in Level */

	private int logLevel = Level.WARNING;

	/** name of the logger */

	private String name;

	/** list of handlers to write output to. */

	private ArrayList handlers;

	/**
	 * @param _name
	 */

	public Logger(String _name) {

		// add a console handler by default

		this.name = _name;
		// Every new logger starts with one console handler. Call clearHandlers() before adding
		// another handler to avoid duplicate console output.
		addHandler(new ConsoleHandler());
	}

	/**
	 * Levels outside the range in Level are ignored.
	 * 
	 * @param level
	 */

	public void setLevel(int level) {
		// Only 0 to 6 (FINEST to SEVERE) is accepted. For example, setLevel(7) leaves the current
		// level unchanged.
		if (level < Level.FINEST || level > Level.SEVERE)
			return;
		this.logLevel = level;
	}

	/**
	 * 
	 * @param msg
	 */

	public void warning(String msg) {
		// A record passes only when the logger's level is at or below WARNING. For example, a
		// logger at INFO (4) emits warnings (5), while one at SEVERE (6) drops them.
		if (this.logLevel > Level.WARNING)
			return;
		log(Level.WARNING, msg);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 */

	public void warning(Class class_, String methodName, String msg) {
		if (this.logLevel > Level.WARNING)
			return;
		log(Level.WARNING, class_, methodName, msg);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param param
	 */

	public Logger warning(Class class_, String methodName, String msg, Object param) {
		// Wrapping the value in an array turns on %s substitution, so a null value is shown as
		// "null". Unlike the other overloads, this one returns the logger for chaining.
		Object[] params = new Object[1];
		params[0] = param;
		warning(class_, methodName, msg, params);
		return this;
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param params
	 */

	public void warning(Class class_, String methodName, String msg, Object[] params) {
		if (this.logLevel > Level.WARNING)
			return;
		log(Level.WARNING, class_, methodName, msg, params);
	}

	/**
	 * 
	 * @param msg
	 */

	public void severe(String msg) {
		// Passing null params keeps msg verbatim, so a literal %s in it is not substituted.
		severe(null, null, msg, null);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 */

	public void severe(Class class_, String methodName, String msg) {
		severe(class_, methodName, msg, null);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param param
	 */

	public void severe(Class class_, String methodName, String msg, Object param) {
		Object[] params = new Object[1];
		params[0] = param;
		severe(class_, methodName, msg, params);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param params
	 */

	public void severe(Class class_, String methodName, String msg, Object[] params) {
		// setLevel never accepts a value above SEVERE, so severe records always pass this check.
		if (this.logLevel > Level.SEVERE)
			return;
		log(Level.SEVERE, class_, methodName, msg, params);
	}

	/**
	 * 
	 * @param msg
	 */

	public void config(String msg) {
		if (this.logLevel > Level.CONFIG)
			return;
		log(Level.CONFIG, msg);
	}

	/**
	 * 
	 * @param msg
	 */

	public void fine(String msg) {
		fine(null, null, msg, null);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 */

	public void fine(Class class_, String methodName, String msg) {
		fine(class_, methodName, msg, null);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param param
	 */

	public void fine(Class class_, String methodName, String msg, Object param) {
		Object[] params = new Object[1];
		params[0] = param;
		fine(class_, methodName, msg, params);
	}

	/**
	 * 
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param params
	 */

	public void fine(Class class_, String methodName, String msg, Object[] params) {
		if (this.logLevel > Level.FINE)
			return;
		log(Level.FINE, class_, methodName, msg, params);
	}

	/**
	 * @param msg
	 */

	public void finer(String msg) {
		if (this.logLevel > Level.FINER)
			return;
		log(Level.FINER, msg);
	}

	/**
	 * @param msg
	 */

	public void finest(String msg) {
		finest(null, null, msg, null);
	}

	/**
	 * @param class_
	 * @param methodName
	 * @param msg
	 */

	public void finest(Class class_, String methodName, String msg) {
		finest(class_, methodName, msg, null);
	}

	/**
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param param
	 */

	public void finest(Class class_, String methodName, String msg, Object param) {
		Object[] params = new Object[1];
		params[0] = param;
		finest(class_, methodName, msg, params);
	}

	/**
	 * @param class_
	 * @param methodName
	 * @param msg
	 * @param params
	 */

	public void finest(Class class_, String methodName, String msg, Object[] params) {
		// FINEST is 0, so this passes only when the logger is set to FINEST.
		if (this.logLevel > Level.FINEST)
			return;
		log(Level.FINEST, class_, methodName, msg, params);
	}

	/**
	 * 
	 * @param level
	 * @param msg
	 */

	private void log(int level, String msg) {
		log(level, null, null, msg);
	}

	/**
	 * 
	 * @param level
	 * @param class_
	 * @param methodName
	 * @param msg
	 */

	private void log(int level, Class class_, String methodName, String msg) {
		log(level, class_, methodName, msg, null);
	}

	private void log(int level, Class class_, String methodName, String msg, Object[] params) {
		// Returning here means no LogRecord is built when no handler is attached, so no sequence
		// number is used up.
		if (this.handlers == null || this.handlers.size() == 0)
			return;

		LogRecord lr = new LogRecord(level, class_, methodName, msg, params);

		// Handlers are called in the order they were added. An exception thrown by one handler
		// stops the handlers after it.
		for (int i = 0; i < handlers.size(); i++) {
			Handler handler = (Handler) handlers.get(i);

			// addHandler accepts null, and such entries are skipped here.
			if (handler != null) {
				handler.publish(lr);
			}
		}
	}

	/**
	 * Add the logging handler to the list. Handlers get notified in FIFO order.
	 */

	public void addHandler(Handler h) {
		if (handlers == null) {
			handlers = new ArrayList();
		}
		// Duplicates are kept, so the same handler added twice publishes each record twice.
		handlers.add(h);
	}

	/**
	 * Clears all the handlers from the logger.
	 */

	public void clearHandlers() {
		if (handlers != null) {
			// This also removes the default console handler. Until another handler is added, log()
			// returns without doing anything.
			handlers.clear();
		}
	}

	/**
	 * @param msg
	 */

	public void info(String msg) {
		if (this.logLevel > Level.INFO)
			return;
		log(Level.INFO, msg);
	}

	/**
	 * @param msg
	 */

	public void info(StringBuffer msg) {
		if (this.logLevel > Level.INFO)
			return;
		log(Level.INFO, msg.toString());
	}

	/**
	 * Log at the INFO level.
	 */

	public void info(Class class_, String methodName, String msg) {
		if (this.logLevel > Level.INFO)
			return;
		log(Level.INFO, class_, methodName, msg);
	}

	/**
	 * Log at the INFO level.
	 */

	public void info(Class class_, String methodName, String msg, Object param) {
		Object[] params = new Object[1];
		params[0] = param;
		info(class_, methodName, msg, params);
	}

	/**
	 * Log at the INFO level.
	 */

	public void info(Class class_, String methodName, String msg, Object[] params) {
		if (this.logLevel > Level.INFO)
			return;
		log(Level.INFO, class_, methodName, msg, params);
	}
}
