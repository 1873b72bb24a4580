/*
 * Supplies a BaseEventEditFragment with a location prediction repository and a GoogleApiClient.
 * injectMembers gets a fresh value from each Provider and writes it into the fragment's field. The
 * static inject methods set one field each and can be called on their own.
 */
package works.jubilee.timetree.ui.eventedit;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.locationprediction.LocationPredictionRepository;

public final class BaseEventEditFragment_MembersInjector implements MembersInjector<BaseEventEditFragment> {
  private final Provider<LocationPredictionRepository> locationPredictionRepositoryProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  public BaseEventEditFragment_MembersInjector(
      Provider<LocationPredictionRepository> locationPredictionRepositoryProvider, Provider<GoogleApiClient> googleApiClientProvider) {
    this.locationPredictionRepositoryProvider = locationPredictionRepositoryProvider;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  public static MembersInjector<BaseEventEditFragment> create(
      Provider<LocationPredictionRepository> locationPredictionRepositoryProvider, Provider<GoogleApiClient> googleApiClientProvider) {
      return new BaseEventEditFragment_MembersInjector(locationPredictionRepositoryProvider, googleApiClientProvider);
  }

  /**
   * Provider.get is called on every injection, so scoping decides whether instances are shared
   * between fragments.
   */
  @Override
  public void injectMembers(BaseEventEditFragment instance) {
    injectLocationPredictionRepository(instance, locationPredictionRepositoryProvider.get());
    injectGoogleApiClient(instance, googleApiClientProvider.get());
  }

  public static void injectLocationPredictionRepository(BaseEventEditFragment instance, LocationPredictionRepository locationPredictionRepository) {
    instance.locationPredictionRepository = locationPredictionRepository;
  }

  public static void injectGoogleApiClient(BaseEventEditFragment instance, GoogleApiClient googleApiClient) {
    instance.googleApiClient = googleApiClient;
  }
}
