package works.jubilee.timetree.ui.accountregistration;

/**
 * Refers to J both by type and by fully qualified name. Both must change together if J moves.
 */
public final class AccountRegistrationKeepHolderB {
	static J keepFieldType;
	public static String lazyClassKeyName = "works.jubilee.timetree.ui.accountregistration.J";
}
