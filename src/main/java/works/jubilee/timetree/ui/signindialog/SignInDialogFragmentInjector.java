/*
 * Implemented by the fragment component so that HiltSignInDialogFragment can inject a
 * SignInDialog.
 */
package works.jubilee.timetree.ui.signindialog;

// !!! 注意 修改禁止 !!!
public interface SignInDialogFragmentInjector {
  void injectSignInDialogFragment(SignInDialog signInDialogFragment);
}
