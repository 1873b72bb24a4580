package works.jubilee.timetree.ui.accountforgotpassword;

/**
 * The base activity casts its generated component to this type before injecting.
 */
abstract public interface AccountForgotPasswordActivityInjector {

    /** Injects the members into the given instance. */
    void injectAccountForgotPasswordActivity(AccountForgotPasswordActivity self);

}
