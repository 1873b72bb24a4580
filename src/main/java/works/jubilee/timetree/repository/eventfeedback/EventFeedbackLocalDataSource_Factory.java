/*
 * Dagger factory that builds EventFeedbackLocalDataSource from providers of its DAO and its
 * preferences helper. The factory keeps no instance itself: every get() resolves both providers
 * again and constructs a new data source. create() wraps the providers, while
 * newEventFeedbackLocalDataSource() takes dependencies that are already resolved.
 */
package works.jubilee.timetree.repository.eventfeedback;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.db.EventFeedbackHistoryDao;

public final class EventFeedbackLocalDataSource_Factory implements Factory<EventFeedbackLocalDataSource> {
  private final Provider<EventFeedbackHistoryDao> daoProvider;

  private final Provider<SharedPreferencesHelper> preferencesHelperProvider;

  public EventFeedbackLocalDataSource_Factory(Provider<EventFeedbackHistoryDao> daoProvider,
      Provider<SharedPreferencesHelper> preferencesHelperProvider) {
    this.daoProvider = daoProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public EventFeedbackLocalDataSource get() {
    // Delegates so that component code can build an instance through the static path without
    // holding a factory.
    return provideInstance(daoProvider, preferencesHelperProvider);
  }

  public static EventFeedbackLocalDataSource provideInstance(
      Provider<EventFeedbackHistoryDao> daoProvider,
      Provider<SharedPreferencesHelper> preferencesHelperProvider) {
    // The DAO provider is resolved before the preferences provider, matching the constructor's
    // parameter order.
    return new EventFeedbackLocalDataSource(daoProvider.get(), preferencesHelperProvider.get());
  }

  public static EventFeedbackLocalDataSource_Factory create(
      Provider<EventFeedbackHistoryDao> daoProvider,
      Provider<SharedPreferencesHelper> preferencesHelperProvider) {
    return new EventFeedbackLocalDataSource_Factory(daoProvider, preferencesHelperProvider);
  }

  /**
   * Skips providers entirely; callers pass the dependencies directly.
   */
  public static EventFeedbackLocalDataSource newEventFeedbackLocalDataSource(
      EventFeedbackHistoryDao dao, SharedPreferencesHelper preferencesHelper) {
    return new EventFeedbackLocalDataSource(dao, preferencesHelper);
  }
}
