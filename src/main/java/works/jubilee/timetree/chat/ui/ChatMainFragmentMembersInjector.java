/*
 * Fills the four injected fields of a ChatMainFragment by taking one value from each Provider and
 * assigning it directly. injectMembers runs the static setters in a fixed order. Each setter can
 * also be called alone with a ready value. create builds the injector from the same providers as
 * the constructor.
 */
package works.jubilee.timetree.chat.ui;

import javax.inject.Provider;

import app.calendar.navigation.ContentNavigator;
import dagger.MembersInjector;
import user.UserState;

public final class ChatMainFragmentMembersInjector implements MembersInjector<ChatMainFragment> {
  /**
   * Field names mirror the fragment's fields rather than the types: appActionRequester receives a
   * ContentNavigator, and chatDisplayState receives a ChatVisibilityTracker.
   */
  private final Provider<ChatAdapter.Factory> chatAdapterFactoryProvider;

  private final Provider<ContentNavigator> appActionRequesterProvider;

  private final Provider<UserState> localUserRepositoryProvider;

  private final Provider<ChatVisibilityTracker> chatDisplayStateProvider;

  public ChatMainFragmentMembersInjector(Provider<ChatAdapter.Factory> chatAdapterFactoryProvider,
      Provider<ContentNavigator> appActionRequesterProvider,
      Provider<UserState> localUserRepositoryProvider,
      Provider<ChatVisibilityTracker> chatDisplayStateProvider) {
    this.chatAdapterFactoryProvider = chatAdapterFactoryProvider;
    this.appActionRequesterProvider = appActionRequesterProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.chatDisplayStateProvider = chatDisplayStateProvider;
  }

  public static MembersInjector<ChatMainFragment> create(
      Provider<ChatAdapter.Factory> chatAdapterFactoryProvider,
      Provider<ContentNavigator> appActionRequesterProvider,
      Provider<UserState> localUserRepositoryProvider,
      Provider<ChatVisibilityTracker> chatDisplayStateProvider) {
    return new ChatMainFragmentMembersInjector(chatAdapterFactoryProvider, appActionRequesterProvider, localUserRepositoryProvider, chatDisplayStateProvider);
  }

  @Override
  public void injectMembers(ChatMainFragment instance) {
    // Each provider is asked for its value only when that field is assigned. An exception partway
    // through leaves the earlier fields set and the rest unchanged.
    injectChatAdapterFactory(instance, chatAdapterFactoryProvider.get());
    injectAppActionRequester(instance, appActionRequesterProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectChatDisplayState(instance, chatDisplayStateProvider.get());
  }

  public static void injectChatAdapterFactory(ChatMainFragment instance,
      ChatAdapter.Factory chatAdapterFactory) {
    // These plain field writes need the fragment's fields to be accessible from this package, so
    // none of them can be private.
    instance.chatAdapterFactory = chatAdapterFactory;
  }

  public static void injectAppActionRequester(ChatMainFragment instance,
      ContentNavigator appActionRequester) {
    instance.appActionRequester = appActionRequester;
  }

  public static void injectLocalUserRepository(ChatMainFragment instance,
      UserState localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectChatDisplayState(ChatMainFragment instance,
      ChatVisibilityTracker chatDisplayState) {
    instance.chatDisplayState = chatDisplayState;
  }
}
