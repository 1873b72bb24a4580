/*
 * Dagger factory whose get() yields a MessageContentDao, obtained by passing the TimeTreeDatabase
 * from databaseProvider to DatabaseModule.provideChatMessageDao.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.MessageContentDao;

public final class ChatMessageDaoFactory implements dagger.internal.Factory<MessageContentDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public ChatMessageDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public MessageContentDao get() {
        return provideChatMessageDao(module, databaseProvider.get());
    }

    /**
     * Stores the module and provider as given; no database is requested until get().
     */
    public static ChatMessageDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new ChatMessageDaoFactory(module, databaseProvider);
    }

    public static MessageContentDao provideChatMessageDao(DatabaseModule module, TimeTreeDatabase database) {
        // The module's result goes through checkNotNullFromProvides, which throws
        // NullPointerException on null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideChatMessageDao(database));
    }
}
