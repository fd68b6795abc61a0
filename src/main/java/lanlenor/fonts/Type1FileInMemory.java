package lanlenor.fonts;

import java.io.File;
import java.io.FileReader;

import lanlenor.common.LANLENORException;

/*
 * Class to hold a font file read into memory.
 */

public class Type1FileInMemory
{
    private byte[] data_;
    private char[] characters_;

    /**
     * Reads the whole file as characters with the platform default charset. Any failure is wrapped
     * in LANLENORException.
     */
    void load(String fileName)
    {
        try
        {
            File file = new File(fileName);

            data_ = new byte[ (int )file.length() ];
            FileReader fr = new FileReader( file);
            // Sized by byte length. A single read may fill fewer chars, and unfilled slots stay
            // '\0'.
            characters_ = new char[ (int )file.length() ];
            fr.read(characters_);

            fr.close();
            System.out.println("**length of buffer is:" + characters_.length);
        }
        catch(Exception e)
        {
            throw new LANLENORException(e);
        }
    }

    public byte[] getData()
    {
        return(data_);
    }
    public char[] getCharacters()
    {
        return(characters_);
    }

}
