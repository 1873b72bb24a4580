/*
 * Sets the three dependency fields of a ChatReplyBroadcastReceiver (chat message repository,
 * application coroutine scope and notification helper) from Dagger providers. The constructor and
 * create only store the providers, and nothing is resolved until injectMembers runs. injectMembers
 * calls get() on each provider once per instance and passes the value to the matching static
 * setter. The static setters can also be called on their own to assign a single field without
 * going through providers.
 */
package works.jubilee.timetree.application.push;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import works.jubilee.timetree.application.NotificationHelper;
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository;
import dagger.MembersInjector;

public final class ChatReplyBroadcastReceiverMembersInjector implements MembersInjector<ChatReplyBroadcastReceiver> {
  private final Provider<ChatMessageRepository> chatMessageRepositoryProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public ChatReplyBroadcastReceiverMembersInjector(
      Provider<ChatMessageRepository> chatMessageRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.chatMessageRepositoryProvider = chatMessageRepositoryProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public static MembersInjector<ChatReplyBroadcastReceiver> create(
      Provider<ChatMessageRepository> chatMessageRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new ChatReplyBroadcastReceiverMembersInjector(chatMessageRepositoryProvider, applicationScopeProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(ChatReplyBroadcastReceiver instance) {
    // Each call asks the providers again, so whether two receivers share a repository, scope or
    // helper depends on how those bindings are scoped, not on this class.
    injectChatMessageRepository(instance, chatMessageRepositoryProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectChatMessageRepository(ChatReplyBroadcastReceiver instance,
      ChatMessageRepository chatMessageRepository) {
    // Assigns the field directly, so the receiver must declare it visible from this package.
    instance.chatMessageRepository = chatMessageRepository;
  }

  public static void injectApplicationScope(ChatReplyBroadcastReceiver instance,
      CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }

  public static void injectNotificationHelper(ChatReplyBroadcastReceiver instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
