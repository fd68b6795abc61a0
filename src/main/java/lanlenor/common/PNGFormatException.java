/*
 * Carries a PNG format error, and getMessage prefixes the message with the file name when one is
 * given.
 */
package lanlenor.common;

public class PNGFormatException extends LANLENORException
{
	public String fileName;

	public PNGFormatException( String _fileName, String message )
	{
		super( message );
		fileName = _fileName;
	}

	public String getMessage()
	{
		if ( fileName != null )
		{
			return "File:" + fileName + " " + super.getMessage();
		}
		else
		{
			return super.getMessage();
		}
	}
}
