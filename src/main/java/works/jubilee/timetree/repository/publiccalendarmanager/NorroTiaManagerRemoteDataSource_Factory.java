/*
 * Builds NorroTiaManagerRemoteDataSource for Dagger. A component creates the factory once through
 * create(), and each later get() pulls a RequestService from the provider and calls the
 * constructor.
 */
package works.jubilee.timetree.repository.publiccalendarmanager;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.net.request.RequestService;

/**
 * Supplies NorroTiaManagerRemoteDataSource to Dagger from a RequestService provider.
 */
public final class NorroTiaManagerRemoteDataSource_Factory implements Factory<NorroTiaManagerRemoteDataSource> {
  /**
   * Only stored by the constructor; a RequestService is requested from it on every get(), never
   * earlier.
   */
  private final Provider<RequestService> requestServiceProvider;

  public NorroTiaManagerRemoteDataSource_Factory(Provider<RequestService> requestServiceProvider) {
    this.requestServiceProvider = requestServiceProvider;
  }

  @Override
  public NorroTiaManagerRemoteDataSource get() {
    return provideInstance(requestServiceProvider);
  }

  public static NorroTiaManagerRemoteDataSource provideInstance(
      Provider<RequestService> requestServiceProvider) {
    return new NorroTiaManagerRemoteDataSource(requestServiceProvider.get());
  }

  public static NorroTiaManagerRemoteDataSource_Factory create(
      Provider<RequestService> requestServiceProvider) {
    return new NorroTiaManagerRemoteDataSource_Factory(requestServiceProvider);
  }

  /**
   * Skips the provider and uses a RequestService the caller has already resolved.
   */
  public static NorroTiaManagerRemoteDataSource newNorroTiaManagerRemoteDataSource(
      RequestService requestService) {
    return new NorroTiaManagerRemoteDataSource(requestService);
  }
}
