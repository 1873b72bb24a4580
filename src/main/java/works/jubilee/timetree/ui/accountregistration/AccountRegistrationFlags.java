/*
 * Holds one static switch; provide takes no input and always returns true.
 */
package works.jubilee.timetree.ui.accountregistration;

public final class AccountRegistrationFlags {
	public static boolean provide() {
		return true;
	}
}
