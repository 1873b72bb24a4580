/*
 * Declares an empty final class with no members.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

public final class NorroTiaDetailHelper {
}
