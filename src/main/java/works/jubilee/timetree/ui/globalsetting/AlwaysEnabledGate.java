/*
 * Static gate whose provide method returns true on every call.
 */
package works.jubilee.timetree.ui.globalsetting;

public final class AlwaysEnabledGate {
    public static boolean provide() {
        return true;
    }
}
