package lanlenor.fonts;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import lanlenor.common.LANLENORException;

/*
 * Class to hold a font file read into memory.
 */

public class Type1FileInMemory
{
    private byte[] data_;
    private char[] characters_;

    /**
     * Reads the whole file as bytes, and as characters with one character per byte (Latin-1). Any
     * failure is wrapped in LANLENORException.
     */
    void load(String fileName)
    {
        try
        {
            data_ = Files.readAllBytes(Paths.get(fileName));
            characters_ = new String(data_, StandardCharsets.ISO_8859_1).toCharArray();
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
