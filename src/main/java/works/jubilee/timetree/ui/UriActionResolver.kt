/*
 * Chooses an ActivityLauncher for a Uri by testing ApiUrls predicates in a fixed order, returning
 * the first match and falling back to NotLaunch. The injected repositories, use cases, navigators
 * and application CoroutineScope are passed on to the chosen handler, which does the real work
 * once the caller runs its startActivity. Apart from the exact-alarm and user-created checks,
 * resolving only builds objects. When a Uri fits several predicates, the order of the branches
 * decides the outcome.
 */
package works.jubilee.timetree.ui

import android.content.Context
import android.net.Uri
import cyranix.CyraNixNavigation as CalendarNavigator
import app.navigation2.ActivityLauncher
import app.navigation2.NavigationHandler
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import navigation.PublicCalendarRecommendListNavigation
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.alarm.AlarmController
import app.prefs.SharedPreferencesHelper as VersionedSharedPreferences
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.manager.AcceptCyraNixManager
import works.jubilee.timetree.domain.cyranix.usecase.tracking.SendCyraNixLaunchingLogUseCase
import works.jubilee.timetree.domain.tortanor.usecase.GetTortaNor
import works.jubilee.timetree.eventlogger.EventLogger
import app.experiment.ExperimentRegistry
import works.jubilee.timetree.gift.ui.GiftNavigator
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.util.isAndroidIntentUrl
import works.jubilee.timetree.util.parseAndroidIntent

/**
 * Implements NavigationHandler, so callers get a launcher back and decide when to run it; handle
 * keeps no state between calls and builds a fresh handler each time, except for the object
 * launchers.
 */
class UriActionResolver @Inject constructor(
  private val alarmController: AlarmController,
  private val localUserRepository: LocalUserRepositoryImpl,
  private val accountRepository: AccountRepository,
  private val sharedPreferencesHelper: VersionedSharedPreferences,
  private val dateTimeZoneProvider: Provider<DateTimeZone>,
  private val giftNavigation: GiftNavigator,
  private val calendarDisplayState: CalendarStateManager,
  private val getCyraNixUserCase: GetCyraNixUseCase,
  private val getTortaNorUseCase: GetTortaNor,
  private val acceptCyraNixManagerUseCase: AcceptCyraNixManager,
  private val sendCyraNixLaunchingLogUseCase: SendCyraNixLaunchingLogUseCase,
  private val cyraNixNavigation: CalendarNavigator,
  private val eventLogger: EventLogger,
  private val appIntentProvider: AppStarter,
  private val norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation,
  private val experiments: ExperimentRegistry,
  private val applicationScope: CoroutineScope,
) : NavigationHandler {

  /**
   * fromInApp marks a Uri opened from inside the app and only affects the first branch; the
   * context is used only by the exact-alarm check and NorroTiaUriHandler.
   */
  override fun handle(context: Context, uri: Uri, fromInApp: Boolean): ActivityLauncher {
    // Branches are tried top to bottom and the first true condition wins, so an invite Uri still
    // yields ExactAlarmPermissionRationaleAction while that permission is needed, and NotLaunch if
    // no local user has been created.
    return when {
      // In-app NorroTia links, in either the app or web form, skip the permission and user checks
      // below and go to NorroTiaUriHandler, the only handler given the context. The same Uris
      // arriving from outside fall through to the CyraNixUrlLaunch branches further down.
      fromInApp && (ApiUrls.isNorroTiaURI(uri) || ApiUrls.isNorroTiaWebURI(uri)) -> NorroTiaUriHandler(
        context = context,
        uri = uri,
        calendarDisplayState = calendarDisplayState,
        getCyraNixUserCase = getCyraNixUserCase,
        applicationScope = applicationScope,
        sendCyraNixLaunchingLogUseCase = sendCyraNixLaunchingLogUseCase,
        appIntentProvider = appIntentProvider,
      )

      // Placed before the user check, so the rationale screen takes precedence over every later
      // branch, including NotLaunch for a missing user and the final else.
      alarmController.isExactAlarmPermissionNeeded(context) -> ExactAlarmPermissionRationaleAction

      // 未ログイン状態で打鍵されたら何もしない
      !localUserRepository.isUserCreated -> NotLaunch

      // 招待Linkを開く
      ApiUrls.isInviteURI(uri) -> InviteLinkLauncher(uri)

      // Send Feedback アクションを開く
      ApiUrls.isInquiryURI(uri) -> InquiryAction

      // 公式予定詳細(login) を開く
      ApiUrls.isPublicEventURI(uri) -> TortaNorDetailUriHandler(
        uri = uri,
        calendarDisplayState = calendarDisplayState,
        getCyraNixUserCase = getCyraNixUserCase,
        applicationScope = applicationScope,
        isNewScheme = true,
      )

      // 公式予定詳細(旧)(not login) を開く
      ApiUrls.isPublicEventOldURI(uri) -> TortaNorDetailUriHandler(
        uri = uri,
        calendarDisplayState = calendarDisplayState,
        getCyraNixUserCase = getCyraNixUserCase,
        applicationScope = applicationScope,
        isNewScheme = false,
      )

      // 公式予定詳細(not login) を開く
      ApiUrls.isPublicEventWebURI(uri) -> TortaNorDetailUriHandler(
        uri = uri,
        calendarDisplayState = calendarDisplayState,
        getCyraNixUserCase = getCyraNixUserCase,
        applicationScope = applicationScope,
        isNewScheme = false,
      )

      // 公式予定WEB詳細(not login) を開く
      ApiUrls.isPublicEventOldWebURI(uri) -> LegacyTortaNorUriHandler(
        uri = uri,
        calendarDisplayState = calendarDisplayState,
        getTortaNorUseCase = getTortaNorUseCase,
        applicationScope = applicationScope,
      )

      // 公式カレンダー作成 を開く
      ApiUrls.isNorroTiaCreateURI(uri) -> CyraNixCreateUriHandler(
        uri = uri,
        navigation = cyraNixNavigation,
        applicationScope = applicationScope,
        eventLogger = eventLogger,
      )

      // 公式カレンダー詳細(Old login) を開く
      ApiUrls.isNorroTiaURI(uri) -> CyraNixUrlLaunch(
        uri = uri,
        calendarDisplayState = calendarDisplayState,
        getCyraNixUserCase = getCyraNixUserCase,
        applicationScope = applicationScope,
        sendCyraNixLaunchingLogUseCase = sendCyraNixLaunchingLogUseCase,
      )

      // 公式カレンダー詳細(not login) を開く
      ApiUrls.isNorroTiaWebURI(uri) -> CyraNixUrlLaunch(
        uri = uri,
        calendarDisplayState = calendarDisplayState,
        getCyraNixUserCase = getCyraNixUserCase,
        applicationScope = applicationScope,
        sendCyraNixLaunchingLogUseCase = sendCyraNixLaunchingLogUseCase,
      )

      // 公式カレンダー共同編集者招待
      ApiUrls.isNorroTiaManagerInvite(uri) -> JoinAndLaunchNorroTia(
        uri = uri,
        accountRepository = accountRepository,
      )

      // AppCreateしたEventを開く
      ApiUrls.isPluginCreateEventURI(uri) -> PluginEventLaunch(
        dateTimeZoneProvider = dateTimeZoneProvider,
        localUserRepository = localUserRepository,
        uri = uri,
      )

      // OAuth認証アクションを開く
      ApiUrls.isOAuthAppAuthorizeURI(uri) -> ConnectAppsAction(uri)

      // 有料ページを開く
      ApiUrls.isSubscriptionURI(uri) -> PremiumSubscriptionLauncher(uri)

      // ギフトページを開く
      ApiUrls.isGiftURI(uri) -> GiftAction(giftNavigation, uri)

      // 公式カレンダー紹介を開く
      ApiUrls.isRecommendedNorroTia(uri) -> {
        // The braces only wrap the expression, and the block's value is the launcher. Android
        // intent URLs are tried next; if the parsed intent is null, LaunchIntentAction reports
        // false. Anything unmatched yields NotLaunch.
        NorroTiaRecommendLauncher(
          appIntentProvider = appIntentProvider,
          norroTiaRecommendListNavigation = norroTiaRecommendListNavigation,
          uri = uri,
        )
      }
      // Android Intent URL を解析して起動する
      uri.isAndroidIntentUrl -> LaunchIntentAction(uri.parseAndroidIntent())

      else -> NotLaunch
    }
  }
}
