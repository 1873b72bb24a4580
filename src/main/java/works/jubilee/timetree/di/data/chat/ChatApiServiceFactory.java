/*
 * Creates the ChatApi binding by resolving AppRxSchedulers on every get call and passing them to
 * ChatModule.provideChatApiService.
 */
package works.jubilee.timetree.di.data.chat;

import javax.inject.Provider;

import app.chat.ChatApi;

import app.rx.AppRxSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatApiServiceFactory implements Factory<ChatApi> {
    private final ChatModule module;
    private final Provider<AppRxSchedulers> rxSchedulersProvider;

    public ChatApiServiceFactory(ChatModule module,
      Provider<AppRxSchedulers> rxSchedulersProvider) {
        this.module = module;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }

    @Override
    public ChatApi get() {
        return provideChatApiService(module, rxSchedulersProvider.get());
    }

    /**
     * This only stores the module and the provider; nothing is resolved until get runs.
     */
    public static ChatApiServiceFactory create(ChatModule module,
      Provider<AppRxSchedulers> rxSchedulersProvider) {
        return new ChatApiServiceFactory(module, rxSchedulersProvider);
    }

    public static ChatApi provideChatApiService(ChatModule module,
      AppRxSchedulers rxSchedulers) {
        // A null ChatApi from the module is turned into a NullPointerException rather than
        // returned.
        return Preconditions.checkNotNullFromProvides(module.provideChatApiService(rxSchedulers));
    }
}
