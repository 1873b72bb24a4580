/*
 * Tells Dagger which concrete class to hand out wherever an interface is injected: each abstract
 * @Binds method maps its parameter's type to its return type, Dagger writes no body, and the
 * parameter type has to be a subtype of the return type for the module to compile. The interface
 * holds only abstract bindings, so Dagger never creates an instance of it. A return type can be
 * bound only once per component, so a second binding for one of these interfaces anywhere in the
 * graph fails the build. Several classes back more than one interface here, and the
 * SharedPreferences binding resolves through another binding.
 */
package works.jubilee.timetree.di

import ads.repository.AdsTimeTreeRepository
import app.calendar.navigation.ContentNavigator
import app.calendar.navigation.SendEventLogger
import app.lifecycle.ApplicationRestarter
import app.navigation.LinkRouterImpl
import android.content.SharedPreferences
import app.notification.NotificationBuilder
import app.prefs.SharedPreferencesHelper
import app.readmarker.ReadMarkerApi
import app.readmarker.ReadMarkerRepository
import app.share.ShareHelper
import app.sticker.repository.StickerRepository
import app.sticker.repository.StickerRepositoryImpl
import app.sync.CalendarSyncer
import app.user.LocalUserProvider
import cyranix.CyraNixHelper
import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import navigation.LinkRouter
import repository.PublicCalendarWidgetRepository
import repository.SubscriptionsRepository
import repository.UserAgreementRepository
import user.UserState
import works.jubilee.timetree.application.OvenPreferences
import works.jubilee.timetree.application.ProcessRestarter
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatter
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatterImpl
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.DefaultDateTimeProvider
import works.jubilee.timetree.data.repository.adstimetree.AdsTimeTreeRepositoryImpl
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.SubscriptionsRepositoryImpl
import works.jubilee.timetree.data.repository.chat.ChatSyncRepository
import works.jubilee.timetree.data.repository.useragreement.UserAgreementRepositoryImpl
import works.jubilee.timetree.data.usersetting.UserSettingApi
import works.jubilee.timetree.di.feature.chat.ChatActionRequester
import works.jubilee.timetree.di.feature.chat.ChatMessageTracker
import works.jubilee.timetree.di.feature.cyranix.CyraNixInfoImpl
import works.jubilee.timetree.di.feature.obvero.CalendarMemberActions
import works.jubilee.timetree.domain.readmarker.ReadMarkerRepositoryImpl
import works.jubilee.timetree.domain.usersetting.UserSettingRepositoryImpl
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.common.TooltipManager
import works.jubilee.timetree.util.ShareManager

/**
 * Interfaces bound to the one class that implements each of them with an @Inject constructor (the
 * modules that bound them stand nowhere in the tree).
 */
@Module
internal interface BindingsModule {

    @Singleton
    @Binds
    fun adsTimeTreeRepository(repository: AdsTimeTreeRepositoryImpl): AdsTimeTreeRepository

    @Binds
    fun stickerRepository(repository: StickerRepositoryImpl): StickerRepository

    /**
     * Both types are written fully qualified rather than imported; Dagger treats them like any
     * other key, so the sticker interfaces here and below need no import lines.
     */
    @Binds
    fun birthdayStickerRepository(repository: app.sticker.repository.BirthdayStickerRepositoryImpl): app.sticker.repository.BirthdayStickerRepository

    @Binds
    fun adsStickerRepository(repository: works.jubilee.timetree.data.repository.adstimetree.AdsStickerRepositoryImpl): app.sticker.repository.AdsStickerRepository

    /**
     * Every injection site of ApplicationRestarter receives ProcessRestarter; changing the class
     * behind it means editing only this parameter type, not the callers.
     */
    @Binds
    fun applicationRestarter(restarter: ProcessRestarter): ApplicationRestarter

    /** The placed Glance widgets of the public calendars (large and small). */
    @Binds
    fun widgetHelper(dataSource: app.norrotia.widget.GlanceWidgetDataSource): domain.WidgetHelper

    /**
     * Implementation and interface share no part of their names, so this line is the only place in
     * the module that ties SyveMexAlarmUpdater to PublicCalendarWidgetUpdater.
     */
    @Binds
    fun publicCalendarWidgetUpdater(alarmUpdater: app.norrotia.widget.SyveMexAlarmUpdater): updater.PublicCalendarWidgetUpdater

    @Binds
    fun loginChecker(checker: app.norrotia.widget.LoginStatusChecker): domain.LoginChecker

    /**
     * ChatSyncRepository is handed out as a CalendarSyncer, which Dagger accepts only if it
     * implements that interface; code asking for a CalendarSyncer therefore gets the chat
     * repository.
     */
    @Binds
    fun chatReadOtherSyncer(repository: ChatSyncRepository): CalendarSyncer

    /**
     * ChatActionRequester serves ContentNavigator, and ChatMessageTracker serves SendEventLogger
     * below, so the class behind these navigation and logging interfaces cannot be found by
     * searching for its name.
     */
    @Binds
    fun contentNavigator(requester: ChatActionRequester): ContentNavigator

    @Binds
    fun cyraNixHelper(info: CyraNixInfoImpl): CyraNixHelper

    @Binds
    fun dateTimeProvider(provider: DefaultDateTimeProvider): DateTimeProvider

    @Binds
    fun displayTextFormatter(formatter: DisplayTextFormatterImpl): DisplayTextFormatter

    @Binds
    fun linkRouter(router: LinkRouterImpl): LinkRouter

    /**
     * The parameter is the fully qualified domain.readmarker.ReadMarkerRepository, not the
     * imported app.readmarker.ReadMarkerRepository that the next binding provides; the two share a
     * simple name, and dropping the qualifier here would make this line refer to the other type.
     */
    @Binds
    fun readMarkerApi(repository: works.jubilee.timetree.domain.readmarker.ReadMarkerRepository): ReadMarkerApi

    @Binds
    fun readMarkerRepository(repository: ReadMarkerRepositoryImpl): ReadMarkerRepository

    @Binds
    fun sendEventLogger(tracker: ChatMessageTracker): SendEventLogger

    @Binds
    fun publicCalendarRecommendListNavigation(navigation: app.navigation.PublicCalendarRecommendListNavigationImpl): navigation.PublicCalendarRecommendListNavigation

    /** The deep-link handler: opens the screen an app or web URI names. */
    @Binds
    fun navigationHandler(resolver: works.jubilee.timetree.ui.UriActionResolver): app.navigation2.NavigationHandler

    /** The gift screen (the deep link's gift route): its navigator, access token, event links and API. */
    @Binds
    fun giftNavigator(navigator: works.jubilee.timetree.di.GiftNavigator): works.jubilee.timetree.gift.ui.GiftNavigator

    /**
     * A key is the type alone, so this access-token provider owns SuspendStringProvider for the
     * whole component; any other binding of that same interface anywhere in the graph would be
     * rejected as a duplicate.
     */
    @Binds
    fun giftAccessToken(provider: works.jubilee.timetree.domain.gift.GetGiftAccessTokenImpl): works.jubilee.timetree.gift.domain.SuspendStringProvider

    @Binds
    fun giftEventUriMatcher(matcher: works.jubilee.timetree.domain.gift.EventUriMatcherImpl): works.jubilee.timetree.gift.domain.EventUriMatcher

    @Binds
    fun giftApi(service: works.jubilee.timetree.domain.gift.GiftRequestServiceImpl): works.jubilee.timetree.gift.domain.GiftApi

    /** Home's gift dialogs (the dialog queue's gift candidates): what each one loads. */
    @Binds
    fun giftLatestReceived(loader: works.jubilee.timetree.domain.gift.GetGiftLatestReceivedImpl): works.jubilee.timetree.gift.domain.SuspendLatestReceivedLoader

    @Binds
    fun giftBirthdayUser(provider: works.jubilee.timetree.domain.gift.GetGiftBirthdayUserImpl): works.jubilee.timetree.gift.domain.SuspendBirthdayUserProvider

    @Binds
    fun giftMemorialDayCampaign(loader: works.jubilee.timetree.domain.gift.GetGiftMemorialDayDialogCampaignImpl): works.jubilee.timetree.gift.domain.SuspendMemorialDayCampaignLoader

    @Binds
    fun giftDailyEvent(loader: works.jubilee.timetree.domain.gift.GetGiftDailyEventImpl): works.jubilee.timetree.gift.domain.SuspendDailyEventLoader

    /**
     * LocalUserRepositoryImpl also serves UserState further down; both bindings are unscoped, so
     * the two keys reach one shared object only if LocalUserRepositoryImpl itself carries a scope,
     * and otherwise each may be built separately.
     */
    @Binds
    fun localUserProvider(repository: LocalUserRepositoryImpl): LocalUserProvider

    /**
     * The CalendarMemberActions taken here is the imported di.feature.obvero class; it also serves
     * the obvero.ui interface of the same simple name in the next binding, which is why that
     * return type is written fully qualified.
     */
    @Binds
    fun memberDisplayHelper(actions: CalendarMemberActions): MemberDisplayHelper

    @Binds
    fun calendarMemberActions(actions: CalendarMemberActions): works.jubilee.timetree.obvero.ui.CalendarMemberActions

    @Binds
    fun allCalendarSettingsHandler(actions: works.jubilee.timetree.di.feature.calendarsettings.CalendarSettingsActions): works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions.AllCalendarSettingsHandler

    /**
     * The all-calendars handler is backed by CalendarSettingsActions and the single-calendar
     * handler by CalendarSettingsActionsImpl, two different classes in the same package despite
     * their names.
     */
    @Binds
    fun singleCalendarSettingsHandler(actions: works.jubilee.timetree.di.feature.calendarsettings.CalendarSettingsActionsImpl): works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler

    @Binds
    fun notificationFormatter(formatter: works.jubilee.timetree.repository.calendar.NotificationStringFormatter): app.calendar2.NotificationFormatter

    /**
     * A use case is bound as a callback here, so invoking CalendarIdCallback calls into
     * SyncOnCalendarSwitchUseCase.
     */
    @Binds
    fun calendarIdCallback(useCase: works.jubilee.timetree.domain.SyncOnCalendarSwitchUseCase): works.jubilee.timetree.features.home.domain.CalendarIdCallback

    @Binds
    fun calendarSignatureService(repository: works.jubilee.timetree.repository.calendarsignature.CalendarSignatureRepository): calendarapi.CalendarSignatureService

    @Binds
    fun cyraNixConversionRepository(repository: works.jubilee.timetree.data.repository.adstimetree.AdsCyraNixConversionRepository): app.elvidex.CyraNixConversionRepository

    @Binds
    fun cyraNixRepository(gateway: works.jubilee.timetree.data.repository.cyranix.CyraNixGateway): cyranix.repository.CyraNixRepository

    @Binds
    fun interestMessageRepository(repository: works.jubilee.timetree.data.repository.cyranix.CyraNixInterestRepository): calendar.official.InterestMessageRepository

    /**
     * CyraNixGateway, CyraNixRepositoryImpl and CyraNixRepositoryImpl2 are three separate classes:
     * the gateway serves CyraNixRepository, CyraNixRepositoryImpl serves CyraNixDataSource, and
     * CyraNixRepositoryImpl2 serves TooltipDisplayStore further down.
     */
    @Binds
    fun cyraNixDataSource(repository: works.jubilee.timetree.data.repository.cyranix.CyraNixRepositoryImpl): calendar.official.CyraNixDataSource

    @Binds
    fun eventAttachmentActivities(repository: works.jubilee.timetree.repository.eventactivity.EventActivityRepository): app.calendar3.EventAttachmentActivities

    @Binds
    fun eventSuggestionRepository(repository: works.jubilee.timetree.di.feature.eventsuggestions.HistorySuggestionRepository): suggestion.EventSuggestionRepository

    @Binds
    fun labelInvoker(provider: color2.LabelColorProvider): calendar.label.LabelInvoker

    /**
     * Parameter and return type are both named LicensesNavigator, the class from licenses.view and
     * the interface from core.navigation, so both have to stay fully qualified.
     */
    @Binds
    fun licensesNavigator(navigator: works.jubilee.timetree.licenses.view.LicensesNavigator): works.jubilee.timetree.core.navigation.LicensesNavigator

    @Binds
    fun noticeNavigation(navigator: works.jubilee.timetree.navigation.WebNoticeNavigator): works.jubilee.timetree.features.notice.ui.NoticeNavigation

    /**
     * CyraNixRepository3 serves both NoticeRepository and ModalNoticeRepository; unless that class
     * is scoped, each key may get its own instance, so state kept in it is not guaranteed to be
     * shared between the two.
     */
    @Binds
    fun noticeRepository(repository: works.jubilee.timetree.data.repository.cyranix.CyraNixRepository3): calendar.official.NoticeRepository

    @Binds
    fun modalNoticeRepository(repository: works.jubilee.timetree.data.repository.cyranix.CyraNixRepository3): calendar.official.ModalNoticeRepository

    @Binds
    fun noticeRemoteDataSource(repository: works.jubilee.timetree.repository.notice.RssEntryRepository): works.jubilee.timetree.features.notice.data.NoticeRemoteDataSource

    @Binds
    fun dateWeekdayFormatter(helper: works.jubilee.timetree.premium.domain.PremiumHelper): works.jubilee.timetree.premium.domain.DateWeekdayFormatter

    @Binds
    fun premiumNavigator(navigator: app.navigation.PremiumNavigatorImpl): works.jubilee.timetree.premium.domain.PremiumNavigator

    /** The public calendar discovery screens and the interested list (EventDependencies). */
    @Binds
    fun publicCalendarDiscoveryNavigation(navigator: app.navigation.EventNavigatorImpl): navigation.PublicCalendarDiscoveryNavigation

    /**
     * EventNavigatorImpl also serves PublicCalendarDiscoveryNavigation just above; the two keys
     * share an instance only if that class carries a scope.
     */
    @Binds
    fun eventNavigation(navigator: app.navigation.EventNavigatorImpl): app.event.navigation.EventNavigation

    /** The public calendar creation screen's way to the new calendar (CyraNixCreateActivity). */
    @Binds
    fun norroTiaNavigator(navigator: app.navigation.NorroTiaNavigatorImpl): works.jubilee.timetree.core.navigation.NorroTiaNavigator

    @Binds
    fun cyraNixNavigation(navigation: works.jubilee.timetree.di.feature.cyranix.CyraNixNavigationImpl): cyranix.CyraNixNavigation

    /** The public event screens' navigation (edit screen, label picker, date and time sheets). */
    @Binds
    fun tortaNorNavigator(navigator: app.calendar.event.DefaultPublicEventNavigator): tortanor.nav.TortaNorNavigator

    /** The widget store's navigation (the store tab: a widget's page, help links, Google Play). */
    @Binds
    fun widgetNavigator(navigator: app.galverex.GalveRexNavigator): widget.WidgetNavigator

    /** The widget store's share links and terms text. */
    @Binds
    fun widgetShareService(provider: app.galverex.GalveRexInfoProvider): widget.WidgetShareService

    /** The public calendar widgets' navigation (their receivers' home action, taps on a placed widget). */
    @Binds
    fun norroTiaNavigator2(navigator: app.norrotia.widget.SyveMexNavigator): works.jubilee.timetree.core.navigation.NorroTiaNavigator2

    /** The widget gallery's navigation (support inquiry about an image, the widget survey). */
    @Binds
    fun appNavigator(navigator: app.navigation.AppNavigatorImpl): works.jubilee.timetree.core.navigation.AppNavigator

    @Binds
    fun ogpRepository(repository: works.jubilee.timetree.repository.ogp.OgpRepositoryImpl): ogp.OgpRepository

    @Binds
    fun recommendConversionRepository(repository: works.jubilee.timetree.data.repository.recommend.RecommendCyraNixConversionRepositoryImpl): calendar.official.RecommendConversionRepository

    @Binds
    fun targetDayPlusStickerRepository(repository: works.jubilee.timetree.data.repository.sticker.TargetDayStickerRepositoryImpl): ads.repository.TargetDayPlusStickerRepository

    @Binds
    fun tooltipDisplayStore(repository: works.jubilee.timetree.data.repository.cyranix.CyraNixRepositoryImpl2): calendar.official.TooltipDisplayStore

    @Binds
    fun tortaNorHelper(formatter: app.calendar.event.TortaNorFormatter): eventdate.TortaNorHelper

    @Binds
    fun notificationBuilder(manager: AppNotificationManager): NotificationBuilder

    @Binds
    fun shareHelper(manager: ShareManager): ShareHelper

    /**
     * OvenPreferences fills SharedPreferencesHelper, and the binding below in turn serves
     * SharedPreferences from that helper, so an injected SharedPreferences resolves through both
     * bindings to the OvenPreferences object; SharedPreferencesHelper must therefore be a subtype
     * of SharedPreferences.
     */
    @Binds
    fun sharedPreferencesHelper(preferences: OvenPreferences): SharedPreferencesHelper

    /** The app's preferences file (TooltipManager reads the tooltip keys that OvenPreferences migrates). */
    @Binds
    fun sharedPreferences(preferences: SharedPreferencesHelper): SharedPreferences

    /**
     * SubscriptionsRepositoryImpl is imported from the publiccalendarwidgetrepository.datasource
     * package, while the interface it serves comes from the top-level repository package.
     */
    @Binds
    fun subscriptionsRepository(repository: SubscriptionsRepositoryImpl): SubscriptionsRepository

    /** What the public calendar widgets show: their images and their calendar's coming events. */
    @Binds
    fun publicCalendarWidgetRepository(repository: works.jubilee.timetree.data.publiccalendarwidgetrepository.SyveMexRepositoryImpl): PublicCalendarWidgetRepository

    /**
     * SyveMexRepositoryImpl2 is a different class from SyveMexRepositoryImpl above, and this key
     * is the data layer's own ImageRepository.
     */
    @Binds
    fun widgetImageRepository(repository: works.jubilee.timetree.data.publiccalendarwidgetrepository.SyveMexRepositoryImpl2): works.jubilee.timetree.data.publiccalendarwidgetrepository.ImageRepository

    @Binds
    fun userAgreementRepository(repository: UserAgreementRepositoryImpl): UserAgreementRepository

    @Binds
    fun userState(repository: LocalUserRepositoryImpl): UserState

    @Binds
    fun userSettingApi(repository: UserSettingRepositoryImpl): UserSettingApi

    /** One manager for the whole app, which keeps the tooltips on show. */
    @Singleton
    @Binds
    fun tooltipController(manager: TooltipManager): TooltipController

    @Binds
    fun calendarRepository(repository: works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl): app.calendar2.CalendarRepository

    @Binds
    fun zalsaRaProvider(manager: app.ad.headline.ZalsaRaManager): app.zalsara.ZalsaRaProvider

    /**
     * These four keys are interfaces nested in AmplitudeEventLogger and StatsigEventLogger; each
     * is filled by a class from the logger package, AcceptAllLogFilter here and UserPropertyFilter
     * for Statsig.
     */
    @Binds
    fun amplitudeProperties(filter: works.jubilee.timetree.logger.AcceptAllLogFilter): works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeProperties

    /**
     * DebugOrSampledUserFilter fills the Amplitude and Statsig client-supplier keys alike; both
     * bindings are unscoped, so each key may receive its own instance.
     */
    @Binds
    fun amplitudeClientSupplier(filter: works.jubilee.timetree.logger.DebugOrSampledUserFilter): works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeClientSupplier

    @Binds
    fun statsigProperties(filter: works.jubilee.timetree.logger.UserPropertyFilter): works.jubilee.timetree.eventlogger.logger.StatsigEventLogger.StatsigProperties

    @Binds
    fun statsigClientSupplier(filter: works.jubilee.timetree.logger.DebugOrSampledUserFilter): works.jubilee.timetree.eventlogger.logger.StatsigEventLogger.StatsigClientSupplier

    @Binds
    fun userIdProvider(provider: works.jubilee.timetree.logger.LocalUserIdProvider): works.jubilee.timetree.eventlogger.EventLogger.UserIdProvider

    /** HomeActivity's legacy behaviour (event bus, ads, create-event and account handlers). */
    @Binds
    fun calendarSignatureProviderFactory(
        factory: works.jubilee.timetree.ui.home.legacy.LegacyHomeEventBinder.LegacyHomeEventBinderFactory,
    ): ui2.CalendarSignatureProvider.Factory

    /**
     * Both sides are named CalendarUserRepository, the class from repository.calendaruser and the
     * interface from calendaruser, hence full qualification on each.
     */
    @Binds
    fun calendarUserRepository(repository: works.jubilee.timetree.repository.calendaruser.CalendarUserRepository): calendaruser.CalendarUserRepository

    @Binds
    fun recommendDataRepository(repository: works.jubilee.timetree.data.repository.recommend.RecommendRepositoryImpl): app.recommend2.RecommendDataRepository

    @Binds
    fun publicEventInterestedRepository(
        repository: works.jubilee.timetree.data.repository.tortanor.PublicEventInterestedRepositoryImpl,
    ): cyranix.repository.PublicEventInterestedRepository

    @Binds
    fun tortaNorApi(client: works.jubilee.timetree.di.data.api.TortaNorApiClient): app.api.TortaNorApi

    /**
     * EventReminderSchedulerImpl sits in this module's own package yet is written fully qualified;
     * either form names the same class.
     */
    @Binds
    fun reminderScheduler(scheduler: works.jubilee.timetree.di.EventReminderSchedulerImpl): reminders.ReminderScheduler

    /** The activity feed's event periods and relative times. */
    @Binds
    fun dateTimeFormatter2(formatter: app.datetime2.RelativeDateTimeFormatter): app.datetime.DateTimeFormatter2

    @Binds
    fun tortaNorRepository(repository: works.jubilee.timetree.data.repository.tortanor.TortaNorRepositoryImpl2): cyranix.repository.TortaNorRepository

    /**
     * TortaNorRepositoryImpl and TortaNorRepositoryImpl2 are distinct classes: Impl2 serves
     * TortaNorRepository above, and within this module TortaNorRepositoryImpl serves only
     * CyraNixEventsLatestMarker.
     */
    @Binds
    fun cyraNixEventsLatestMarker(repository: works.jubilee.timetree.data.repository.tortanor.TortaNorRepositoryImpl): calendar.official.CyraNixEventsLatestMarker

    /**
     * HomeMonthlyEventsDataProvider from ui.home serves the monthlyevents interface, so anything
     * injecting MonthlyCalendarEventsDataProvider gets that home-screen class.
     */
    @Binds
    fun monthlyCalendarEventsDataProvider(provider: works.jubilee.timetree.ui.home.HomeMonthlyEventsDataProvider): works.jubilee.timetree.monthlyevents.MonthlyCalendarEventsDataProvider

    @Binds
    fun cyraNixConverter(converter: app.calendar.convert.CyraNixConverterImpl): cyranix.CyraNixConverter

    @Binds
    fun norroTiaDiscoveryRepository(repository: works.jubilee.timetree.data.repository.tortanor.NorroTiaDiscoveryRepositoryImpl): cyranix.repository.NorroTiaDiscoveryRepository

    @Binds
    fun homeNavigator(impl: works.jubilee.timetree.di.feature.home.HomeScreenHandlerImpl): works.jubilee.timetree.features.home.presentation.HomeNavigator

    /**
     * IpLocationRepositoryImpl has neither an import nor a qualifier, so Kotlin resolves it in
     * this file's package, works.jubilee.timetree.di; if that class moves to another package, this
     * line needs an import.
     */
    @Binds
    fun ipLocationProvider(impl: IpLocationRepositoryImpl): calendar.official.IpLocationProvider

    @Binds
    fun incomingBirthdayRepository(repository: works.jubilee.timetree.di.feature.birthdateinputsuggestion.BirthdaySuggestionRepositoryImpl): birthday.IncomingBirthdayRepository

    @Binds
    fun incomingBirthdayFetcher(fetcher: works.jubilee.timetree.di.feature.birthdateinputsuggestion.DefaultIncomingBirthdayFetcher): birthdayfetcher.IncomingBirthdayFetcher

    @Binds
    fun birthdateSender(sender: works.jubilee.timetree.di.feature.birthdateinputsuggestion.CalendarBirthdateSender): works.jubilee.timetree.birthdateinputsuggestion.data.BirthdateSender

    /**
     * Anything collecting CalendarUpdateFlows depends on CalendarUpdateSource from the legacy home
     * package.
     */
    @Binds
    fun calendarUpdateFlows(source: works.jubilee.timetree.ui.home.legacy.CalendarUpdateSource): works.jubilee.timetree.data.state.CalendarUpdateFlows

    @Binds
    fun dependableKPIRequestService(repository: works.jubilee.timetree.domain.lansavik.LansaVikRepositoryImpl): kpiservice.DependableKPIRequestService
}
