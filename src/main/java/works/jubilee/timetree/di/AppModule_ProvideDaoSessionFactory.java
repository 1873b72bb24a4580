/*
 * Factory for the DaoSession that needs only the module, because AppModule.provideDaoSession reads
 * the session from the static OvenApplication instance rather than from an argument.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.db.DaoSession;

public final class AppModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final AppModule module;

  public AppModule_ProvideDaoSessionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return provideInstance(module);
  }

  public static DaoSession provideInstance(AppModule module) {
    return proxyProvideDaoSession(module);
  }

  public static AppModule_ProvideDaoSessionFactory create(AppModule module) {
    return new AppModule_ProvideDaoSessionFactory(module);
  }

  public static DaoSession proxyProvideDaoSession(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDaoSession(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
