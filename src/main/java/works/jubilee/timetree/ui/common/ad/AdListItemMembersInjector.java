/*
 * Dagger members injector for AdsHabituationEventCreateDialogFragment that fills ten fields,
 * covering repositories, logging, coroutine dispatchers and use cases. It holds one provider per
 * field, set by the constructor or by the create factory. injectMembers reads each provider once
 * and passes the value to the matching static setter, which writes the fragment field directly.
 * The setters are public and static and can be called one at a time without an injector instance.
 */
package works.jubilee.timetree.ui.common.ad;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordEventCreationConversionUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordPoppedBounceUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.UpdateAdsHabituationUseCase;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.calendar.CalendarRepository;
import works.jubilee.timetree.repository.label.LabelRepository2;

public final class AdListItemMembersInjector implements MembersInjector<AdsHabituationEventCreateDialogFragment> {
  /**
   * One provider per injected field, each final and kept for the lifetime of the injector, so
   * repeated injections go through the same providers.
   */
  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<CalendarRepository> calendarRepositoryProvider;

  private final Provider<ImportableCalendarRepository> importableCalendarModelProvider;

  private final Provider<LabelRepository2> labelRepositoryProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * This provider and the next two carry names that differ from their types, such as
   * updateAdsTimeTreeHabituationsProvider for UpdateAdsHabituationUseCase, and the setters keep
   * these provider-based names.
   */
  private final Provider<UpdateAdsHabituationUseCase> updateAdsTimeTreeHabituationsProvider;

  private final Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider;

  private final Provider<RecordPoppedBounceUseCase> recordAdsTimeTreeBounceProvider;

  private final Provider<EventSyncUseCase> updateEventsProvider;

  /**
   * Providers are stored as given and not called here, so no dependency is obtained until
   * injectMembers runs. All ten parameter types differ, so the compiler rejects arguments passed
   * in the wrong order.
   */
  public AdListItemMembersInjector(Provider<AdRepository> adRepositoryProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<LabelRepository2> labelRepositoryProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<UpdateAdsHabituationUseCase> updateAdsTimeTreeHabituationsProvider,
      Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
      Provider<RecordPoppedBounceUseCase> recordAdsTimeTreeBounceProvider,
      Provider<EventSyncUseCase> updateEventsProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.importableCalendarModelProvider = importableCalendarModelProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.updateAdsTimeTreeHabituationsProvider = updateAdsTimeTreeHabituationsProvider;
    this.recordAdsTimeTreeEventCreationConversionProvider = recordAdsTimeTreeEventCreationConversionProvider;
    this.recordAdsTimeTreeBounceProvider = recordAdsTimeTreeBounceProvider;
    this.updateEventsProvider = updateEventsProvider;
  }

  /**
   * Static factory that forwards its ten providers, in the same order, to the constructor and
   * returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<AdsHabituationEventCreateDialogFragment> create(
      Provider<AdRepository> adRepositoryProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<UpdateAdsHabituationUseCase> updateAdsTimeTreeHabituationsProvider,
      Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
      Provider<RecordPoppedBounceUseCase> recordAdsTimeTreeBounceProvider,
      Provider<EventSyncUseCase> updateEventsProvider) {
    return new AdListItemMembersInjector(adRepositoryProvider, calendarRepositoryProvider, importableCalendarModelProvider, labelRepositoryProvider, eventLoggerProvider, appCoroutineDispatchersProvider, updateAdsTimeTreeHabituationsProvider, recordAdsTimeTreeEventCreationConversionProvider, recordAdsTimeTreeBounceProvider, updateEventsProvider);
  }

  /**
   * Calls get() on every provider each time it runs, in field declaration order from adRepository
   * to updateEvents. If one get() throws, fields assigned before it keep their new values and the
   * rest keep whatever they held.
   */
  @Override
  public void injectMembers(AdsHabituationEventCreateDialogFragment instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
    injectUpdateAdsTimeTreeHabituations(instance, updateAdsTimeTreeHabituationsProvider.get());
    injectRecordAdsTimeTreeEventCreationConversion(instance, recordAdsTimeTreeEventCreationConversionProvider.get());
    injectRecordAdsTimeTreeBounce(instance, recordAdsTimeTreeBounceProvider.get());
    injectUpdateEvents(instance, updateEventsProvider.get());
  }

  /**
   * Each setter writes straight to the fragment's field, so those fields must not be private and
   * the fragment must stay in this package.
   */
  public static void injectAdRepository(AdsHabituationEventCreateDialogFragment instance,
      AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectCalendarRepository(AdsHabituationEventCreateDialogFragment instance,
      CalendarRepository calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  /**
   * The field importableCalendarModel receives an ImportableCalendarRepository, because setter and
   * field names follow the provider names rather than the types.
   */
  public static void injectImportableCalendarModel(
      AdsHabituationEventCreateDialogFragment instance,
      ImportableCalendarRepository importableCalendarModel) {
    instance.importableCalendarModel = importableCalendarModel;
  }

  public static void injectLabelRepository(AdsHabituationEventCreateDialogFragment instance,
      LabelRepository2 labelRepository) {
    instance.labelRepository = labelRepository;
  }

  /**
   * Null is not checked here or in injectMembers, and whatever the provider returns is stored as
   * is.
   */
  public static void injectEventLogger(AdsHabituationEventCreateDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectAppCoroutineDispatchers(
      AdsHabituationEventCreateDialogFragment instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  /**
   * Overwrites any value already in the field, so a second injectMembers call replaces every
   * dependency with whatever get() returns then.
   */
  public static void injectUpdateAdsTimeTreeHabituations(
      AdsHabituationEventCreateDialogFragment instance,
      UpdateAdsHabituationUseCase updateAdsTimeTreeHabituations) {
    instance.updateAdsTimeTreeHabituations = updateAdsTimeTreeHabituations;
  }

  public static void injectRecordAdsTimeTreeEventCreationConversion(
      AdsHabituationEventCreateDialogFragment instance,
      RecordEventCreationConversionUseCase recordAdsTimeTreeEventCreationConversion) {
    instance.recordAdsTimeTreeEventCreationConversion = recordAdsTimeTreeEventCreationConversion;
  }

  public static void injectRecordAdsTimeTreeBounce(
      AdsHabituationEventCreateDialogFragment instance,
      RecordPoppedBounceUseCase recordAdsTimeTreeBounce) {
    instance.recordAdsTimeTreeBounce = recordAdsTimeTreeBounce;
  }

  /**
   * This is the last field assigned by injectMembers, and the EventSyncUseCase is stored under the
   * name updateEvents.
   */
  public static void injectUpdateEvents(AdsHabituationEventCreateDialogFragment instance,
      EventSyncUseCase updateEvents) {
    instance.updateEvents = updateEvents;
  }
}
