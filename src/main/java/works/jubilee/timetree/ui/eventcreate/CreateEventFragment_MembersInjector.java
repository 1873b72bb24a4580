/*
 * Dagger members injector that fills a CreateEventFragment's injected fields from three providers.
 * The location-prediction repository and the GoogleApiClient go through the base fragment's static
 * injector helpers. adRepository is assigned directly.
 */
package works.jubilee.timetree.ui.eventcreate;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.locationprediction.LocationPredictionRepository;
import works.jubilee.timetree.ui.eventedit.BaseEventEditFragment_MembersInjector;

public final class CreateEventFragment_MembersInjector implements MembersInjector<CreateEventFragment> {
  private final Provider<LocationPredictionRepository> locationPredictionRepositoryProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  public CreateEventFragment_MembersInjector(
      Provider<LocationPredictionRepository> locationPredictionRepositoryProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.locationPredictionRepositoryProvider = locationPredictionRepositoryProvider;
    this.googleApiClientProvider = googleApiClientProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<CreateEventFragment> create(
      Provider<LocationPredictionRepository> locationPredictionRepositoryProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new CreateEventFragment_MembersInjector(
        locationPredictionRepositoryProvider, googleApiClientProvider, adRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateEventFragment instance) {
    // Each provider's get() is called once per injection, with the two base-class fields set
    // before adRepository.
    BaseEventEditFragment_MembersInjector.injectLocationPredictionRepository(instance, locationPredictionRepositoryProvider.get());
    BaseEventEditFragment_MembersInjector.injectGoogleApiClient(instance, googleApiClientProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  public static void injectAdRepository(
      CreateEventFragment instance, AdRepository adRepository) {
    // Direct field access works because adRepository is package-private and this class is in the
    // same package.
    instance.adRepository = adRepository;
  }
}
