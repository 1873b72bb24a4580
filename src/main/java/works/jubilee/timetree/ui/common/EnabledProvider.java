/*
 * Supplies a constant switch: provide() returns true on every call.
 */
package works.jubilee.timetree.ui.common;

public final class EnabledProvider {

    public static boolean provide() {
        return true;
    }
}
