/*
 * Holds one flag, and its provide() method always returns true.
 */
package works.jubilee.timetree.ui.accountregistration;

public final class AccountRegistrationFeatureFlags {
    public static boolean provide() {
        return true;
    }
}
