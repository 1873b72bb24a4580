/*
 * Builds an EventActivityModel from a DaoSession through
 * ModelProvidersModule.provideOvenEventActivityModel. get resolves the DaoSession provider, and
 * the static method calls the module and throws a NullPointerException if the module returns null.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.EventActivityModel;

public final class OvenEventActivityModelFactory implements Factory<EventActivityModel> {
  private final ModelProvidersModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public OvenEventActivityModelFactory(ModelProvidersModule module,
                                       Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static OvenEventActivityModelFactory create(ModelProvidersModule module,
                                                     Provider<DaoSession> daoSessionProvider) {
    return new OvenEventActivityModelFactory(module, daoSessionProvider);
  }

  /**
   * Static path for callers that already hold a DaoSession; the provider is skipped but the null
   * check still applies.
   */
  public static EventActivityModel provideOvenEventActivityModel(ModelProvidersModule module,
                                                                 DaoSession daoSession) {
    return Preconditions.checkNotNullFromProvides(module.provideOvenEventActivityModel(daoSession));
  }

  @Override
  public EventActivityModel get() {
    // A DaoSession is requested on every call. Whether it is the same session each time depends on
    // how that binding is scoped, not on this factory.
    return provideOvenEventActivityModel(module, daoSessionProvider.get());
  }
}
