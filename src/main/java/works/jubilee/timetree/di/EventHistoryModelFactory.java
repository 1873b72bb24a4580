/*
 * Produces an EventHistoryModel by resolving a DaoSession on each get call and passing it to
 * ModelProvidersModule.provideEventHistoryModel. A null result is rejected.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.EventHistoryModel;

public final class EventHistoryModelFactory implements Factory<EventHistoryModel> {
    private final ModelProvidersModule module;
    private final Provider<DaoSession> daoSessionProvider;

    public EventHistoryModelFactory(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider) {
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public EventHistoryModel get() {
        // A new DaoSession lookup happens on every call. Whether it returns the same instance each
        // time is decided by the provider.
        return provideEventHistoryModel(module, daoSessionProvider.get());
    }

    public static EventHistoryModelFactory create(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider) {
        return new EventHistoryModelFactory(module, daoSessionProvider);
    }

    public static EventHistoryModel provideEventHistoryModel(ModelProvidersModule module,
      DaoSession daoSession) {
        // A null from the module raises NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(module.provideEventHistoryModel(daoSession));
    }
}
