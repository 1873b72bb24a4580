/*
 * Supplies a SharedPreferencesHelper from AppModule.provideSharedPreferencesHelper(), passing the
 * Application obtained from a Provider. get() delegates to the static provideInstance(), which
 * resolves the Application and calls proxyProvideSharedPreferencesHelper(). That last method is
 * the one place a null result is caught.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.application.SharedPreferencesHelper;

/**
 * Holds no helper itself, so every get() makes a fresh call to the module method.
 */
public final class AppModule_ProvideSharedPreferencesHelperFactory implements Factory<SharedPreferencesHelper> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideSharedPreferencesHelperFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferencesHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static SharedPreferencesHelper provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideSharedPreferencesHelper(module, applicationProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesHelperFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideSharedPreferencesHelperFactory(module, applicationProvider);
  }

  public static SharedPreferencesHelper proxyProvideSharedPreferencesHelper(AppModule instance,
      Application application) {
    // A null from the module throws NullPointerException with this message rather than reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideSharedPreferencesHelper(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
