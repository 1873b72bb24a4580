/*
 * Supplies CalendarUserDao by resolving the Application from its provider on each call and passing
 * it to AppModule.provideCalendarUserDao. That method casts the Application and reads the DAO from
 * its DaoSession. The module method's @Singleton is not applied inside this class, which makes a
 * fresh module call every time get() runs.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.CalendarUserDao;

public final class AppModule_ProvideCalendarUserDaoFactory implements Factory<CalendarUserDao> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideCalendarUserDaoFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CalendarUserDao get() {
    return provideInstance(module, applicationProvider);
  }

  public static CalendarUserDao provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    return proxyProvideCalendarUserDao(module, applicationProvider.get());
  }

  public static AppModule_ProvideCalendarUserDaoFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideCalendarUserDaoFactory(module, applicationProvider);
  }

  /**
   * Can be called directly with a ready Application, skipping the provider, and it still rejects a
   * null DAO.
   */
  public static CalendarUserDao proxyProvideCalendarUserDao(
      AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideCalendarUserDao(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
