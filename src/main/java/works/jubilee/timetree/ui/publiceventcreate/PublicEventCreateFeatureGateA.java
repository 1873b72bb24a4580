/*
 * Always returns true, so this gate never blocks its caller.
 */
package works.jubilee.timetree.ui.publiceventcreate;

public final class PublicEventCreateFeatureGateA {
    public static boolean provide() {
        return true;
    }
}
