/*
 * Supplies a constant flag: provide() always returns true, without taking input.
 */
package works.jubilee.timetree.ui.eventedit;

public final class FlagProvider {
    public static boolean provide() {
        return true;
    }
}
