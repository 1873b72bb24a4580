/*
 * Supplies a NorroTiaManagerDao. get() calls the static provideInstance(), which asks the Provider
 * for the Application and passes it to proxyProvideNorroTiaManagerDao(). That method calls
 * AppModule.provideNorroTiaManagerDao() and checks the result for null. The static methods let
 * callers build the value without a factory instance.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.NorroTiaManagerDao;

/**
 * Builds a NorroTiaManagerDao from AppModule and the Application. Nothing is cached in this
 * class, so each get() calls the module method anew.
 */
public final class AppModule_ProvideNorroTiaManagerDaoFactory implements Factory<NorroTiaManagerDao> {
  private final AppModule module;

  /**
   * Resolved on each call, so the Application need not exist when the factory is created, only
   * when get() runs.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideNorroTiaManagerDaoFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NorroTiaManagerDao get() {
    return provideInstance(module, applicationProvider);
  }

  public static NorroTiaManagerDao provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideNorroTiaManagerDao(module, applicationProvider.get());
  }

  public static AppModule_ProvideNorroTiaManagerDaoFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideNorroTiaManagerDaoFactory(module, applicationProvider);
  }

  public static NorroTiaManagerDao proxyProvideNorroTiaManagerDao(AppModule instance,
      Application application) {
    // A null return from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNorroTiaManagerDao(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
