/*
 * Declares the injection call BaseAccountRegistrationFragment makes on its generated component.
 */
package works.jubilee.timetree.ui.accountregistration;

public interface AccountRegistrationFragmentInjector {
    void injectAccountRegistrationFragment(AccountRegistrationFragment fragment);
}
