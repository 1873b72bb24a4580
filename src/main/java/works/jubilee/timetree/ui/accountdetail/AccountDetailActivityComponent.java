/*
 * Injection entry point that fills an AccountDetailActivity's dependencies.
 */
package works.jubilee.timetree.ui.accountdetail;

public interface AccountDetailActivityComponent {
  void injectAccountDetailActivity(AccountDetailActivity activity);
}
