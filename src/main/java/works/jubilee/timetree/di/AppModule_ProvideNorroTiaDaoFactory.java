/*
 * Supplies a NorroTiaDao by passing the Application from a Provider into
 * AppModule.provideNorroTiaDao(). get() delegates to the static provideInstance(), which resolves
 * the Application and hands it to proxyProvideNorroTiaDao(), where a null result is rejected.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.NorroTiaDao;

/**
 * Builds a NorroTiaDao from AppModule and the Application. Nothing is cached here, so each
 * get() calls the module method anew.
 */
public final class AppModule_ProvideNorroTiaDaoFactory implements Factory<NorroTiaDao> {
  private final AppModule module;

  /**
   * Held as a Provider, not an Application, so the Application is fetched at each get() rather
   * than at construction.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideNorroTiaDaoFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NorroTiaDao get() {
    return provideInstance(module, applicationProvider);
  }

  public static NorroTiaDao provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideNorroTiaDao(module, applicationProvider.get());
  }

  public static AppModule_ProvideNorroTiaDaoFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideNorroTiaDaoFactory(module, applicationProvider);
  }

  public static NorroTiaDao proxyProvideNorroTiaDao(AppModule instance,
      Application application) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideNorroTiaDao(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
