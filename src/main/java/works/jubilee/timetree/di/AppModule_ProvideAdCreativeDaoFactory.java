/*
 * Supplies AdCreativeDao by resolving the Application from its provider and passing it to
 * AppModule.provideAdCreativeDao, whose result must not be null. Both create() and the constructor
 * store the module and the provider for later get() calls.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.AdCreativeDao;

public final class AppModule_ProvideAdCreativeDaoFactory implements Factory<AdCreativeDao> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAdCreativeDaoFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdCreativeDao get() {
    return provideInstance(module, applicationProvider);
  }

  /**
   * Calls applicationProvider.get() on every invocation, so the Application is fetched each time
   * rather than captured at construction.
   */
  public static AdCreativeDao provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    return proxyProvideAdCreativeDao(module, applicationProvider.get());
  }

  public static AppModule_ProvideAdCreativeDaoFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideAdCreativeDaoFactory(module, applicationProvider);
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws NullPointerException with the
   * given message, so no null DAO reaches a dependent.
   */
  public static AdCreativeDao proxyProvideAdCreativeDao(AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideAdCreativeDao(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
