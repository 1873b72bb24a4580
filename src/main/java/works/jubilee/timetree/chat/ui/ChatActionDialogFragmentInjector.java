/*
 * Entry point the component implements so the base class can inject a ChatActionDialogFragment.
 */
package works.jubilee.timetree.chat.ui;

public interface ChatActionDialogFragmentInjector {
  void injectChatActionDialogFragment(ChatActionDialogFragment chatActionDialogFragment);
}
