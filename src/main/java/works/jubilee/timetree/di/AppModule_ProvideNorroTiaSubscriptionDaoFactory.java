/*
 * Supplies a NorroTiaSubscriptionDao from AppModule, feeding it the Application obtained from a
 * Provider. Control runs from get() to provideInstance(), then to
 * proxyProvideNorroTiaSubscriptionDao(), then to AppModule.provideNorroTiaSubscriptionDao(). The
 * proxy step rejects a null result. create() and the public constructor build equivalent factories
 * holding the given module and provider.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.NorroTiaSubscriptionDao;

/**
 * Builds a NorroTiaSubscriptionDao from AppModule and the Application. Nothing is cached in
 * this class, so every get() calls the module method anew.
 */
public final class AppModule_ProvideNorroTiaSubscriptionDaoFactory implements Factory<NorroTiaSubscriptionDao> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideNorroTiaSubscriptionDaoFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NorroTiaSubscriptionDao get() {
    return provideInstance(module, applicationProvider);
  }

  public static NorroTiaSubscriptionDao provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    // The provider is queried before the module method runs, so a failure in obtaining the
    // Application surfaces before any DAO is built.
    return proxyProvideNorroTiaSubscriptionDao(module, applicationProvider.get());
  }

  public static AppModule_ProvideNorroTiaSubscriptionDaoFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideNorroTiaSubscriptionDaoFactory(module, applicationProvider);
  }

  public static NorroTiaSubscriptionDao proxyProvideNorroTiaSubscriptionDao(
      AppModule instance, Application application) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNorroTiaSubscriptionDao(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
