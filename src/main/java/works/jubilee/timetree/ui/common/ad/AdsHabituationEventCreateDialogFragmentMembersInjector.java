/*
 * Assigns ten dependencies of AdsHabituationEventCreateDialogFragment: ad manager, calendar and
 * label data, imported calendars, logging, dispatchers, a habituation update use case, two ad
 * tracking use cases and event sync. Unlike the plain event-create injector it carries no
 * SaveEventUseCase, and it adds habituation updating and event syncing. Providers are stored at
 * construction. Each is resolved once per injectMembers call, and the value is written through a
 * matching static setter that can also be used on its own.
 */
package works.jubilee.timetree.ui.common.ad;

import dagger.MembersInjector;

import app.analytics.EventLogger;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.HabituationsUpdateUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.RecordEventCreationConversionUseCase;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.label.LabelRepository;

import dagger.internal.Provider;

public final class AdsHabituationEventCreateDialogFragmentMembersInjector implements MembersInjector<AdsHabituationEventCreateDialogFragment> {
    /**
     * Supplies a TimeTreeAdManager that is stored in the fragment's adRepository field.
     */
    private final Provider<TimeTreeAdManager> adRepositoryProvider;

    private final Provider<CalendarRepositoryImpl> calendarRepositoryProvider;

    private final Provider<ImportableCalendarModel> importableCalendarModelProvider;

    private final Provider<LabelRepository> labelRepositoryProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

    /**
     * Supplies HabituationsUpdateUseCase into the updateAdsTimeTreeHabituations field.
     */
    private final Provider<HabituationsUpdateUseCase> updateAdsTimeTreeHabituationsProvider;

    /**
     * Conversion tracking for events created from an ad; paired with the bounce provider below.
     */
    private final Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider;

    private final Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider;

    /**
     * Supplies EventSyncUseCase into the fragment's updateEvents field.
     */
    private final Provider<EventSyncUseCase> updateEventsProvider;

    /**
     * Every parameter has a distinct type, so a call with two arguments swapped fails to compile
     * instead of wiring the wrong provider.
     */
    public AdsHabituationEventCreateDialogFragmentMembersInjector(
            Provider<TimeTreeAdManager> adRepositoryProvider,
            Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
            Provider<ImportableCalendarModel> importableCalendarModelProvider,
            Provider<LabelRepository> labelRepositoryProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
            Provider<HabituationsUpdateUseCase> updateAdsTimeTreeHabituationsProvider,
            Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
            Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider,
            Provider<EventSyncUseCase> updateEventsProvider) {
        // Fields are assigned in parameter order; none is checked for null here, so a null
        // provider only fails later in injectMembers.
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
     * Static factory with the same ten parameters as the constructor, returning the result typed
     * as a MembersInjector of the fragment.
     */
    public static MembersInjector<AdsHabituationEventCreateDialogFragment> create(
            Provider<TimeTreeAdManager> adRepositoryProvider,
            Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
            Provider<ImportableCalendarModel> importableCalendarModelProvider,
            Provider<LabelRepository> labelRepositoryProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
            Provider<HabituationsUpdateUseCase> updateAdsTimeTreeHabituationsProvider,
            Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
            Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider,
            Provider<EventSyncUseCase> updateEventsProvider) {
        return new AdsHabituationEventCreateDialogFragmentMembersInjector(adRepositoryProvider, calendarRepositoryProvider, importableCalendarModelProvider, labelRepositoryProvider, eventLoggerProvider, appCoroutineDispatchersProvider, updateAdsTimeTreeHabituationsProvider, recordAdsTimeTreeEventCreationConversionProvider, recordAdsTimeTreeBounceProvider, updateEventsProvider
        );
    }

    /**
     * Fields are filled in this order: ad manager, calendar, importable calendars, labels, logger,
     * dispatchers, habituations, conversion, bounce, event sync. If one get() throws, earlier
     * fields stay set and later ones stay unset.
     */
    @Override
    public void injectMembers(AdsHabituationEventCreateDialogFragment instance) {
        injectAdRepository(instance, adRepositoryProvider.get());
        injectCalendarRepository(instance, calendarRepositoryProvider.get());
        injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
        injectLabelRepository(instance, labelRepositoryProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
        // The habituation use case is resolved between the dispatchers and the tracking use cases,
        // following the declaration order of the providers.
        injectUpdateAdsTimeTreeHabituations(instance, updateAdsTimeTreeHabituationsProvider.get());
        injectRecordAdsTimeTreeEventCreationConversion(instance, recordAdsTimeTreeEventCreationConversionProvider.get());
        injectRecordAdsTimeTreeBounce(instance, recordAdsTimeTreeBounceProvider.get());
        // Set last, so the fragment has its sync use case only after every other field is filled.
        injectUpdateEvents(instance, updateEventsProvider.get());
    }

    /**
     * Each setter writes one fragment field directly with no null check, so those fields must be
     * visible from this package.
     */
    public static void injectAdRepository(
            AdsHabituationEventCreateDialogFragment instance, TimeTreeAdManager adRepository) {
        instance.adRepository = adRepository;
    }

    public static void injectCalendarRepository(
            AdsHabituationEventCreateDialogFragment instance,
            CalendarRepositoryImpl calendarRepository) {
        instance.calendarRepository = calendarRepository;
    }

    /**
     * The importable calendar model is injected like the repositories, taken from its provider at
     * injection time.
     */
    public static void injectImportableCalendarModel(
            AdsHabituationEventCreateDialogFragment instance,
            ImportableCalendarModel importableCalendarModel) {
        instance.importableCalendarModel = importableCalendarModel;
    }

    public static void injectLabelRepository(
            AdsHabituationEventCreateDialogFragment instance, LabelRepository labelRepository) {
        instance.labelRepository = labelRepository;
    }

    public static void injectEventLogger(
            AdsHabituationEventCreateDialogFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * The dispatchers object is stored as is; choosing a thread for each task is left to the
     * fragment.
     */
    public static void injectAppCoroutineDispatchers(
            AdsHabituationEventCreateDialogFragment instance,
            AppCoroutineDispatchers appCoroutineDispatchers) {
        instance.appCoroutineDispatchers = appCoroutineDispatchers;
    }

    /**
     * The field name keeps the updateAdsTimeTree prefix while the type is
     * HabituationsUpdateUseCase.
     */
    public static void injectUpdateAdsTimeTreeHabituations(
            AdsHabituationEventCreateDialogFragment instance,
            HabituationsUpdateUseCase updateAdsTimeTreeHabituations) {
        instance.updateAdsTimeTreeHabituations = updateAdsTimeTreeHabituations;
    }

    /**
     * The field name keeps the recordAdsTimeTree prefix while the type is
     * RecordEventCreationConversionUseCase.
     */
    public static void injectRecordAdsTimeTreeEventCreationConversion(
            AdsHabituationEventCreateDialogFragment instance,
            RecordEventCreationConversionUseCase recordAdsTimeTreeEventCreationConversion) {
        instance.recordAdsTimeTreeEventCreationConversion = recordAdsTimeTreeEventCreationConversion;
    }

    /**
     * Bounce tracking use case; the fragment field shares the recordAdsTimeTree prefix.
     */
    public static void injectRecordAdsTimeTreeBounce(
            AdsHabituationEventCreateDialogFragment instance,
            PopAndRecordBounceUseCase recordAdsTimeTreeBounce) {
        instance.recordAdsTimeTreeBounce = recordAdsTimeTreeBounce;
    }

    /**
     * The updateEvents field receives an EventSyncUseCase.
     */
    public static void injectUpdateEvents(AdsHabituationEventCreateDialogFragment instance,
                                                                                        EventSyncUseCase updateEvents) {
        instance.updateEvents = updateEvents;
    }
}
