/*
 * Holds a flag whose provide() always returns true.
 */
package works.jubilee.timetree.ui.publiceventcreate;

public final class PublicEventCreateFlags {
    public static boolean provide() {
        return true;
    }
}
