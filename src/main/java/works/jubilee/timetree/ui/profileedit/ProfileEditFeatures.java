/*
 * Exposes one flag: provide() returns true on every call.
 */
package works.jubilee.timetree.ui.profileedit;

public final class ProfileEditFeatures {
    public static boolean provide() {
        return true;
    }
}
