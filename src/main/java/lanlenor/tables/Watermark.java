/*
 * A resettable table type that adds nothing to TableWhichCanBeReset.
 */
package lanlenor.tables;

public class Watermark extends TableWhichCanBeReset
{
}
