/*
 * Fills the dependency fields of an OvenDetailEventFragment from a fixed set of 33 Providers. The
 * providers are handed in once, through the constructor or the static create() factory, and kept
 * in final fields. No provider is queried until injectMembers() runs. That method then calls get()
 * on each provider in a fixed order and writes the result into the fragment through static
 * setters: three from CalendarFragmentMembersInjector, twenty-six from
 * EventDetailFragmentMembersInjector2, and the last four declared in this class. The DateTimeZone
 * dependency is the one exception: it is passed on as the provider itself.
 */
package works.jubilee.timetree.ui.eventdetail;

import Oi.AppRxSchedulers;

import kotlinx.coroutines.CoroutineScope;

import app.analytics.EventLogger;

import org.joda.time.DateTimeZone;

import dagger.MembersInjector;

import app.ad.headline.ZalsaRaManager;

import app.config3.AppEnvironment;

import zd.Provider;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.OpenEventDetailUseCase;
import works.jubilee.timetree.domain.ads.usecase.AdClickUseCase;
import works.jubilee.timetree.domain.ads.usecase.AdsImpressionTracker;
import works.jubilee.timetree.domain.ads.usecase.CreateAdLogUseCase;
import works.jubilee.timetree.domain.ads.usecase.RecordAdLogUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.IsHabituatedOrCreationTitleUseCase;
import works.jubilee.timetree.domain.event.LoadEventUseCase;
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.model.OvenEventRepository;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendaruser.CalendarUserToDomainModelMapper;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.service.CalendarSyncService;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.feed.FeedInputViewModel;
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel;
import works.jubilee.timetree.util.LinkTransformationMethod;
import works.jubilee.timetree.util.ShareManager;

public final class EventDetailMembersInjector implements MembersInjector<OvenDetailEventFragment> {
    /**
     * The first three providers, this one through appRxSchedulersProvider, feed setters in
     * CalendarFragmentMembersInjector. For example, getModelProvider goes to injectGetModel.
     */
    private final Provider<CalendarModelSelector> getModelProvider;

    private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

    private final Provider<AppRxSchedulers> appRxSchedulersProvider;

    /**
     * From here down to showEventRelatedInfoAiAssistDialogProvider, each provider feeds a setter
     * in EventDetailFragmentMembersInjector2, in the same order as these fields.
     */
    private final Provider<LoadEventUseCase> getEventProvider;

    private final Provider<DeviceStatus> deviceManagerProvider;

    private final Provider<EventSyncUseCase> updateEventsProvider;

    private final Provider<LabelRepository> labelRepositoryProvider;

    private final Provider<CalendarSyncService> ovenSyncServiceProvider;

    private final Provider<ImportableCalendarModel> importableCalendarModelProvider;

    private final Provider<CalendarUserRepository> calendarUserModelProvider;

    private final Provider<OvenEventRepository> ovenEventModelProvider;

    private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    private final Provider<ShareManager> shareUtilsProvider;

    private final Provider<LocaleManager> localeManagerProvider;

    /**
     * loadAdProvider through recordAdsLogProvider are resolved one after another in injectMembers.
     * An exception from one of them leaves the rest of this group unset.
     */
    private final Provider<ZalsaRaManager> loadAdProvider;

    private final Provider<TimeTreeAdManager> adRepositoryProvider;

    private final Provider<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider;

    private final Provider<AdsImpressionTracker> impressionAdsAdProvider;

    private final Provider<AdClickUseCase> clickAdsAdProvider;

    private final Provider<CreateAdLogUseCase> prepareAdsLogProvider;

    private final Provider<RecordAdLogUseCase> recordAdsLogProvider;

    /**
     * Unlike every other field, this provider is never resolved by this class. It is handed to the
     * fragment as is, so any get() call happens later in the fragment, not during injection.
     */
    private final Provider<DateTimeZone> dateTimeZoneProvider;

    private final Provider<CoroutineScope> applicationScopeProvider;

    private final Provider<CalendarUserToDomainModelMapper> calendarUserToDomainModelMapperProvider;

    private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

    private final Provider<MemberDisplayHelper> calendarMemberListHelperProvider;

    private final Provider<EventActionViewModel> eventActionHandlerProvider;

    private final Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider;

    /**
     * The last four providers feed this class's own static setters rather than another injector's.
     */
    private final Provider<FeedInputViewModel> roundCommentViewModelProvider;

    private final Provider<AppStarter> appIntentProvider;

    private final Provider<AppEnvironment> environmentConfigProvider;

    private final Provider<LinkTransformationMethod> linkTransformationMethodProvider;

    /**
     * Only stores the providers; none is dereferenced or checked for null here. A null provider
     * shows up as a NullPointerException when injectMembers() reaches it, after the fields before
     * it have already been set.
     */
    public EventDetailMembersInjector(Provider<CalendarModelSelector> getModelProvider,
        Provider<MergedCalendarModel> mergedCalendarModelProvider,
        Provider<AppRxSchedulers> appRxSchedulersProvider,
        Provider<LoadEventUseCase> getEventProvider,
        Provider<DeviceStatus> deviceManagerProvider,
        Provider<EventSyncUseCase> updateEventsProvider,
        Provider<LabelRepository> labelRepositoryProvider,
        Provider<CalendarSyncService> ovenSyncServiceProvider,
        Provider<ImportableCalendarModel> importableCalendarModelProvider,
        Provider<CalendarUserRepository> calendarUserModelProvider,
        Provider<OvenEventRepository> ovenEventModelProvider,
        Provider<OvenCalendarRepository> ovenCalendarModelProvider,
        Provider<EventLogger> eventLoggerProvider, Provider<ShareManager> shareUtilsProvider,
        Provider<LocaleManager> localeManagerProvider,
        Provider<ZalsaRaManager> loadAdProvider,
        Provider<TimeTreeAdManager> adRepositoryProvider,
        Provider<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider,
        Provider<AdsImpressionTracker> impressionAdsAdProvider,
        Provider<AdClickUseCase> clickAdsAdProvider,
        Provider<CreateAdLogUseCase> prepareAdsLogProvider,
        Provider<RecordAdLogUseCase> recordAdsLogProvider,
        Provider<DateTimeZone> dateTimeZoneProvider,
        Provider<CoroutineScope> applicationScopeProvider,
        Provider<CalendarUserToDomainModelMapper> calendarUserToDomainModelMapperProvider,
        Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
        Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
        Provider<EventActionViewModel> eventActionHandlerProvider,
        Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
        Provider<FeedInputViewModel> roundCommentViewModelProvider,
        Provider<AppStarter> appIntentProvider,
        Provider<AppEnvironment> environmentConfigProvider,
        Provider<LinkTransformationMethod> linkTransformationMethodProvider) {
        this.getModelProvider = getModelProvider;
        this.mergedCalendarModelProvider = mergedCalendarModelProvider;
        this.appRxSchedulersProvider = appRxSchedulersProvider;
        this.getEventProvider = getEventProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.updateEventsProvider = updateEventsProvider;
        this.labelRepositoryProvider = labelRepositoryProvider;
        this.ovenSyncServiceProvider = ovenSyncServiceProvider;
        this.importableCalendarModelProvider = importableCalendarModelProvider;
        this.calendarUserModelProvider = calendarUserModelProvider;
        this.ovenEventModelProvider = ovenEventModelProvider;
        this.ovenCalendarModelProvider = ovenCalendarModelProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.shareUtilsProvider = shareUtilsProvider;
        this.localeManagerProvider = localeManagerProvider;
        this.loadAdProvider = loadAdProvider;
        this.adRepositoryProvider = adRepositoryProvider;
        this.isAdsTimeTreeEventProvider = isAdsTimeTreeEventProvider;
        this.impressionAdsAdProvider = impressionAdsAdProvider;
        this.clickAdsAdProvider = clickAdsAdProvider;
        this.prepareAdsLogProvider = prepareAdsLogProvider;
        this.recordAdsLogProvider = recordAdsLogProvider;
        this.dateTimeZoneProvider = dateTimeZoneProvider;
        this.applicationScopeProvider = applicationScopeProvider;
        this.calendarUserToDomainModelMapperProvider = calendarUserToDomainModelMapperProvider;
        this.localUserRepositoryProvider = localUserRepositoryProvider;
        this.calendarMemberListHelperProvider = calendarMemberListHelperProvider;
        this.eventActionHandlerProvider = eventActionHandlerProvider;
        this.showEventRelatedInfoAiAssistDialogProvider = showEventRelatedInfoAiAssistDialogProvider;
        this.roundCommentViewModelProvider = roundCommentViewModelProvider;
        this.appIntentProvider = appIntentProvider;
        this.environmentConfigProvider = environmentConfigProvider;
        // Assignment order mirrors the parameter list. Every field is final, so the set of
        // providers cannot change after construction, and repeated injections draw from the same
        // providers.
        this.linkTransformationMethodProvider = linkTransformationMethodProvider;
    }

    /**
     * Static factory taking the same parameters in the same order as the constructor. Each
     * parameter has a distinct Provider type argument, so swapping two arguments fails to compile
     * instead of wiring a dependency into the wrong field.
     */
    public static MembersInjector<OvenDetailEventFragment> create(
        Provider<CalendarModelSelector> getModelProvider,
        Provider<MergedCalendarModel> mergedCalendarModelProvider,
        Provider<AppRxSchedulers> appRxSchedulersProvider,
        Provider<LoadEventUseCase> getEventProvider,
        Provider<DeviceStatus> deviceManagerProvider,
        Provider<EventSyncUseCase> updateEventsProvider,
        Provider<LabelRepository> labelRepositoryProvider,
        Provider<CalendarSyncService> ovenSyncServiceProvider,
        Provider<ImportableCalendarModel> importableCalendarModelProvider,
        Provider<CalendarUserRepository> calendarUserModelProvider,
        Provider<OvenEventRepository> ovenEventModelProvider,
        Provider<OvenCalendarRepository> ovenCalendarModelProvider,
        Provider<EventLogger> eventLoggerProvider, Provider<ShareManager> shareUtilsProvider,
        Provider<LocaleManager> localeManagerProvider,
        Provider<ZalsaRaManager> loadAdProvider,
        Provider<TimeTreeAdManager> adRepositoryProvider,
        Provider<IsHabituatedOrCreationTitleUseCase> isAdsTimeTreeEventProvider,
        Provider<AdsImpressionTracker> impressionAdsAdProvider,
        Provider<AdClickUseCase> clickAdsAdProvider,
        Provider<CreateAdLogUseCase> prepareAdsLogProvider,
        Provider<RecordAdLogUseCase> recordAdsLogProvider,
        Provider<DateTimeZone> dateTimeZoneProvider,
        Provider<CoroutineScope> applicationScopeProvider,
        Provider<CalendarUserToDomainModelMapper> calendarUserToDomainModelMapperProvider,
        Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
        Provider<MemberDisplayHelper> calendarMemberListHelperProvider,
        Provider<EventActionViewModel> eventActionHandlerProvider,
        Provider<OpenEventDetailUseCase> showEventRelatedInfoAiAssistDialogProvider,
        Provider<FeedInputViewModel> roundCommentViewModelProvider,
        Provider<AppStarter> appIntentProvider,
        Provider<AppEnvironment> environmentConfigProvider,
        Provider<LinkTransformationMethod> linkTransformationMethodProvider) {
        // Passes every argument through unchanged. The result is typed only as
        // MembersInjector<OvenDetailEventFragment>, so callers use it through injectMembers().
        return new EventDetailMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, getEventProvider, deviceManagerProvider, updateEventsProvider, labelRepositoryProvider, ovenSyncServiceProvider, importableCalendarModelProvider, calendarUserModelProvider, ovenEventModelProvider, ovenCalendarModelProvider, eventLoggerProvider, shareUtilsProvider, localeManagerProvider, loadAdProvider, adRepositoryProvider, isAdsTimeTreeEventProvider, impressionAdsAdProvider, clickAdsAdProvider, prepareAdsLogProvider, recordAdsLogProvider, dateTimeZoneProvider, applicationScopeProvider, calendarUserToDomainModelMapperProvider, localUserRepositoryProvider, calendarMemberListHelperProvider, eventActionHandlerProvider, showEventRelatedInfoAiAssistDialogProvider, roundCommentViewModelProvider, appIntentProvider, environmentConfigProvider, linkTransformationMethodProvider);
    }

    /**
     * Writes straight into the fragment's field, which must therefore be visible from this
     * package. Despite its name, the field appIntentProvider receives an AppStarter value, not a
     * Provider.
     */
    public static void injectAppIntentProvider(OvenDetailEventFragment instance,
        AppStarter appIntentProvider) {
        instance.appIntentProvider = appIntentProvider;
    }

    /**
     * Stores the value as given, with no null check. A null argument simply leaves the field null.
     */
    public static void injectEnvironmentConfig(OvenDetailEventFragment instance,
        AppEnvironment environmentConfig) {
        instance.environmentConfig = environmentConfig;
    }

    /**
     * Like the other setters here, it can be called on its own to set just this one field on an
     * existing fragment.
     */
    public static void injectLinkTransformationMethod(OvenDetailEventFragment instance,
        LinkTransformationMethod linkTransformationMethod) {
        instance.linkTransformationMethod = linkTransformationMethod;
    }

    /**
     * The value comes from roundCommentViewModelProvider and is assigned directly, not looked up
     * through a ViewModelProvider.
     */
    public static void injectRoundCommentViewModel(OvenDetailEventFragment instance,
        FeedInputViewModel roundCommentViewModel) {
        instance.roundCommentViewModel = roundCommentViewModel;
    }

    /**
     * Calling this twice on the same fragment calls every get() again and overwrites each field
     * with whatever the providers return the second time.
     */
    @Override
    public void injectMembers(OvenDetailEventFragment instance) {
        // The calendar-level fields come first. Each get() runs just before its setter, so every
        // dependency is obtained at injection time, and an exception from any get() leaves all
        // later fields unset.
        CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
        CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
        CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
        // Next come the event-detail fields through EventDetailFragmentMembersInjector2, in the
        // same order as the provider fields are declared.
        EventDetailFragmentMembersInjector2.injectGetEvent(instance, getEventProvider.get());
        EventDetailFragmentMembersInjector2.injectDeviceManager(instance, deviceManagerProvider.get());
        EventDetailFragmentMembersInjector2.injectUpdateEvents(instance, updateEventsProvider.get());
        EventDetailFragmentMembersInjector2.injectLabelRepository(instance, labelRepositoryProvider.get());
        EventDetailFragmentMembersInjector2.injectOvenSyncService(instance, ovenSyncServiceProvider.get());
        EventDetailFragmentMembersInjector2.injectImportableCalendarModel(instance, importableCalendarModelProvider.get());
        EventDetailFragmentMembersInjector2.injectCalendarUserModel(instance, calendarUserModelProvider.get());
        EventDetailFragmentMembersInjector2.injectOvenEventModel(instance, ovenEventModelProvider.get());
        EventDetailFragmentMembersInjector2.injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
        EventDetailFragmentMembersInjector2.injectEventLogger(instance, eventLoggerProvider.get());
        EventDetailFragmentMembersInjector2.injectShareUtils(instance, shareUtilsProvider.get());
        EventDetailFragmentMembersInjector2.injectLocaleManager(instance, localeManagerProvider.get());
        EventDetailFragmentMembersInjector2.injectLoadAd(instance, loadAdProvider.get());
        EventDetailFragmentMembersInjector2.injectAdRepository(instance, adRepositoryProvider.get());
        EventDetailFragmentMembersInjector2.injectIsAdsTimeTreeEvent(instance, isAdsTimeTreeEventProvider.get());
        EventDetailFragmentMembersInjector2.injectImpressionAdsAd(instance, impressionAdsAdProvider.get());
        EventDetailFragmentMembersInjector2.injectClickAdsAd(instance, clickAdsAdProvider.get());
        EventDetailFragmentMembersInjector2.injectPrepareAdsLog(instance, prepareAdsLogProvider.get());
        EventDetailFragmentMembersInjector2.injectRecordAdsLog(instance, recordAdsLogProvider.get());
        // The only line that passes a Provider instead of calling get(), so no DateTimeZone is
        // produced during injection.
        EventDetailFragmentMembersInjector2.injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
        // Resolution resumes with get() for every remaining dependency, from applicationScope
        // through showEventRelatedInfoAiAssistDialog.
        EventDetailFragmentMembersInjector2.injectApplicationScope(instance, applicationScopeProvider.get());
        EventDetailFragmentMembersInjector2.injectCalendarUserToDomainModelMapper(instance, calendarUserToDomainModelMapperProvider.get());
        EventDetailFragmentMembersInjector2.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
        EventDetailFragmentMembersInjector2.injectCalendarMemberListHelper(instance, calendarMemberListHelperProvider.get());
        EventDetailFragmentMembersInjector2.injectEventActionHandler(instance, eventActionHandlerProvider.get());
        EventDetailFragmentMembersInjector2.injectShowEventRelatedInfoAiAssistDialog(instance, showEventRelatedInfoAiAssistDialogProvider.get());
        // The fields set by this class's own setters come last, after both other injectors have
        // run.
        injectRoundCommentViewModel(instance, roundCommentViewModelProvider.get());
        injectAppIntentProvider(instance, appIntentProvider.get());
        injectEnvironmentConfig(instance, environmentConfigProvider.get());
        // This is the final assignment. Once it returns, all 33 dependencies have been written
        // into the fragment.
        injectLinkTransformationMethod(instance, linkTransformationMethodProvider.get());
    }
}
