/*
 * Injection entry point the forgot-password fragment base casts its component to.
 */
package works.jubilee.timetree.ui.accountforgotpassword;

public interface AccountForgotPasswordFragmentInjector {
  void injectAccountForgotPasswordFragment(
      AccountForgotPasswordFragment fragment);
}
