package lanlenor.utils;

import java.io.IOException;
import java.io.InputStream;

public class StreamHelper
{
	/**
	 * Reads the stream to its end. The stream is left open.
	 */
	public static byte[] readAllBytesFromStream(InputStream stream) throws IOException
	{
		return stream.readAllBytes();
	}
}
