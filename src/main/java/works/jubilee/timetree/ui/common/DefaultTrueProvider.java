/*
 * Supplies a constant true value through a static method.
 */
package works.jubilee.timetree.ui.common;

public final class DefaultTrueProvider {

    public static boolean provide() {
        return true;
    }
}
