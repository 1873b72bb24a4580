/*
 * Turns AppModule.provideAppContext into a Factory<Context>. Each get() pulls the Application from
 * its provider, asks the module for that application's context, and fails on null.
 */
package works.jubilee.timetree.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppContextFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * No value is kept between calls, so two get() calls make two module calls.
   */
  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module, Provider<Application> applicationProvider) {
    return proxyProvideAppContext(module, applicationProvider.get());
  }

  public static AppModule_ProvideAppContextFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppContextFactory(module, applicationProvider);
  }

  public static Context proxyProvideAppContext(AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideAppContext(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
