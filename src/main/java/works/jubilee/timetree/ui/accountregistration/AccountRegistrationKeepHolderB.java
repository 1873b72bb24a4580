package works.jubilee.timetree.ui.accountregistration;

/**
 * Refers to AccountRegistrationViewModel both by type and by fully qualified name. Both must change
 * together if it moves.
 */
public final class AccountRegistrationKeepHolderB {
	static AccountRegistrationViewModel keepFieldType;
	public static String lazyClassKeyName = "works.jubilee.timetree.ui.accountregistration.AccountRegistrationViewModel";
}
