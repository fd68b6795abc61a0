package lanlenor.common;

/**
 exception raised during pagination
 */
public class PaginationException extends LANLENORException
{
	/**
	 create an exception with a possible child exception
	 @param _child  the child exception
	 */
	public PaginationException( Throwable _child )
	{
		// The message is built from the child's class name and message; see LANLENORException.
		super( _child );
	}


	/**
	 create an exception with a descriptive string
	 @param message  message
	 */
	public PaginationException( String message )
	{
		super(  message );
	}

}
