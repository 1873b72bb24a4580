package works.jubilee.timetree.repository.norrotia;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.net.request.RequestService;

public final class NorroTiaRemoteDataSource_Factory implements Factory<NorroTiaRemoteDataSource> {
  private final Provider<RequestService> requestServiceProvider;

  public NorroTiaRemoteDataSource_Factory(Provider<RequestService> requestServiceProvider) {
    this.requestServiceProvider = requestServiceProvider;
  }

  @Override
  public NorroTiaRemoteDataSource get() {
    return provideInstance(requestServiceProvider);
  }

  public static NorroTiaRemoteDataSource provideInstance(
      Provider<RequestService> requestServiceProvider) {
    return new NorroTiaRemoteDataSource(requestServiceProvider.get());
  }

  public static NorroTiaRemoteDataSource_Factory create(
      Provider<RequestService> requestServiceProvider) {
    return new NorroTiaRemoteDataSource_Factory(requestServiceProvider);
  }

  public static NorroTiaRemoteDataSource newNorroTiaRemoteDataSource(
      RequestService requestService) {
    return new NorroTiaRemoteDataSource(requestService);
  }
}
