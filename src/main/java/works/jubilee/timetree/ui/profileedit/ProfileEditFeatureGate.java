/*
 * A gate check that always returns true, so callers always proceed.
 */
package works.jubilee.timetree.ui.profileedit;

public final class ProfileEditFeatureGate {
    public static boolean provide() {
        return true;
    }
}
