/*
 * Holds a 256 by 256 table of kerning values for character pairs, with codes 0 to 255. Lookups
 * outside that range return 0 and writes outside it are ignored. Each clone gets its own copy of
 * the table.
 */
package lanlenor.fonts;

public abstract class FontWithKerningMap extends Font implements Cloneable
{

    // ----------------------------------------------------------------------->>
    // Kerning Data
    // ----------------------------------------------------------------------->>
    protected short[][] kerningData=new short[256][256];

    public int getKerningX(char c1,char c2)
    {
        // For example, 'A' (65) paired with an em dash (8212) returns 0.
        if(((c1<0) || (c1>255)) || ((c2<0) || (c2>255)))
        {
            return(0);
        }
        return(kerningData[c1][c2]);
    }

    public void setKerningX(char c1,char c2,int value)
    {
        if(((c1<0) || (c1>255)) || ((c2<0) || (c2>255)))
        {
            return;
        }
        // The value is narrowed to short, so 40000 is stored as -25536.
        kerningData[c1][c2]=(short )value;
    }

    // ----------------------------------------------------------------------->>
    // End Kerning Data
    // ----------------------------------------------------------------------->>
    public Object clone()
    {
        // the clone gets its own kerning table
        FontWithKerningMap clone=(FontWithKerningMap )super.clone();
        // Copying the outer array alone would leave the rows shared, so each row is cloned
        // separately.
        clone.kerningData=new short[256][];
        for(int i=0;i<256;i++)
        {
            clone.kerningData[i]=kerningData[i].clone();
        }
        return clone;
    }
}
