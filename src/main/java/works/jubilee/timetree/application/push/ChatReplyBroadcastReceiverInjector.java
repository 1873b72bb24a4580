/*
 * Lets a component fill the dependencies of a ChatReplyBroadcastReceiver instance.
 */
package works.jubilee.timetree.application.push;

public interface ChatReplyBroadcastReceiverInjector {
  void injectChatReplyBroadcastReceiver(ChatReplyBroadcastReceiver chatReplyBroadcastReceiver);
}
