/*
 * Produces a Context binding from an Application and a LocaleManager. get() resolves both from
 * their providers and passes them to AppModule.provideLocaleContext, which alone decides which
 * Context comes back. Nothing is cached, so each get() call calls the module again.
 */
package works.jubilee.timetree.di;

import android.app.Application;
import android.content.Context;

import works.jubilee.timetree.core.locale.LocaleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocaleContextFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * Resolved on each get(), just before the LocaleManager provider.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public LocaleContextFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public Context get() {
    // Application is resolved first and LocaleManager second, matching the module's parameter
    // order.
    return provideLocaleContext(module, applicationProvider.get(), localeManagerProvider.get());
  }

  public static LocaleContextFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<LocaleManager> localeManagerProvider) {
    return new LocaleContextFactory(module, applicationProvider, localeManagerProvider);
  }

  /**
   * A null Context from the module causes a NullPointerException.
   */
  public static Context provideLocaleContext(AppModule module, Application application,
      LocaleManager localeManager) {
    return Preconditions.checkNotNullFromProvides(module.provideLocaleContext(application, localeManager));
  }
}
