package lanlenor.logging;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import lanlenor.common.Bytes;
import lanlenor.common.LANLENORException;

/**
 * A utility class to write to a file.
 */

public class FileHandler extends Handler {

	private boolean append = true;
	private Formatter formatter = new TextFormatter();
	private BufferedOutputStream os;
	private boolean flushEveryRecord = true;

	/**
	 * Creates a new instance.
	 */

	public FileHandler(String fileName) {
		try {
			// The file is opened in append mode, so earlier log contents are kept. A failure to
			// open is rethrown as LANLENORException.
			os = new BufferedOutputStream(new FileOutputStream(fileName, append));
		}
		catch (IOException e) {
			throw new LANLENORException(e);
		}
	}
	
	public FileHandler(String fileName, boolean _flushEveryRecord) {
		this(fileName);
		flushEveryRecord = _flushEveryRecord;
	}

	/**
	 * @param lr null leads to a no-op
	 */

	public void publish(LogRecord lr) {
		if (lr == null || formatter == null)
			return;
		try {
			byte[] bytes = formatter.format(lr).getBytes();
			os.write(bytes);
			os.write(Bytes.CR);
			// With flushing turned off, records can stay in the buffer until close() flushes them.
			if (flushEveryRecord)
				os.flush();
		}
		catch (IOException e) {
			throw new LANLENORException(e);
		}
	}
	
	public void close() {
		if (os != null) {
			try {
				// Flushes any buffered records before closing the stream, which is closed even when
				// the flush fails.
				try {
					os.flush();
				}
				finally {
					os.close();
				}
			}
			catch (IOException e) {
				throw new LANLENORException(e);
			}
		}
	}
}
