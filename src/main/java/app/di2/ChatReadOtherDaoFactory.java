/*
 * Dagger factory for ChatReadOtherDao: get() resolves a TimeTreeDatabase through databaseProvider
 * each time and asks DatabaseModule for the DAO via provideChatReadOtherDao.
 */
package app.di2;

import javax.inject.Provider;

import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.database.dao.ChatReadOtherDao;

public final class ChatReadOtherDaoFactory implements dagger.internal.Factory<ChatReadOtherDao> {
    private final DatabaseModule module;
    private final Provider<TimeTreeDatabase> databaseProvider;

    public ChatReadOtherDaoFactory(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ChatReadOtherDao get() {
        // No memoization here; repeated get() calls repeat both the provider lookup and the module
        // call.
        return provideChatReadOtherDao(module, databaseProvider.get());
    }

    public static ChatReadOtherDaoFactory create(DatabaseModule module, Provider<TimeTreeDatabase> databaseProvider) {
        return new ChatReadOtherDaoFactory(module, databaseProvider);
    }

    public static ChatReadOtherDao provideChatReadOtherDao(DatabaseModule module, TimeTreeDatabase database) {
        // Null from the module becomes a NullPointerException instead of an injected null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideChatReadOtherDao(database));
    }
}
