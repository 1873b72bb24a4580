/*
 * Entry point the component implements so the base activity can inject a ChatActivity.
 */
package works.jubilee.timetree.chat.ui;

public interface ChatActivityInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
