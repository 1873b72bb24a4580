/*
 * Supplies EventFeedbackHistoryDao. get() fetches the Application from its provider, the module
 * casts it to OvenApplication and returns the DAO from its DaoSession, and the proxy rejects a
 * null result. The module method has no @Singleton and this factory caches nothing, so every get()
 * repeats the whole lookup.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.EventFeedbackHistoryDao;

public final class AppModule_ProvideEventFeedbackHistoryDaoFactory
    implements Factory<EventFeedbackHistoryDao> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideEventFeedbackHistoryDaoFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EventFeedbackHistoryDao get() {
    return provideInstance(module, applicationProvider);
  }

  /**
   * Resolving the provider here rather than in the constructor defers the Application lookup until
   * a DAO is actually requested.
   */
  public static EventFeedbackHistoryDao provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    return proxyProvideEventFeedbackHistoryDao(module, applicationProvider.get());
  }

  public static AppModule_ProvideEventFeedbackHistoryDaoFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideEventFeedbackHistoryDaoFactory(module, applicationProvider);
  }

  /**
   * Accepts an Application directly. An argument that is not an OvenApplication fails with
   * ClassCastException inside the module.
   */
  public static EventFeedbackHistoryDao proxyProvideEventFeedbackHistoryDao(
      AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideEventFeedbackHistoryDao(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
