/*
 * Declares no members, so all of its behaviour comes from TableWhichCanBeReset; only the type
 * differs.
 */
package lanlenor.tables;

public class PageHeader extends TableWhichCanBeReset{

}
