/*
 * Provides the ChatCalendarUserRepository binding by combining a Context, the concrete
 * CalendarUserRepositoryImpl and AppRxSchedulers in ChatModule.provideChatCalendarUserDao. Each
 * get call resolves all three providers again and null-checks the result. The factory keeps no
 * other state.
 */
package works.jubilee.timetree.di.data.chat;

import android.content.Context;

import javax.inject.Provider;

import app.chat.ChatCalendarUserRepository;

import app.rx.AppRxSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl;

public final class ChatCalendarUserDaoFactory implements Factory<ChatCalendarUserRepository> {
    private final ChatModule module;
    private final Provider<Context> contextProvider;
    /**
     * This provider is typed to the implementation class, not an interface. The binding graph must
     * therefore expose CalendarUserRepositoryImpl itself for this factory to be wired.
     */
    private final Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider;
    private final Provider<AppRxSchedulers> schedulersProvider;

    public ChatCalendarUserDaoFactory(ChatModule module,
      Provider<Context> contextProvider,
      Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider,
      Provider<AppRxSchedulers> schedulersProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public ChatCalendarUserRepository get() {
        // Lookups run in the order context, repository, schedulers. An exception from an earlier
        // provider skips the later ones and the module call.
        return provideChatCalendarUserDao(module, contextProvider.get(), calendarUserRepositoryProvider.get(), schedulersProvider.get());
    }

    public static ChatCalendarUserDaoFactory create(ChatModule module,
      Provider<Context> contextProvider,
      Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider,
      Provider<AppRxSchedulers> schedulersProvider) {
        return new ChatCalendarUserDaoFactory(module, contextProvider, calendarUserRepositoryProvider, schedulersProvider);
    }

    public static ChatCalendarUserRepository provideChatCalendarUserDao(ChatModule module,
      Context context,
      CalendarUserRepositoryImpl calendarUserRepository,
      AppRxSchedulers schedulers) {
        // A null repository from the module raises NullPointerException instead of reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(module.provideChatCalendarUserDao(context, calendarUserRepository, schedulers));
    }
}
