/*
 * Dagger factory for EventFeedbackRepository that holds one provider for each of its five
 * dependencies. get() delegates to provideInstance, which resolves every provider and constructs a
 * new repository on each call; the factory itself caches nothing. create() only wraps the
 * providers without resolving them, while newEventFeedbackRepository() accepts dependencies the
 * caller has already resolved. Changing the repository constructor's parameters means updating the
 * fields, the constructor here and all three static builders together.
 */
package works.jubilee.timetree.repository.eventfeedback;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.model.LocalUserModel;

public final class EventFeedbackRepository_Factory implements Factory<EventFeedbackRepository> {
  private final Provider<EventFeedbackRemoteDataSource> eventFeedbackRemoteDataSourceProvider;

  private final Provider<EventFeedbackLocalDataSource> eventFeedbackLocalDataSourceProvider;

  private final Provider<LocalUserModel> localUserModelProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Stores the providers unresolved; nothing is fetched until get() is called.
   */
  public EventFeedbackRepository_Factory(
      Provider<EventFeedbackRemoteDataSource> eventFeedbackRemoteDataSourceProvider,
      Provider<EventFeedbackLocalDataSource> eventFeedbackLocalDataSourceProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.eventFeedbackRemoteDataSourceProvider = eventFeedbackRemoteDataSourceProvider;
    this.eventFeedbackLocalDataSourceProvider = eventFeedbackLocalDataSourceProvider;
    this.localUserModelProvider = localUserModelProvider;
    this.appManagerProvider = appManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public EventFeedbackRepository get() {
    // The same five providers are passed through, in the order the repository constructor expects.
    return provideInstance(eventFeedbackRemoteDataSourceProvider, eventFeedbackLocalDataSourceProvider, localUserModelProvider, appManagerProvider, deviceManagerProvider);
  }

  public static EventFeedbackRepository provideInstance(
      Provider<EventFeedbackRemoteDataSource> eventFeedbackRemoteDataSourceProvider,
      Provider<EventFeedbackLocalDataSource> eventFeedbackLocalDataSourceProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    // Each provider's get() is called once per instance, left to right in constructor order. Any
    // caching of those dependencies happens inside the providers, not here.
    return new EventFeedbackRepository(eventFeedbackRemoteDataSourceProvider.get(), eventFeedbackLocalDataSourceProvider.get(), localUserModelProvider.get(), appManagerProvider.get(), deviceManagerProvider.get());
  }

  public static EventFeedbackRepository_Factory create(
      Provider<EventFeedbackRemoteDataSource> eventFeedbackRemoteDataSourceProvider,
      Provider<EventFeedbackLocalDataSource> eventFeedbackLocalDataSourceProvider,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    // Equivalent to calling the constructor; it exists as a static entry point for component code.
    return new EventFeedbackRepository_Factory(eventFeedbackRemoteDataSourceProvider, eventFeedbackLocalDataSourceProvider, localUserModelProvider, appManagerProvider, deviceManagerProvider);
  }

  public static EventFeedbackRepository newEventFeedbackRepository(
      EventFeedbackRemoteDataSource eventFeedbackRemoteDataSource,
      EventFeedbackLocalDataSource eventFeedbackLocalDataSource, LocalUserModel localUserModel,
      AppManager appManager, DeviceManager deviceManager) {
    // This bypasses providers, so the arguments must already be built and given in constructor
    // order.
    return new EventFeedbackRepository(eventFeedbackRemoteDataSource, eventFeedbackLocalDataSource, localUserModel, appManager, deviceManager);
  }
}
