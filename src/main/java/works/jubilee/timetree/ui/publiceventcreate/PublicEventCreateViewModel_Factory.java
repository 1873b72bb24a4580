/*
 * Factory that builds a PublicEventCreateViewModel from thirteen providers, one for each
 * constructor argument. The constructor and create only store the providers. Nothing is resolved
 * until get, which calls provideInstance to ask every provider for a value and pass the values
 * straight to the view model constructor. Four inputs share the type Provider<Long>, so argument
 * position alone decides which Long goes where. newPublicEventCreateViewModel skips the providers
 * for callers that already hold the values.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.CreatePublicEvent;
import works.jubilee.timetree.domain.GetPublicEvent;
import works.jubilee.timetree.domain.UpdatePublicEvent;
import works.jubilee.timetree.repository.locationprediction.LocationPredictionRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

public final class PublicEventCreateViewModel_Factory implements Factory<PublicEventCreateViewModel> {
  /**
   * The fields are final and set once in the constructor, so a factory always builds from the same
   * providers.
   */
  private final Provider<Context> contextProvider;

  /**
   * norroTiaIdProvider, publicEventIdProvider, startAtProvider and endAtProvider all have the type
   * Provider<Long>. Swapping two of them in a call still compiles but feeds the wrong value.
   */
  private final Provider<Long> norroTiaIdProvider;

  private final Provider<Long> publicEventIdProvider;

  private final Provider<Long> startAtProvider;

  private final Provider<Long> endAtProvider;

  private final Provider<GetPublicEvent> getPublicEventProvider;

  private final Provider<CreatePublicEvent> createPublicEventProvider;

  private final Provider<UpdatePublicEvent> updatePublicEventProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<PublicEventCreateViewModel.PublicEventEditType> editTypeProvider;

  private final Provider<LocationPredictionRepository> locationPredictionRepositoryProvider;

  /**
   * callbackProvider is asked last, after every other input has been obtained.
   */
  private final Provider<PublicEventCreateViewModel.Callback> callbackProvider;

  /**
   * Only stores the providers, and no provider is called here.
   */
  public PublicEventCreateViewModel_Factory(Provider<Context> contextProvider, Provider<Long> norroTiaIdProvider, Provider<Long> publicEventIdProvider, Provider<Long> startAtProvider, Provider<Long> endAtProvider, Provider<GetPublicEvent> getPublicEventProvider, Provider<CreatePublicEvent> createPublicEventProvider, Provider<UpdatePublicEvent> updatePublicEventProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<AppManager> appManagerProvider, Provider<PublicEventCreateViewModel.PublicEventEditType> editTypeProvider, Provider<LocationPredictionRepository> locationPredictionRepositoryProvider, Provider<PublicEventCreateViewModel.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.norroTiaIdProvider = norroTiaIdProvider;
    this.publicEventIdProvider = publicEventIdProvider;
    this.startAtProvider = startAtProvider;
    this.endAtProvider = endAtProvider;
    this.getPublicEventProvider = getPublicEventProvider;
    this.createPublicEventProvider = createPublicEventProvider;
    this.updatePublicEventProvider = updatePublicEventProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.appManagerProvider = appManagerProvider;
    this.editTypeProvider = editTypeProvider;
    this.locationPredictionRepositoryProvider = locationPredictionRepositoryProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Delegates to the static provideInstance, so get and any caller holding only providers share
   * one construction path.
   */
  @Override
  public PublicEventCreateViewModel get() {
    // Each get builds a new view model and calls every provider again. Whether the dependencies
    // themselves are new depends on the providers.
    return provideInstance(contextProvider, norroTiaIdProvider, publicEventIdProvider, startAtProvider, endAtProvider, getPublicEventProvider, createPublicEventProvider, updatePublicEventProvider, norroTiaRepositoryProvider, appManagerProvider, editTypeProvider, locationPredictionRepositoryProvider, callbackProvider);
  }

  /**
   * Every provider argument is required, because a null provider throws a NullPointerException
   * when its get is invoked.
   */
  public static PublicEventCreateViewModel provideInstance(Provider<Context> contextProvider, Provider<Long> norroTiaIdProvider, Provider<Long> publicEventIdProvider, Provider<Long> startAtProvider, Provider<Long> endAtProvider, Provider<GetPublicEvent> getPublicEventProvider, Provider<CreatePublicEvent> createPublicEventProvider, Provider<UpdatePublicEvent> updatePublicEventProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<AppManager> appManagerProvider, Provider<PublicEventCreateViewModel.PublicEventEditType> editTypeProvider, Provider<LocationPredictionRepository> locationPredictionRepositoryProvider, Provider<PublicEventCreateViewModel.Callback> callbackProvider) {
    // Java evaluates the arguments left to right, so a provider that throws stops the build before
    // the later providers are asked.
    return new PublicEventCreateViewModel(contextProvider.get(), norroTiaIdProvider.get(), publicEventIdProvider.get(), startAtProvider.get(), endAtProvider.get(), getPublicEventProvider.get(), createPublicEventProvider.get(), updatePublicEventProvider.get(), norroTiaRepositoryProvider.get(), appManagerProvider.get(), editTypeProvider.get(), locationPredictionRepositoryProvider.get(), callbackProvider.get());
  }

  public static PublicEventCreateViewModel_Factory create(Provider<Context> contextProvider, Provider<Long> norroTiaIdProvider, Provider<Long> publicEventIdProvider, Provider<Long> startAtProvider, Provider<Long> endAtProvider, Provider<GetPublicEvent> getPublicEventProvider, Provider<CreatePublicEvent> createPublicEventProvider, Provider<UpdatePublicEvent> updatePublicEventProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<AppManager> appManagerProvider, Provider<PublicEventCreateViewModel.PublicEventEditType> editTypeProvider, Provider<LocationPredictionRepository> locationPredictionRepositoryProvider, Provider<PublicEventCreateViewModel.Callback> callbackProvider) {
    // Equivalent to calling the constructor, since it only wraps the providers.
    return new PublicEventCreateViewModel_Factory(contextProvider, norroTiaIdProvider, publicEventIdProvider, startAtProvider, endAtProvider, getPublicEventProvider, createPublicEventProvider, updatePublicEventProvider, norroTiaRepositoryProvider, appManagerProvider, editTypeProvider, locationPredictionRepositoryProvider, callbackProvider);
  }

  /**
   * Builds the view model directly from ready values and bypasses every provider. norroTiaId and
   * publicEventId are primitive long here, but startAt and endAt are boxed Long, so only those two
   * can be passed as null.
   */
  public static PublicEventCreateViewModel newPublicEventCreateViewModel(Context context, long norroTiaId, long publicEventId, Long startAt, Long endAt, GetPublicEvent getPublicEvent, CreatePublicEvent createPublicEvent, UpdatePublicEvent updatePublicEvent, NorroTiaRepository norroTiaRepository, AppManager appManager, PublicEventCreateViewModel.PublicEventEditType editType, LocationPredictionRepository locationPredictionRepository, PublicEventCreateViewModel.Callback callback) {
    return new PublicEventCreateViewModel(context, norroTiaId, publicEventId, startAt, endAt, getPublicEvent, createPublicEvent, updatePublicEvent, norroTiaRepository, appManager, editType, locationPredictionRepository, callback);
  }
}
