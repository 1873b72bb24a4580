/*
 * Assigns nine dependencies of AdsEventCreateDialogFragment: ad manager, event saving, calendar
 * and label data, imported calendars, logging, coroutine dispatchers and two ad tracking use
 * cases. Construction only stores providers. The values are fetched in injectMembers, one get()
 * per provider per call, and written through matching static setters that can also assign a single
 * field on their own.
 */
package works.jubilee.timetree.ui.common.ad;

import dagger.MembersInjector;

import app.analytics.EventLogger;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.domain.SaveEventUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.RecordEventCreationConversionUseCase;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.label.LabelRepository;

import dagger.internal.Provider;

public final class AdsEventCreateDialogFragmentMembersInjector implements MembersInjector<AdsEventCreateDialogFragment> {
    /**
     * Supplies a TimeTreeAdManager despite the repository-style name; it lands in the fragment's
     * adRepository field.
     */
    private final Provider<TimeTreeAdManager> adRepositoryProvider;

    /**
     * Supplies the SaveEventUseCase that is stored in the fragment's createEvent field.
     */
    private final Provider<SaveEventUseCase> createEventProvider;

    private final Provider<CalendarRepositoryImpl> calendarRepositoryProvider;

    private final Provider<ImportableCalendarModel> importableCalendarModelProvider;

    private final Provider<LabelRepository> labelRepositoryProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

    /**
     * Conversion tracking for events created from an ad; paired with the bounce provider below.
     */
    private final Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider;

    /**
     * Supplies PopAndRecordBounceUseCase into the fragment's recordAdsTimeTreeBounce field.
     */
    private final Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider;

    /**
     * Every parameter has a distinct type, so a call with two arguments swapped fails to compile
     * instead of wiring the wrong provider.
     */
    public AdsEventCreateDialogFragmentMembersInjector(
            Provider<TimeTreeAdManager> adRepositoryProvider,
            Provider<SaveEventUseCase> createEventProvider,
            Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
            Provider<ImportableCalendarModel> importableCalendarModelProvider,
            Provider<LabelRepository> labelRepositoryProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
            Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
            Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider) {
        // Fields are assigned in parameter order; none is checked for null here, so a null
        // provider only fails later in injectMembers.
        this.adRepositoryProvider = adRepositoryProvider;
        this.createEventProvider = createEventProvider;
        this.calendarRepositoryProvider = calendarRepositoryProvider;
        this.importableCalendarModelProvider = importableCalendarModelProvider;
        this.labelRepositoryProvider = labelRepositoryProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
        this.recordAdsTimeTreeEventCreationConversionProvider = recordAdsTimeTreeEventCreationConversionProvider;
        this.recordAdsTimeTreeBounceProvider = recordAdsTimeTreeBounceProvider;
    }

    /**
     * Static factory with the same nine parameters as the constructor, returning the result typed
     * as a MembersInjector of the fragment.
     */
    public static MembersInjector<AdsEventCreateDialogFragment> create(
            Provider<TimeTreeAdManager> adRepositoryProvider,
            Provider<SaveEventUseCase> createEventProvider,
            Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
            Provider<ImportableCalendarModel> importableCalendarModelProvider,
            Provider<LabelRepository> labelRepositoryProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
            Provider<RecordEventCreationConversionUseCase> recordAdsTimeTreeEventCreationConversionProvider,
            Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider) {
        return new AdsEventCreateDialogFragmentMembersInjector(adRepositoryProvider, createEventProvider, calendarRepositoryProvider, importableCalendarModelProvider, labelRepositoryProvider, eventLoggerProvider, appCoroutineDispatchersProvider, recordAdsTimeTreeEventCreationConversionProvider, recordAdsTimeTreeBounceProvider
        );
    }

    /**
     * Fields are filled in this order: ad manager, event saving, calendar, importable calendars,
     * labels, logger, dispatchers, conversion, bounce. If one get() throws, the fields set before
     * it stay set and the rest stay unset.
     */
    @Override
    public void injectMembers(AdsEventCreateDialogFragment instance) {
        injectAdRepository(instance, adRepositoryProvider.get());
        injectCreateEvent(instance, createEventProvider.get());
        injectCalendarRepository(instance, calendarRepositoryProvider.get());
        injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
        injectLabelRepository(instance, labelRepositoryProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
        injectRecordAdsTimeTreeEventCreationConversion(instance, recordAdsTimeTreeEventCreationConversionProvider.get());
        injectRecordAdsTimeTreeBounce(instance, recordAdsTimeTreeBounceProvider.get());
    }

    /**
     * Each setter writes one fragment field directly with no null check, so those fields must be
     * visible from this package.
     */
    public static void injectAdRepository(
            AdsEventCreateDialogFragment instance, TimeTreeAdManager adRepository) {
        instance.adRepository = adRepository;
    }

    /**
     * The createEvent field receives a SaveEventUseCase.
     */
    public static void injectCreateEvent(AdsEventCreateDialogFragment instance,
                                                                                   SaveEventUseCase createEvent) {
        instance.createEvent = createEvent;
    }

    public static void injectCalendarRepository(
            AdsEventCreateDialogFragment instance, CalendarRepositoryImpl calendarRepository) {
        instance.calendarRepository = calendarRepository;
    }

    /**
     * The importable calendar model is injected like the repositories, taken from its provider at
     * injection time.
     */
    public static void injectImportableCalendarModel(
            AdsEventCreateDialogFragment instance,
            ImportableCalendarModel importableCalendarModel) {
        instance.importableCalendarModel = importableCalendarModel;
    }

    public static void injectLabelRepository(
            AdsEventCreateDialogFragment instance, LabelRepository labelRepository) {
        instance.labelRepository = labelRepository;
    }

    public static void injectEventLogger(
            AdsEventCreateDialogFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * The dispatchers object is stored as is; choosing a thread for each task is left to the
     * fragment.
     */
    public static void injectAppCoroutineDispatchers(
            AdsEventCreateDialogFragment instance,
            AppCoroutineDispatchers appCoroutineDispatchers) {
        instance.appCoroutineDispatchers = appCoroutineDispatchers;
    }

    /**
     * Field and parameter names keep the recordAdsTimeTree prefix while the type is
     * RecordEventCreationConversionUseCase.
     */
    public static void injectRecordAdsTimeTreeEventCreationConversion(
            AdsEventCreateDialogFragment instance,
            RecordEventCreationConversionUseCase recordAdsTimeTreeEventCreationConversion) {
        instance.recordAdsTimeTreeEventCreationConversion = recordAdsTimeTreeEventCreationConversion;
    }

    /**
     * Last field set by injectMembers; if any earlier get() throws, it stays unset.
     */
    public static void injectRecordAdsTimeTreeBounce(
            AdsEventCreateDialogFragment instance,
            PopAndRecordBounceUseCase recordAdsTimeTreeBounce) {
        instance.recordAdsTimeTreeBounce = recordAdsTimeTreeBounce;
    }
}
