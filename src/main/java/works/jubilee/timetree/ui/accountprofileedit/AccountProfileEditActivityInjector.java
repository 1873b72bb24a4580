/*
 * Declares the call that injects an AccountProfileEditActivity's members.
 */
package works.jubilee.timetree.ui.accountprofileedit;

public interface AccountProfileEditActivityInjector {
  void injectAccountProfileEditActivity(AccountProfileEditActivity accountProfileEditActivity);
}
