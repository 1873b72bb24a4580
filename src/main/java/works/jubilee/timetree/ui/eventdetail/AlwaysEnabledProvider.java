/*
 * Static boolean source whose provide() returns true on every call.
 */
package works.jubilee.timetree.ui.eventdetail;

public final class AlwaysEnabledProvider {
    public static boolean provide() {
        return true;
    }
}
