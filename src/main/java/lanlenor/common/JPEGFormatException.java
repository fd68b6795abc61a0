package lanlenor.common;

/**
  * The JPEGFormatException exception is thrown when the JPEG image file
  * cannot be parsed as a valid JPEG format file
  ***************/



public class JPEGFormatException extends LANLENORException {

	public String fileName;
	
    public JPEGFormatException(String message)
    {
        super(message);
    }

    public JPEGFormatException(String file, String message)
    {
  		super(message);
  		fileName = file; 
    }
    
    

	/**
	 * Prefixes "File:<name> " only when the two-argument constructor supplied a non-null name.
	 */
	public String getMessage()
	{
  		if (fileName != null) {
  			return("File:" + fileName + " " + super.getMessage()
  			); 
  		} else {
  			return super.getMessage();
    	}
    }

   
}
