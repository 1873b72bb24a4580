/*
 * Dagger Factory that builds a PublicEventRemoteDataSource from a RequestService and an
 * AppManager. get() delegates to provideInstance, which asks each Provider for its value at call
 * time, so each get() constructs a new data source. create only wraps the two providers.
 * newPublicEventRemoteDataSource builds the data source from values the caller has already
 * resolved.
 */
package works.jubilee.timetree.repository.publicevent;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.net.request.RequestService;

public final class PublicEventRemoteDataSource_Factory implements Factory<PublicEventRemoteDataSource> {
  private final Provider<RequestService> requestServiceProvider;

  private final Provider<AppManager> appManagerProvider;

  public PublicEventRemoteDataSource_Factory(Provider<RequestService> requestServiceProvider,
      Provider<AppManager> appManagerProvider) {
    this.requestServiceProvider = requestServiceProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public PublicEventRemoteDataSource get() {
    return provideInstance(requestServiceProvider, appManagerProvider);
  }

  /**
   * The providers are queried in argument order, the request service before the app manager,
   * because Java evaluates constructor arguments left to right.
   */
  public static PublicEventRemoteDataSource provideInstance(
      Provider<RequestService> requestServiceProvider, Provider<AppManager> appManagerProvider) {
    return new PublicEventRemoteDataSource(
        requestServiceProvider.get(), appManagerProvider.get());
  }

  public static PublicEventRemoteDataSource_Factory create(
      Provider<RequestService> requestServiceProvider, Provider<AppManager> appManagerProvider) {
    return new PublicEventRemoteDataSource_Factory(requestServiceProvider, appManagerProvider);
  }

  public static PublicEventRemoteDataSource newPublicEventRemoteDataSource(
      RequestService requestService, AppManager appManager) {
    return new PublicEventRemoteDataSource(requestService, appManager);
  }
}
