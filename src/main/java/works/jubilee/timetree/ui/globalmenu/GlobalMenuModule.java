/*
 * Offers one static method, provide, which always returns true.
 */
package works.jubilee.timetree.ui.globalmenu;

public final class GlobalMenuModule {
    public static boolean provide() {
        return true;
    }
}
