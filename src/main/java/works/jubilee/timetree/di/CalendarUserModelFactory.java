/*
 * Builds a CalendarUserModel for dependency injection. It resolves a Context, a DaoSession and a
 * CalendarSyncService from their providers and passes them to
 * ModelProvidersModule.provideCalendarUserModel. The factory keeps only the module and the three
 * providers and caches nothing, so each get call works from freshly resolved dependencies.
 */
package works.jubilee.timetree.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.service.CalendarSyncService;

public final class CalendarUserModelFactory implements Factory<CalendarUserModel> {
    private final ModelProvidersModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<CalendarSyncService> ovenSyncServiceProvider;

    public CalendarUserModelFactory(ModelProvidersModule module,
      Provider<Context> contextProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.ovenSyncServiceProvider = ovenSyncServiceProvider;
    }

    @Override
    public CalendarUserModel get() {
        // Java evaluates arguments left to right, so the context is fetched first, then the
        // DaoSession, then the sync service, on every call. Any instance sharing comes from how
        // those providers are scoped, not from this class.
        return provideCalendarUserModel(module,
            contextProvider.get(), 
            daoSessionProvider.get(), 
            ovenSyncServiceProvider.get());
    }

    public static CalendarUserModelFactory create(ModelProvidersModule module,
      Provider<Context> contextProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<CalendarSyncService> ovenSyncServiceProvider) {
        return new CalendarUserModelFactory(module, contextProvider, daoSessionProvider, ovenSyncServiceProvider);
    }

    /**
     * This method is static, so code that already holds the three values can reuse the module call
     * and the null check without building a factory.
     */
    public static CalendarUserModel provideCalendarUserModel(ModelProvidersModule module,
      Context context,
      DaoSession daoSession,
      CalendarSyncService ovenSyncService) {
        // checkNotNullFromProvides turns a null return from the module into a
        // NullPointerException, so this path never hands back null.
        return Preconditions.checkNotNullFromProvides(module.provideCalendarUserModel(context, daoSession, ovenSyncService));
    }
}
