package works.jubilee.timetree.ui.accountleave;

/**
 * The base fragment casts its generated component to this type to inject AccountLeaveFragment.
 */
abstract public interface AccountLeaveFragmentInjector {

    /** Injects the members into the given instance. */
    void injectAccountLeaveFragment(AccountLeaveFragment self);

}
