package lanlenor;

import lanlenor.interfaces.IPage;

/*=========================================================================*/
/**
 * The base class for everything that can be placed directly onto a page
 */
public abstract class Block extends ObjectWithAttributes implements Cloneable {
    protected static int UNFORMATTED = -1;  
    protected boolean hasDynamicContent;   // whether this objects contents
                                           // are dependent on the page

    private boolean multiUse = false;
    protected int formattedToWidth;

    /*-----------------------------------------------------------------------*/
    public Block() {
        this.formattedToWidth = UNFORMATTED;
        
    }
    
    /*-----------------------------------------------------------------------*/
    public void formatToWidth(int mps, IPage ipage) {
        // if this object was already formatted to this width
        // and it is not multi-use then return without doing anything.
        //
        if ((formattedToWidth == mps) && (!isMultiUse())) { 
            return;
        }

        formatToWidthImpl(mps, ipage);
        formattedToWidth = mps;
    }
    
    /*-----------------------------------------------------------------------*/
    public abstract void formatToWidthImpl(int mps, IPage ipage); 

    /*-----------------------------------------------------------------------*/
    // Overridden by blocks that keep layout state which has to be cleared.
    public void reset() {
        
    }

    /*-----------------------------------------------------------------------*/
    public abstract void clearContent();
    
    /*-----------------------------------------------------------------------*/
    public abstract void addObjectsToPage(IPage ipage);
    
    /*-----------------------------------------------------------------------*/
    //  Note this method is part of the workflow to lay out items on a page
    //  Is there actual content in this object or it is it just whitespace/
    //  paddings/background/etc...
    public abstract boolean willAnyContentFitIn(int height);

    /*-----------------------------------------------------------------------*/
    /**
    shrink this block so that content fits in the specified height.  All content
    that can not fit is returned in a new Block object as an overflow
    @param height the height to shrink too
    @param allowSplit true if this block should split up any content that is as large
    as the specified height
    @return the overflow (the new Block that contains the overflow content)
    **/
    public abstract Block shrinkAndReturnOverflow(int height, boolean allowSplit);
    
    /*-----------------------------------------------------------------------*/
    public Object clone()
    {
        return super.clone();
    }
    
    /*-----------------------------------------------------------------------*/
    public void setMultiUse(boolean bMultiUse) {
        multiUse = bMultiUse;
    }    
    
    /*-----------------------------------------------------------------------*/
    public boolean isMultiUse() {
        return multiUse;
    }
    
    /*-----------------------------------------------------------------------*/
    public boolean hasDynamicContent() {
        return hasDynamicContent; 
    }
    
    /*-----------------------------------------------------------------------*/
    public boolean hasAbsoluteYPosition() {
        return area.isAbsoluteYSet();
    }
    
    /*-----------------------------------------------------------------------*/
    /**
    Only call this if you are the engine 
    **/
    public void forceFormatToWidthToBeCalled() {
        formattedToWidth = UNFORMATTED;
    }
      
}
