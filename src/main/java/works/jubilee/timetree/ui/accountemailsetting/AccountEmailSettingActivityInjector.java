package works.jubilee.timetree.ui.accountemailsetting;

/**
 * The base activity casts its generated component to this type before injecting.
 */
abstract public interface AccountEmailSettingActivityInjector {

    /** Injects the members into the given instance. */
    void injectAccountEmailSettingActivity(AccountEmailSettingActivity self);

}
