/*
 * Declares the call that injects an AccountProfileEditFragment's members.
 */
package works.jubilee.timetree.ui.accountprofileedit;

public interface AccountProfileEditFragmentInjector {
  void injectAccountProfileEditFragment(AccountProfileEditFragment accountProfileEditFragment);
}
