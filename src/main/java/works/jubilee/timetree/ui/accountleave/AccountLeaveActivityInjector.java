package works.jubilee.timetree.ui.accountleave;

/**
 * The base activity casts its generated component to this type before injecting.
 */
abstract public interface AccountLeaveActivityInjector {

    /** Injects the members into the given instance. */
    void injectAccountLeaveActivity(AccountLeaveActivity self);

}
