/*
 * Turns an incoming URI into an ActivityLauncher, passing each launcher only the injected
 * collaborators it uses. Three gates come before URI matching: in-app public calendar links are
 * accepted first, a pending exact alarm permission then sends every other link to the rationale
 * screen, and a device without a local user gets NotLaunch. Only after those gates are the
 * TimeTreeUrls predicates tried, ending with Android intent URLs and a NotLaunch fallback.
 */
package works.jubilee.timetree.ui

import account.auth.AuthRepository
import app.analytics.EventLogger
import android.content.Context
import android.net.Uri
import app.navigation2.ActivityLauncher
import deeplink.UrlLaunchHandler
import cyranix.CyraNixNavigation
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTimeZone
import kotlinx.coroutines.CoroutineScope
import norrotia.NorroTiaRecommendListNavigation
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorFetchUseCase
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.util.isAndroidIntentUrl
import works.jubilee.timetree.util.parseAndroidIntent

/**
 * Maps an incoming URI to the ActivityLauncher that opens it. The checks run in a fixed order and
 * the first match wins.
 */
class DeepLinkHandlerFactory @Inject constructor(
    private val alarmController: AlarmController,
    private val localUserRepository: LocalUserRepository,
    private val accountRepository: AuthRepository,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val calendarDisplayState: CalendarState,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val getTortaNorUseCase: TortaNorFetchUseCase,
    private val cyraNixNavigation: CyraNixNavigation,
    private val eventLogger: EventLogger,
    private val appIntentProvider: AppStarter,
    private val norroTiaRecommendListNavigation: NorroTiaRecommendListNavigation,
    private val applicationScope: CoroutineScope,
    private val norroTiaState: AppRefererState,
) : UrlLaunchHandler {

    /**
     * fromInApp only affects the first branch; every later check behaves the same for in-app and
     * external links.
     */
    override fun handle(context: Context, uri: Uri, fromInApp: Boolean): ActivityLauncher {
        // Runs before the exact alarm and user checks, so in-app public calendar links open even
        // when those checks would block other links. They use NorroTiaDeepLinkLauncher,
        // which also receives the Context.
        if (fromInApp && (TimeTreeUrls.isNorroTiaURI(uri) || TimeTreeUrls.isNorroTiaWebURI(uri))) {
            // 公開カレンダーのURLは in app でも処理する
            return NorroTiaDeepLinkLauncher(
                context = context,
                uri = uri,
                currentCalendarState = calendarDisplayState,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                appIntentProvider = appIntentProvider,
                norroTiaState = norroTiaState,
            )
        }

        // レーションナル画面を表示してから権限をリクエスト
        if (alarmController.isExactAlarmPermissionNeeded(context)) {
            // The URI is not handed to this launcher, so while the permission is needed the link
            // itself is not opened by it.
            return ExactAlarmRationaleLaunchable
        }

        // Reached for any URI the in-app branch did not take, so without a local user even a
        // matching link is not launched.
        if (!localUserRepository.isUserCreated()) return NotLaunch

        // ログインユーザーのみ以下のURLを処理する
        return when {
            // Predicates are tried top to bottom, so if a URI satisfied two of them the earlier
            // branch would decide.
            TimeTreeUrls.isInviteURI(uri) -> InviteUriLaunchable(
                uri = uri,
            )
            TimeTreeUrls.isInquiryURI(uri) -> InquiryLaunchable
            // The three public event forms share CyraNixDeepLink. Only this one passes
            // isCustomScheme = true.
            TimeTreeUrls.isPublicEventURI(uri) -> CyraNixDeepLink(
                uri = uri,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                isCustomScheme = true,
                appIntentProvider = appIntentProvider,
            )
            // The old and web public event forms pass isCustomScheme = false.
            TimeTreeUrls.isPublicEventOldURI(uri) -> CyraNixDeepLink(
                uri = uri,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                isCustomScheme = false,
                appIntentProvider = appIntentProvider,
            )
            TimeTreeUrls.isPublicEventWebURI(uri) -> CyraNixDeepLink(
                uri = uri,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                isCustomScheme = false,
                appIntentProvider = appIntentProvider,
            )
            // The old web form is the one public event form handled through the TortaNor use case
            // rather than the CyraNix one.
            TimeTreeUrls.isPublicEventOldWebURI(uri) -> TortaNorDeepLink(
                uri = uri,
                getTortaNorUseCase = getTortaNorUseCase,
                applicationScope = applicationScope,
                appIntentProvider = appIntentProvider,
            )
            // Checked before isNorroTiaURI, so a create link that also passed the general check
            // still goes to the create redirect.
            TimeTreeUrls.isNorroTiaCreateURI(uri) -> CyraNixCreateRedirect(
                uri = uri,
                navigation = cyraNixNavigation,
                applicationScope = applicationScope,
                eventLogger = eventLogger,
            )
            // In-app public calendar links already returned at the top, so these two branches see
            // only links with fromInApp false and use NorroTiaLauncher, which takes no Context.
            TimeTreeUrls.isNorroTiaURI(uri) -> NorroTiaLauncher(
                uri = uri,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                currentCalendarState = calendarDisplayState,
                norroTiaState = norroTiaState,
            )
            TimeTreeUrls.isNorroTiaWebURI(uri) -> NorroTiaLauncher(
                uri = uri,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                currentCalendarState = calendarDisplayState,
                norroTiaState = norroTiaState,
            )
            // This launcher gets only the URI and the account repository.
            TimeTreeUrls.isNorroTiaManagerInvite(uri) -> JoinAndLaunchNorroTia(
                uri = uri,
                accountRepository = accountRepository,
            )
            // The store link and the store detail link below take the same collaborators but go to
            // different launchers.
            TimeTreeUrls.isSyveMexStoreURI(uri) -> CyraNixDeepLinkHandler(
                uri = uri,
                currentCalendarState = calendarDisplayState,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                appIntentProvider = appIntentProvider,
            )
            TimeTreeUrls.isSyveMexStoreDetailURI(uri) -> SyveMexStoreLink(
                uri = uri,
                currentCalendarState = calendarDisplayState,
                getCyraNixUseCase = getCyraNixUserCase,
                applicationScope = applicationScope,
                appIntentProvider = appIntentProvider,
            )
            // The time zone is passed as a Provider, not a resolved DateTimeZone.
            TimeTreeUrls.isPluginCreateEventURI(uri) -> PluginEventLauncher(
                dateTimeZoneProvider = dateTimeZoneProvider,
                localUserRepository = localUserRepository,
                uri = uri,
            )
            TimeTreeUrls.isSubscriptionURI(uri) -> {
                SubscriptionLinkAction(uri)
            }
            TimeTreeUrls.isRecommendedPublicCalendarsCustomScheme(uri) -> NorroTiaRecommendTabLink(
                uri = uri,
                appIntentProvider = appIntentProvider,
                norroTiaRecommendListNavigation = norroTiaRecommendListNavigation,
            )
            TimeTreeUrls.isRecommendedPublicCalendarsUrl(uri) -> NorroTiaRecommendRefererLink(
                appIntentProvider = appIntentProvider,
                norroTiaRecommendListNavigation = norroTiaRecommendListNavigation,
                uri = uri,
            )
            TimeTreeUrls.isNorroTiaDiscoveryFollowed(uri) -> NorroTiaDiscoveryLauncher(
                uri = uri,
                appIntentProvider = appIntentProvider,
            )
            TimeTreeUrls.isNorroTiaDiscoverySales(uri) -> DiscoveryDeepLinkLauncher(
                uri = uri,
                appIntentProvider = appIntentProvider,
            )
            // parseAndroidIntent runs during handle, only after isAndroidIntentUrl has matched.
            uri.isAndroidIntentUrl() -> IntentLaunchable(
                intent = uri.parseAndroidIntent(),
            )
            else -> NotLaunch
        }
    }
}
