/*
 * Maps font names to font objects for one document. The constructor registers a clone of each of
 * the fourteen standard Type 1 fonts under its lowercase name. getFont looks names up
 * case-insensitively. An empty or unknown name gets one shared Helvetica clone, and an unknown
 * name is also recorded against that clone. makeTTFont and makeType1Font parse a font file once
 * into a static cache that every factory shares, guarded by a static lock, and then register a
 * per-factory clone under the given name.
 */
package lanlenor.fonts;

import java.util.HashMap;
import java.util.Map;

import lanlenor.ObjectWithAttributes;
import lanlenor.common.Errors;
import lanlenor.common.LANLENORException;
import lanlenor.fonts.generated.Courier;
import lanlenor.fonts.generated.CourierBold;
import lanlenor.fonts.generated.CourierBoldOblique;
import lanlenor.fonts.generated.CourierOblique;
import lanlenor.fonts.generated.Helvetica;
import lanlenor.fonts.generated.HelveticaBold;
import lanlenor.fonts.generated.HelveticaBoldOblique;
import lanlenor.fonts.generated.HelveticaOblique;
import lanlenor.fonts.generated.Symbol;
import lanlenor.fonts.generated.TimesBold;
import lanlenor.fonts.generated.TimesBoldItalic;
import lanlenor.fonts.generated.TimesItalic;
import lanlenor.fonts.generated.TimesRoman;
import lanlenor.fonts.generated.ZapfDingbats;
import lanlenor.interfaces.IFont;
import lanlenor.interfaces.IFontFactory;
import lanlenor.logging.Logger;
import lanlenor.truetype.TTFFileReader;

class FontFactory implements IFontFactory
{
    // all static fonts should only be created once
    // to avoid massive overhead!
    private final static Font COURIER = new Courier();
    /**
     * None of these static originals is ever put in a map or returned; fallback and every map
     * entry are clones made from them.
     */
    private final static Font COURIERBOLD = new CourierBold();
    private final static Font COURIERITALIC = new CourierOblique();
    private final static Font COURIERBOLDITALIC = new CourierBoldOblique();
    private final static Font HELVETICA = new Helvetica();
    private final static Font HELVETICABOLD = new HelveticaBold();
    private final static Font HELVETICAITALIC = new HelveticaOblique();
    private final static Font HELVETICABOLDITALIC = new HelveticaBoldOblique();
    private final static Font TIMES = new TimesRoman();
    private final static Font TIMESBOLD = new TimesBold();
    private final static Font TIMESITALIC = new TimesItalic();
    private final static Font TIMESBOLDITALIC = new TimesBoldItalic();
    private final static Font ZAPF = new ZapfDingbats();
    private final static Font SYMBOL = new Symbol();

    /**
     * One Helvetica clone per factory, which is also the factory's helvetica entry. Every
     * unresolved or failed name maps to this same object, so the document writes one Helvetica
     * font, and a change made through one such name shows under all of them.
     */
    private Font fallback=(Font )HELVETICA.clone();

    /**
     * Per-factory counter starting at zero; see getNextFontNumber.
     */
    private int fontNumberSource_;
    /**
     * Keys are lowercased font names and values are IFont objects. Several keys can point at the
     * same fallback object.
     */
    private Map map=new HashMap();

    /**
     * Constructor.
     */
    public FontFactory()
    {
        super();

        try
        {
            // Any exception here is printed and not rethrown, so construction still completes,
            // possibly with only some standard fonts registered.
            addAllType1Fonts();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Gets the next different font number.
     *
     * @return The id.
     */
    public int getNextFontNumber()
    {
        // Post-increment, so a new factory returns 0, then 1, then 2.
        return fontNumberSource_++;
    }

    /**
     * Gets a named font.
     *
     * @param fontName The font name
     *
     * @return The font
     */
    public IFont getFont(String fontName)
    {
        IFont result=null;

        // Null, empty and whitespace-only names such as "  " get the fallback without being
        // cached. The name is trimmed only for this test.
        if((fontName==null) || (fontName.trim().length()==0))
        {
            Logger.getLogger("lanlenor").warning(FontFactory.class,"getFont",Errors.ERR_210_BAD_FONT_NAME,fallback.getBaseFont().getValue());

            result=fallback;
        }
        else
        {
            // Lowercasing makes "Times-Bold" find the "times-bold" entry. The key is not trimmed,
            // so " times" is treated as an unknown name.
            result=(IFont )map.get(fontName.toLowerCase());

            if(result==null)
            {
                Object[] params={fontName,fallback.getBaseFont().getValue()};

                Logger.getLogger("lanlenor").warning(FontFactory.class,"getFont",Errors.ERR_211_FONT_NOT_DEFINED,params);

                result=fallback;
                // Caches the fallback under the unknown name, so later lookups of that name return
                // it without logging the warning again.
                map.put(fontName.toLowerCase(),result);
            }
        }

        return result;
    }
    /**
     * Adds clones of the standard Type 1 fonts to our mappings under their names.
     */

    private void addAllType1Fonts()
    {
        // Each standard name gets its own clone rather than the static instance. Helvetica is the
        // exception: its entry is the fallback object itself.
        map.put(Type1FontNames.COURIER.toLowerCase(),COURIER.clone());
        map.put(Type1FontNames.COURIERB.toLowerCase(),COURIERBOLD.clone());
        map.put(Type1FontNames.COURIERI.toLowerCase(),COURIERITALIC.clone());
        map.put(Type1FontNames.COURIERBI.toLowerCase(),COURIERBOLDITALIC.clone());
        map.put(Type1FontNames.HELV.toLowerCase(),fallback);
        map.put(Type1FontNames.HELVB.toLowerCase(),HELVETICABOLD.clone());
        map.put(Type1FontNames.HELVI.toLowerCase(),HELVETICAITALIC.clone());
        map.put(Type1FontNames.HELVBI.toLowerCase(),HELVETICABOLDITALIC.clone());
        map.put(Type1FontNames.TIMES.toLowerCase(),TIMES.clone());
        map.put(Type1FontNames.TIMESB.toLowerCase(),TIMESBOLD.clone());
        map.put(Type1FontNames.TIMESI.toLowerCase(),TIMESITALIC.clone());
        map.put(Type1FontNames.TIMESBI.toLowerCase(),TIMESBOLDITALIC.clone());
        map.put(Type1FontNames.ZAPF.toLowerCase(),ZAPF.clone());
        map.put(Type1FontNames.SYMBOL.toLowerCase(),SYMBOL.clone());

    }

    /**
     * Gets a named IFont.
     *
     * @param source The font source.
     *
     * @return The font
     */
    public IFont getFont(ObjectWithAttributes source)
    {
        // A missing "font-name" attribute that comes back as null takes the fallback path in
        // getFont.
        String fontName=source.getString("font-name");

        return getFont(fontName);
    }

    /**
     * Static, so every factory synchronizes on this one object around TTMap.
     */
    public final static byte[] lock=new byte[0];
    /**
     * Holds the parsed file fonts for all factories, keyed by the long name built in makeTTFont or
     * makeType1Font. Only clones of these leave the cache.
     */
    private final static Map TTMap = new HashMap();

    /**
     * Adds a named TrueType font.
     *
     * @param name The font name
     * @param filename The file name
     * @param embed The embed flag
     * @param unicode The unicode flag
     */
    public void makeTTFont(String name,String filename,boolean embed,boolean unicode)
    {
        // With a null name or filename nothing is registered, so a later getFont of that name
        // falls back to Helvetica.
        if (filename == null || name == null)
            return;

        synchronized(lock)
        {
            // For example, file "a.ttf" with embed true and unicode false gives
            // "truetype-a.ttf-true-false". The same file with other flags is parsed and cached
            // separately.
            String longFontName="truetype-"+filename+"-"+embed+"-"+unicode;
            IFont ttfont=(IFont )TTMap.get(longFontName);

            if(ttfont != null)
            {
                IFont clone = (IFont )((Font )ttfont).clone();
                // Replaces any earlier entry under this name, including a fallback that getFont
                // cached for it.
                map.put(name.toLowerCase(),clone);
            }
            else
            {
                 TTFFileReader reader=new TTFFileReader();

                try
                {
                    reader.load(filename,embed);

                    IFont readFont=null;

                    // The unicode flag alone chooses which reader method builds the font.
                    if(unicode==false)
                    {
                        readFont=reader.makeNonUnicodeFont();
                    }
                    else
                    {
                        readFont=reader.makeUnicodeFont();
                    }

                    TTMap.put(longFontName,readFont);

                    IFont clone = (IFont )((Font )readFont).clone();
                    map.put(name.toLowerCase(),clone);
                }
                catch(LANLENORException e)
                {

                    // A LANLENORException logs its message and then the load failure; any other
                    // exception logs only the load failure. Both map the name to the fallback and
                    // cache nothing in TTMap, so the next call for this file tries to load it
                    // again.
                    Logger.getLogger("lanlenor").warning(FontFactory.class,"makeTTFont",Errors.ERR_500_CAUGHT_EXCEPTION,e.getMessage());

                    Object[] params={name,filename,fallback.getBaseFont().getValue()};

                    Logger.getLogger("lanlenor").warning(FontFactory.class,"makeTTFont",Errors.ERR_212_LOAD_FAILED,params);

                    map.put(name.toLowerCase(),fallback);
                }
                catch(Exception e)
                {
                    Object[] params={name,filename,fallback.getBaseFont().getValue()};

                    Logger.getLogger("lanlenor").warning(FontFactory.class,"makeTTFont",Errors.ERR_212_LOAD_FAILED,params);

                    map.put(name.toLowerCase(),fallback);
                }
            }

        } // end synchronized
    }

    /**
     * Adds a named Type1 font.
     *
     * @param name The font name
     * @param filename The file name
     * @param embed The embed flag
     */
    public void makeType1Font(String name,String filename,boolean embed)
    {
        if (filename == null || name == null)
            return;

        synchronized(lock)
        {
            // For example, "f.pfb" with embed false gives "type1-f.pfb-false". The "type1-" prefix
            // keeps these keys apart from TrueType keys in the shared TTMap.
            String longFontName="type1-"+filename+"-"+embed;
            IFont ttfont=(IFont )TTMap.get(longFontName);

            if(ttfont != null)
            {
                IFont clone = (IFont )((Font )ttfont).clone();
                map.put(name.toLowerCase(),clone);
            }
            else
            {
                EmbeddedType1FontReader reader=new EmbeddedType1FontReader();

                try
                {
                    reader.load(filename,embed);

                    IFont readFont=null;

                    // Type 1 files always go through the non-Unicode path; this method has no
                    // unicode flag.
                    readFont=reader.makeNonUnicodeFont();

                    TTMap.put(longFontName,readFont);

                    IFont clone = (IFont )((Font )readFont).clone();
                    map.put(name.toLowerCase(),clone);

                }
                catch(LANLENORException e)
                {
                    // Unlike makeTTFont, this method also prints the stack trace before logging.
                    e.printStackTrace();

                    Logger.getLogger("lanlenor").warning(FontFactory.class,"makeType1Font",Errors.ERR_500_CAUGHT_EXCEPTION,e.getMessage());

                    Object[] params={name,filename,fallback.getBaseFont().getValue()};

                    Logger.getLogger("lanlenor").warning(FontFactory.class,"makeType1Font",Errors.ERR_213_LOAD_FAILED,params);

                    map.put(name.toLowerCase(),fallback);
                }
                catch(Exception e)
                {
                    Object[] params={name,filename,fallback.getBaseFont().getValue()};

                    Logger.getLogger("lanlenor").warning(FontFactory.class,"makeType1Font",Errors.ERR_212_LOAD_FAILED,params);

                    map.put(name.toLowerCase(),fallback);
                }
            }

        } // end synchronized
    }
}
