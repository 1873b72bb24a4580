/*
 * Declares the one method that injects an AccountProfileEditFragment's dependencies.
 */
package works.jubilee.timetree.ui.accountprofileedit;

public interface AccountProfileEditFragmentComponent {

    void injectAccountProfileEditFragment(AccountProfileEditFragment accountProfileEditFragment);
}
