package lanlenor.images;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import lanlenor.common.Errors;
import lanlenor.external.ImageXObject;
import lanlenor.logging.Logger;
import lanlenor.renderer.RenderingContext;
import lanlenor.utils.StreamHelper;

public class ImageLoader
{
    /**
     * Load the image found at the given file name or http URL. Note that
     * the loader determines the file type rather than the file extension
     * so the file extension is irrelevant
     */
    
    public ImageXObject load(RenderingContext rc, 
      String fileName)
    {
        // warning if the file-name is null or empty
        if(fileName == null || (fileName.trim().length() == 0))
        {
            Logger.getLogger("lanlenor").warning(
                ImageLoader.class, "load", Errors.ERR_250_BAD_IMAGE_TAG );
             return null;
        }          
        byte[] data = null;
        // Allow the file name to be an http URL
        if(fileName.startsWith("http://") || fileName.startsWith("https://"))
        {
            try
            {
                URL url = new URL(fileName);
                try (InputStream dis = url.openStream()) {
                    data = StreamHelper.readAllBytesFromStream(dis);
                }
            }
            catch(IOException ex)
            {
                Logger.getLogger("lanlenor").warning(
                    ImageLoader.class, "load", 
                    Errors.ERR_201_IMAGE_FILE_MISSING, fileName);
                return null;
            }
        }
        else
        {
            File file = new File(fileName);
            // warning with code 201 when the file does not exist
            // and return a null object
            if(!file.exists())
            {
                Logger.getLogger("lanlenor").warning( 
                    ImageLoader.class, "load", 
                    Errors.ERR_201_IMAGE_FILE_MISSING, fileName);
                 return null;
            }
        
              //read all bytes for the file
            try
            {
                data = StreamHelper.readAllBytesFromStream( 
                      new FileInputStream( fileName ) );
            }
            catch(IOException ex) 
            {
               Logger.getLogger("lanlenor").warning(  
                   ImageLoader.class, "load", 
                   Errors.ERR_201_IMAGE_FILE_MISSING, fileName);
               return null;
            }
         }
         // pick a loader from the magic number at the start of the data
         BaseImageLoader loader = null;
         if(JPEGImageLoader.supports(data))
         {
            loader = new JPEGImageLoader(data, fileName);
         }
         else if(PNGImageLoader.supports(data))
         {
            loader = new PNGImageLoader(data, fileName);
         }
         else if(GIFImageLoader.supports(data))
         {
            loader = new GIFImageLoader(data, fileName);
         }
         // loader is not null when a JPEG, PNG or GIF file was found
         if(loader != null)
         {
            ImageXObject result = loader.Load(rc);
            if(result != null)
                return result;
            /**
             * if the load(rc) returns null it means the error was encountered 
             * in the Load process. So attempt one more time via a different
             * image-loader.
             */
            if(loader instanceof JPEGImageLoader)
            {
               // Attempting to load a progressive JPEG
               loader = new JPEGImageLoaderProgressive(data, fileName);
                result = loader.Load(rc);
            }
            return result;
         }
         
         // Generate a severe message if no loader is found
         Logger.getLogger("lanlenor").severe(  
             getClass(), "load", 
             Errors.ERR_251_BAD_IMAGE_DATA, fileName);
         return null;
    }
}
