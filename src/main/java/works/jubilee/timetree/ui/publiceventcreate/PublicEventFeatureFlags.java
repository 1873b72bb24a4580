/*
 * Feature switch whose provide method always returns true, unconditionally.
 */
package works.jubilee.timetree.ui.publiceventcreate;

public final class PublicEventFeatureFlags {
    public static boolean provide() {
        return true;
    }

}
