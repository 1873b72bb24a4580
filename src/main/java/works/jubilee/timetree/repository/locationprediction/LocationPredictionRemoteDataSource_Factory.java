/*
 * Builds LocationPredictionRemoteDataSource instances for Dagger from a GoogleApiClient provider.
 * get resolves the client on each call, while newLocationPredictionRemoteDataSource accepts a
 * client directly.
 */
package works.jubilee.timetree.repository.locationprediction;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPredictionRemoteDataSource_Factory
    implements Factory<LocationPredictionRemoteDataSource> {
  private final Provider<GoogleApiClient> googleApiClientProvider;

  public LocationPredictionRemoteDataSource_Factory(
      Provider<GoogleApiClient> googleApiClientProvider) {
    this.googleApiClientProvider = googleApiClientProvider;
  }

  @Override
  public LocationPredictionRemoteDataSource get() {
    return provideInstance(googleApiClientProvider);
  }

  public static LocationPredictionRemoteDataSource provideInstance(
      Provider<GoogleApiClient> googleApiClientProvider) {
    // The data source's destroy disconnects the client handed in here, so instances that get the
    // same client from a scoped provider also share its connection state.
    return new LocationPredictionRemoteDataSource(googleApiClientProvider.get());
  }

  public static LocationPredictionRemoteDataSource_Factory create(
      Provider<GoogleApiClient> googleApiClientProvider) {
    return new LocationPredictionRemoteDataSource_Factory(googleApiClientProvider);
  }

  public static LocationPredictionRemoteDataSource newLocationPredictionRemoteDataSource(
      GoogleApiClient googleApiClient) {
    return new LocationPredictionRemoteDataSource(googleApiClient);
  }
}
