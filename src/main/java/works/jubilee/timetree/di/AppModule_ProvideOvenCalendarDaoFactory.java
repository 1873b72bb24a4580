/*
 * Supplies an OvenCalendarDao by calling AppModule.provideOvenCalendarDao() with the Application
 * taken from a Provider. get() delegates to the static provideInstance(), which resolves the
 * Application and passes both to proxyProvideOvenCalendarDao(), where a null result is rejected.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.OvenCalendarDao;

/**
 * Keeps no instance, so every get() yields whatever the module method returns on that call.
 */
public final class AppModule_ProvideOvenCalendarDaoFactory implements Factory<OvenCalendarDao> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideOvenCalendarDaoFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OvenCalendarDao get() {
    return provideInstance(module, applicationProvider);
  }

  public static OvenCalendarDao provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideOvenCalendarDao(module, applicationProvider.get());
  }

  public static AppModule_ProvideOvenCalendarDaoFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideOvenCalendarDaoFactory(module, applicationProvider);
  }

  public static OvenCalendarDao proxyProvideOvenCalendarDao(AppModule instance,
      Application application) {
    // If the module returns null, this throws NullPointerException with the message.
    return Preconditions.checkNotNull(instance.provideOvenCalendarDao(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
