/*
 * Injection entry point that fills an AccountDetailFragment's fields.
 */
package works.jubilee.timetree.ui.accountdetail;

public interface AccountDetailFragmentComponent {
  void injectAccountDetailFragment(AccountDetailFragment fragment);
}
