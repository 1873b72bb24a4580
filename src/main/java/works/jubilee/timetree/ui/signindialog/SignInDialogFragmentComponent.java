/*
 * Injection entry point that the sign-in dialog base calls once on attach.
 */
package works.jubilee.timetree.ui.signindialog;

public interface SignInDialogFragmentComponent {
  void injectSignInDialogFragment(SignInDialogFragment fragment);
}
