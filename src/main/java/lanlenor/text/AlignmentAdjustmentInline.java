package lanlenor.text;

/**
 * The <fo:alignment-adjustment> tag
 * This is not implemented yet.
 *
 */
public class AlignmentAdjustmentInline extends Inline {

}
