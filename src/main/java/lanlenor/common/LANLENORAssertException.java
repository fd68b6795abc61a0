package lanlenor.common;

/**
 exception for lanlenor internal asserts
 */
public class LANLENORAssertException extends LANLENORException
{

	/**
	 create an assert exception with a possible child exception
	 @param _child  the child exception
	 */
	public LANLENORAssertException( Throwable _child )
	{
		// As in LANLENORException, the message is built from the child, so the child must not be
		// null.
		super( _child );
	}


	/**
	 create an assert exception with a descriptive string
	 @param message  assert message
	 */
	public LANLENORAssertException( String message )
	{
		super( message );
	}
}
