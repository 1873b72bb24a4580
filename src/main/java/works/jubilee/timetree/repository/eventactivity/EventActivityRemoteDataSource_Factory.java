/*
 * Provides EventActivityRemoteDataSource to Dagger, injecting a RequestService that the data
 * source receives through its constructor.
 */
package works.jubilee.timetree.repository.eventactivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.net.request.RequestService;

public final class EventActivityRemoteDataSource_Factory implements Factory<EventActivityRemoteDataSource> {
  private final Provider<RequestService> serviceProvider;

  public EventActivityRemoteDataSource_Factory(Provider<RequestService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EventActivityRemoteDataSource get() {
    // Every get asks serviceProvider for a RequestService and builds a new data source around it.
    // Whether that service is shared depends on how the provider is bound.
    return provideInstance(serviceProvider);
  }

  public static EventActivityRemoteDataSource provideInstance(
      Provider<RequestService> serviceProvider) {
    return new EventActivityRemoteDataSource(serviceProvider.get());
  }

  public static EventActivityRemoteDataSource_Factory create(
      Provider<RequestService> serviceProvider) {
    return new EventActivityRemoteDataSource_Factory(serviceProvider);
  }

  /**
   * Constructs the data source directly from an existing RequestService without going through a
   * provider.
   */
  public static EventActivityRemoteDataSource newEventActivityRemoteDataSource(
      RequestService service) {
    return new EventActivityRemoteDataSource(service);
  }
}
