/*
 * Declares the one method that injects an AccountRegistrationFragment's dependencies.
 */
package works.jubilee.timetree.ui.accountregistration;

public interface AccountRegistrationFragmentComponent {

    void injectAccountRegistrationFragment(AccountRegistrationFragment accountRegistrationFragment);
}
