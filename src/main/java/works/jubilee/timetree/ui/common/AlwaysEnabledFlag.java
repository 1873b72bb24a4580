/*
 * Supplies a constant flag: provide returns true on every call and reads no state.
 */
package works.jubilee.timetree.ui.common;

public final class AlwaysEnabledFlag {

    public static boolean provide() {
        return true;
    }
}
