package lanlenor.interfaces;

/**
 * Denotes an object or a PDF object whose data should be written to a PDF file
 * using an IObjectNumberer.
 * 
 * 
 */
public interface IRenderUsingObjectNumberer
{}
