/*
 * Supplies an EventSearchHistoryModel by fetching a DaoSession from its provider on each get() and
 * passing it to ModelProvidersModule.provideEventSearchHistoryModel. Nothing is cached, and
 * checkNotNullFromProvides rejects a null from the module.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.EventSearchHistoryModel;

public final class EventSearchHistoryModelFactory implements Factory<EventSearchHistoryModel> {
  private final ModelProvidersModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public EventSearchHistoryModelFactory(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public EventSearchHistoryModel get() {
    // The session is obtained anew on each call, so the DaoSession provider's scope decides
    // whether instances are shared.
    return provideEventSearchHistoryModel(module, daoSessionProvider.get());
  }

  public static EventSearchHistoryModelFactory create(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider) {
    return new EventSearchHistoryModelFactory(module, daoSessionProvider);
  }

  /**
   * Static so the provision can run without a factory instance.
   */
  public static EventSearchHistoryModel provideEventSearchHistoryModel(ModelProvidersModule instance,
      DaoSession daoSession) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventSearchHistoryModel(daoSession));
  }
}
