/*
 * Supplies a constant flag value: provide() always returns true.
 */
package works.jubilee.timetree.ui.timezonepicker;

public final class DefaultFlagProvider {

    public static boolean provide() {
        return true;
    }
}
