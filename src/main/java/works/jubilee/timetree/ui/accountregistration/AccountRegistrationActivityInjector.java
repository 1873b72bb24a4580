/*
 * Declares the injection call BaseAccountRegistrationActivity makes on its generated component.
 */
package works.jubilee.timetree.ui.accountregistration;

public interface AccountRegistrationActivityInjector {
    void injectAccountRegistrationActivity(AccountRegistrationActivity activity);
}
