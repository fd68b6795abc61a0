package lanlenor.text;

/**
 * The <fo:character> tag representing a Newline
 * Ignoring the "lf-area" attribute
 * 
 *  
 */
public class HardLineBreakInline extends LineBreakInline {}
