/*
 * Produces a ChatLabelRepository from a LabelRepository2 through ChatModule.provideChatLabelDao.
 * Both the label repository and the AppRxSchedulers are resolved from providers on every get call.
 */
package works.jubilee.timetree.di.data.chat;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.chat.ChatLabelRepository;

import app.rx.AppRxSchedulers;

import works.jubilee.timetree.repository.label.LabelRepository2;

public final class ChatLabelDaoFactory implements Factory<ChatLabelRepository> {
    private final ChatModule module;
    private final Provider<LabelRepository2> labelRepositoryProvider;
    private final Provider<AppRxSchedulers> schedulersProvider;

    public ChatLabelDaoFactory(ChatModule module,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<AppRxSchedulers> schedulersProvider) {
        this.module = module;
        this.labelRepositoryProvider = labelRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public ChatLabelRepository get() {
        // The label repository is fetched before the schedulers. Both are read again on each call,
        // so any sharing of instances comes from how those providers are scoped.
        return provideChatLabelDao(module, labelRepositoryProvider.get(), schedulersProvider.get());
    }

    public static ChatLabelDaoFactory create(ChatModule module,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<AppRxSchedulers> schedulersProvider) {
        return new ChatLabelDaoFactory(module, labelRepositoryProvider, schedulersProvider);
    }

    /**
     * Callers holding ready instances can use this static method directly and still get the null
     * check.
     */
    public static ChatLabelRepository provideChatLabelDao(ChatModule module,
      LabelRepository2 labelRepository,
      AppRxSchedulers schedulers) {
        // A null return from the module throws NullPointerException rather than reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(module.provideChatLabelDao(labelRepository, schedulers));
    }
}
