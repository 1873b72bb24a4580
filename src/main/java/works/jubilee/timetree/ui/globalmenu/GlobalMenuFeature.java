/*
 * provide always returns true; nothing is read or stored to decide it.
 */
package works.jubilee.timetree.ui.globalmenu;

public final class GlobalMenuFeature {
    public static boolean provide() {
        return true;
    }
}
