/*
 * Supplies a PublicEventDao by handing the Application, fetched from a Provider, to
 * AppModule.providePublicEventDao(). get() delegates to the static provideInstance(), which
 * resolves the Application and calls proxyProvidePublicEventDao(), where a null return is
 * rejected.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.PublicEventDao;

public final class AppModule_ProvidePublicEventDaoFactory implements Factory<PublicEventDao> {
  private final AppModule module;

  /**
   * A Provider rather than the Application itself, so the Application is looked up at each get(),
   * not when the factory is made.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvidePublicEventDaoFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PublicEventDao get() {
    return provideInstance(module, applicationProvider);
  }

  public static PublicEventDao provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    return proxyProvidePublicEventDao(module, applicationProvider.get());
  }

  public static AppModule_ProvidePublicEventDaoFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidePublicEventDaoFactory(module, applicationProvider);
  }

  public static PublicEventDao proxyProvidePublicEventDao(AppModule instance,
      Application application) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providePublicEventDao(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
