/*
 * Entry point the component implements so the base class can inject a ChatMainFragment.
 */
package works.jubilee.timetree.chat.ui;

public interface ChatMainFragmentInjector {
  void injectChatMainFragment(ChatMainFragment chatMainFragment);
}
