package lanlenor.common;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 super class for all lanlenor exceptions
 */
public class LANLENORException extends RuntimeException
{
	private Throwable child;

	/**
	 create an exception with a possible child exception
	 @param _child  the child exception
	 */
	public LANLENORException( Throwable _child )
	{
		// A null child throws NullPointerException here. A child with a null message gives, for
		// example, "java.io.IOException null".
		super( _child.getClass().getName() + " " + _child.getMessage() );
		child = _child;
	}


	/**
	 create an exception with a descriptive string
	 @param message  message
	 */
	public LANLENORException( String message )
	{
		// This constructor leaves the child null, so hasChild returns false.
		super(  message );
	}


	/**
	 gets the child exception
	 @return  the child exception
	 */
	public Throwable getException( )
	{
		return child;
	}


	/**
	 does an exception have a child
	 @return  true if the child exception is not null
	 */
	public boolean hasChild()
	{
		return null != child;
	}


	/**
	 gets the child exception
	 @return  the child exception
	 */
	public Throwable getChild( )
	{
		// This returns the same field as getException.
		return child;
	}


	/**
	 prints to standard error the exception's stack
	 */
	public void printStackTrace()
	{
		// Throwable's printStackTrace() goes through printStackTrace(PrintStream) below, which
		// prints the child's stack first, then this exception's own stack.
		super.printStackTrace();
	}


	/**
	 prints to the output stream the exception's stack
	 @param stream  print stream
	 */
	public void printStackTrace( PrintStream stream )
	{
		// The order is the same as in printStackTrace(), and both go to the given stream.
		if ( child != null )
		{
			child.printStackTrace( stream );
		}
		super.printStackTrace( stream );
	}


	/**
	 prints to the writer the exception's stack
	 @param writer  the writer
	 */
	public void printStackTrace( PrintWriter writer )
	{
		if ( child != null )
		{
			child.printStackTrace( writer );
		}
		super.printStackTrace( writer );
	}
}
