/*
 * Drives the app's global menu drawer as a Mavericks view model. It exposes flows of banners,
 * calendars, ObveRo memberships and menu badges. It also keeps a State holding tooltip flags,
 * auto-scroll, the current user and an account-status label. The drawer's open/closed stream
 * drives most behaviour: opening enables auto-scroll and asks the tooltip controller to show
 * tooltips, closing disables auto-scroll and removes them, and a separate combination of that
 * stream with the controller's showing list writes the tooltip flags into State. A banner tap is
 * stored as clickedBanner and exposed as a one-shot flow; processBannerClick then logs it, opens
 * the matching destination and clears it.
 */
package works.jubilee.timetree.ui.globalmenu

import account.auth.AuthRepository
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.activity.ComponentActivity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import androidx.compose.material3.DrawerValue as CalendarStatus
import app.experiment.ExperimentRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import navigation.PublicCalendarRecommendListNavigation
import app.prefs.SharedPreferencesHelper
import app.resources4.StringResources
import app.calendar4.TooltipType
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.obvero.usecase.CombinedObveRoUseCase
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.domain.calendar.AllCalendarsFlowProvider
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendar.CalendarListUpdater
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.mavericks.mapOneShotEventFlow
import works.jubilee.timetree.net.TimeTreeUrls as AppUrls
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType
import works.jubilee.timetree.repository.banner.Banner
import works.jubilee.timetree.repository.banner.BannerListRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.common.WebViewActivity
import works.jubilee.timetree.util.IntentUtils

/**
 * Also acts as a SharedPreferences change listener, registered only while
 * State.isReviewBannerEnabled is true, so a change to the review banner preference can reload the
 * banner list.
 */
internal class GlobalMenuViewModel @AssistedInject constructor(
    @Assisted initialState: GlobalMenuViewModel.State,
    @ApplicationContext private val context: Context,
    private val flowAllCalendars: AllCalendarsFlowProvider,
    private val flowAllObveRo: CombinedObveRoUseCase,
    private val newBadgeManager: NewBadgeManager,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val accountRepository: AuthRepository,
    private val reviewStateManager: ReviewState,
    private val applicationInfo: AppInfo,
    private val bannerRepository: BannerListRepository,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val localeManager: LocaleManager,
    private val tooltipManager: TooltipController,
    private val norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation,
    private val eventLogger: EventLogger,
    private val appStarter: AppNavigationStarter,
    private val appIntentProvider: AppStarter,
    private val experiments: ExperimentRegistry,
    private val dialogCandidateStateManager: DialogPreferences,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
    private val sortCalendarsUseCase: CalendarListUpdater,
) : MavericksViewModel<GlobalMenuViewModel.State>(initialState), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The timestamp is only a refresh trigger. Writing a new value makes flatMapLatest below
     * cancel the previous collection and collect bannerRepository.bannerListFlow again. The
     * initial value makes the first subscription start at once.
     */
    private val updateBanners = MutableStateFlow(System.currentTimeMillis())
    internal val bannersFlow: Flow<List<Banner>> =
        updateBanners.flatMapLatest { bannerRepository.bannerListFlow }.map { it }
    /**
     * Lazy, so the provider is invoked on first access and later readers share the same Flow
     * instance.
     */
    internal val calendarsFlow: Flow<List<CalendarDomainModel>> by lazy { flowAllCalendars() }
    /**
     * Lazy for the same reason as calendarsFlow: one Flow instance is created on first access.
     */
    internal val allObveRo: Flow<MembersByCalendarId> by lazy { flowAllObveRo() }
    /**
     * Derived from State.clickedBanner as a one-shot event. processBannerClick resets the field to
     * null after handling a click.
     */
    internal val clickedBannerFlow: Flow<Banner?> by mapOneShotEventFlow { it.clickedBanner }

    /**
     * Starts empty, so a missing key means that item's badge state has not arrived yet. Each badge
     * collector in init adds or replaces only its own key.
     */
    private val _menuBadgesFlow = MutableStateFlow(mapOf<GlobalMenuItem, Boolean>())
    internal val menuBadgesFlow: StateFlow<Map<GlobalMenuItem, Boolean>> = _menuBadgesFlow.asStateFlow()

    init {
        // Ties the preference listener to the review banner flag. When the flag becomes true the
        // listener is registered, and when it becomes false it is unregistered, so preference
        // changes are only observed while the banner can be shown.
        onEach(State::isReviewBannerEnabled) {
            if (it) {
                sharedPreferencesHelper.registerOnSharedPreferenceChangeListener(this@GlobalMenuViewModel)
            } else {
                sharedPreferencesHelper.unregisterOnSharedPreferenceChangeListener(this@GlobalMenuViewModel)
            }
        }

        viewModelScope.launch {
            // The controller's showing list is passed through only while the drawer is Open;
            // otherwise an empty list turns all three flags off. Example: with the controller
            // showing [CALENDAR_ITEM] and the drawer Closed, every flag is false. Once the drawer
            // opens, showCalendarTooltip becomes true.
            tooltipManager.isShowingFlow.combine(navigationDrawerStateFlow) { tooltips, status ->
                tooltips.takeIf { status == CalendarStatus.Open } ?: emptyList()
            }.collectLatest {
                setState {
                    copy(
                        showCalendarTooltip = it.contains(TooltipType.CALENDAR_ITEM),
                        showAccountRegistrationTooltip = it.contains(TooltipType.ACCOUNT_REGIST),
                        showMyScheduleTooltip = it.contains(TooltipType.MY_SCHEDULE),
                    )
                }
            }
        }
        viewModelScope.launch {
            // collectLatest cancels any unfinished handling of a previous drawer state when a new
            // one arrives.
            navigationDrawerStateFlow.collectLatest {
                when (it) {
                    CalendarStatus.Closed -> {
                        disableAutoScroll()
                        dismissAllTooltips()
                    }

                    CalendarStatus.Open -> {
                        enableAutoScroll()
                        // The account tooltip is requested only for users still flagged to see the
                        // registration banner who are not logged in. It is requested before the
                        // other two types, and order matters because showTooltips skips a type
                        // while the controller reports a tooltip as showing.
                        if (localUserRepository.isUserStatusShowAccountRegistBanner && accountRepository.isNotLogin()) {
                            showTooltips(TooltipType.ACCOUNT_REGIST)
                        }
                        showTooltips(TooltipType.CALENDAR_ITEM, TooltipType.MY_SCHEDULE)
                    }
                }
            }
        }
        viewModelScope.launch {
            // Null users are dropped. Each non-null user re-reads the review banner flag and
            // recomputes the account label, so those two values refresh only when a user is
            // emitted.
            localUserRepository.userDomainModelFlow().filterNotNull().collectLatest { user ->
                setState {
                    copy(
                        isReviewBannerEnabled = reviewStateManager.isReviewBannerEnabled,
                        currentUser = user,
                        userAuth = resolveAccountLabel(user),
                    )
                }
            }
        }
        viewModelScope.launch {
            // The notification badge updates only the News key in the badge map.
            newBadgeManager.isNotificationBadgeEnabled.collectLatest { enabled ->
                _menuBadgesFlow.update { menuBadgesFlow.value + (GlobalMenuItem.News to enabled) }
            }
        }
        viewModelScope.launch {
            // The usage badge updates only the Usage key, so both collectors can write without
            // overwriting each other's entry.
            newBadgeManager.isUsageBadgeEnabled.collectLatest { enabled ->
                _menuBadgesFlow.update { menuBadgesFlow.value + (GlobalMenuItem.Usage to enabled) }
            }
        }
    }

    /**
     * Checks run in a fixed order. An incomplete profile wins first: TextUtils.isEmpty treats both
     * null and "" as empty, and a null birthday also counts as incomplete. Next comes the
     * not-registered message when no login of any listed kind exists. Otherwise the result is the
     * uid of an authenticated email auth, or null. Example: a user with a name but no birthday
     * gets the incomplete message even when logged in.
     */
    private fun resolveAccountLabel(user: LocalUserDomainModel): String? {
        return if (TextUtils.isEmpty(user.profileName) || user.birthday == null) {
            context.getString(StringResources.global_menu_profile_incompleted)
        } else if (accountRepository.isNotLogin() && !accountRepository.isFacebookLogin() && !accountRepository.isAppleLogin()) {
            context.getString(StringResources.global_menu_account_not_registerd)
        } else {
            accountRepository.getEmailAuth()?.takeIf { it.isAuthenticated }?.uid
        }
    }

    /**
     * The exhaustive when maps every Banner to its tap analytics content. Adding a Banner value
     * will not compile until it is mapped here.
     */
    private fun logBannerClickEvent(banner: Banner) {
        val content = when (banner) {
            Banner.Review -> AnalyticsEvent.GlobalMenuBannerTap.GlobalMenuBannerTapContent.ReviewPromotion
            Banner.QuickStart -> AnalyticsEvent.GlobalMenuBannerTap.GlobalMenuBannerTapContent.QuickStart
            Banner.Premium -> AnalyticsEvent.GlobalMenuBannerTap.GlobalMenuBannerTapContent.PremiumPromotion
            Banner.NorroTia -> AnalyticsEvent.GlobalMenuBannerTap.GlobalMenuBannerTapContent.PubcalPromotion
            Banner.OnboardingCalendar -> AnalyticsEvent.GlobalMenuBannerTap.GlobalMenuBannerTapContent.RakutenOnboarding
            Banner.Usages -> AnalyticsEvent.GlobalMenuBannerTap.GlobalMenuBannerTapContent.Usages
            Banner.NorroTiaUsages -> AnalyticsEvent.GlobalMenuBannerTap.GlobalMenuBannerTapContent.PubcalUsages
        }
        eventLogger.logEvent(AnalyticsEvent.GlobalMenuBannerTap(content))
    }

    /**
     * Hilt assisted factory, so Mavericks can pass in the initial State while the other
     * dependencies are injected.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<GlobalMenuViewModel, State> {
        override fun create(state: State): GlobalMenuViewModel
    }

    data class State(
        @PersistState val isReviewBannerEnabled: Boolean = false,
        @PersistState val isAutoScrollEnabled: Boolean = false,
        @PersistState val showAccountRegistrationTooltip: Boolean = false,
        @PersistState val showCalendarTooltip: Boolean = false,
        @PersistState val showMyScheduleTooltip: Boolean = false,
        @PersistState val currentUser: LocalUserDomainModel = LocalUserDomainModel.DummyUser,
        @PersistState val userAuth: String? = null,
        val clickedBanner: Banner? = null,
        val sortCalendars: Async<Unit> = Uninitialized,
    ) : MavericksState

    /**
     * Resets the one-shot click so the same banner is not handled again.
     */
    private fun clearClickedBanner() = setState { copy(clickedBanner = null) }

    private fun enableAutoScroll() = setState { copy(isAutoScrollEnabled = true) }

    private fun disableAutoScroll() = setState { copy(isAutoScrollEnabled = false) }

    private fun openQuickStart(context: Context) {
        IntentUtils.launchChromeCustomTabs(context, AppUrls.quickStartURI(localeManager))
    }

    /**
     * Turns off auto-scroll and the review badge before leaving for the store page.
     */
    private fun openPlayStoreForReview(context: Context) {
        disableAutoScroll()
        reviewStateManager.setReviewBadgeEnabled(false)
        context.startActivity(IntentUtils.getPlayStoreIntent(context, applicationInfo.packageName))
    }

    /**
     * Stores the calendar id in the dialog preferences before launching the home intent for that
     * calendar, then asks the drawer to close. The cast requires that the context unwraps to a
     * ComponentActivity; otherwise it throws ClassCastException.
     */
    private fun openCyraNix(context: Context) {
        dialogCandidateStateManager.cyraNixId = RAKUTEN_CALENDAR_ID
        appStarter.launchIntent(
            context.requireActivityContext() as ComponentActivity,
            appIntentProvider.homeIntentForCyraNix(
                RAKUTEN_CALENDAR_ID,
                AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Other
            )
        )
        navigationDrawerStateFlow.requestClose()
    }

    /**
     * Opens the NorroTia recommend list, tagging the global menu banner as the referer.
     */
    private fun openNorroTiaRecommendList(context: Context) {
        norroTiaRecommendListNavigation.navigateToNorroTiaRecommendList(
            context,
            PromotedScreenType.RECOMMEND_LIST,
            AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.GlobalMenuBanner
        )
    }

    private fun openNorroTiaGuide(context: Context) {
        IntentUtils.launchChromeCustomTabs(
            context,
            "https://calendar-app.example/intl/ja/newsroom/2025-05-26/public_calendar_guide"
        )
    }

    /**
     * Opens the premium subscription screen, recording the banner as the referer and General as
     * the featured feature.
     */
    private fun openPremiumSubscription(context: Context) {
        context.startActivity(
            PremiumSubscriptionActivity.createIntent(
                context,
                AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Banner,
                PremiumFeaturedFeature.General
            )
        )
    }

    /**
     * Opens the usage page in the in-app WebView, using a URL built for the current locale.
     */
    private fun openUsagePage(context: Context) {
        context.startActivity(
            WebViewActivity.createIntentForUsage(context, AppUrls.getUsagesURI(localeManager.currentLocale))
        )
    }

    /**
     * A type is added only if it is not already completed and the controller reports nothing
     * showing. Once one type is added, later types in the same call may be skipped, depending on
     * what isShowing() then returns.
     */
    private fun showTooltips(vararg tooltipTypes: TooltipType) {
        tooltipTypes.forEach { type ->
            if (!tooltipManager.isCompleted(type) && !tooltipManager.isShowing()) {
                tooltipManager.addShowing(type)
            }
        }
    }

    /**
     * Removes all three types without marking them complete, so they can be shown again the next
     * time the drawer opens.
     */
    private fun dismissAllTooltips() {
        removeTooltips(TooltipType.ACCOUNT_REGIST, TooltipType.CALENDAR_ITEM, TooltipType.MY_SCHEDULE)
    }

    /**
     * Delegates each type to tooltipManager.removeShowing in argument order.
     */
    private fun removeTooltips(vararg tooltipTypes: TooltipType) {
        tooltipTypes.forEach(tooltipManager::removeShowing)
    }

    /**
     * Acts only while the tooltip is showing. It removes the tooltip and marks it complete, so
     * showTooltips will not add it again when the drawer reopens.
     */
    internal fun dismissCalendarTooltip() {
        if (tooltipManager.isShowing(TooltipType.CALENDAR_ITEM)) {
            tooltipManager.removeShowing(TooltipType.CALENDAR_ITEM)
            tooltipManager.complete(TooltipType.CALENDAR_ITEM) //同時に完了も書き込む
        }
    }

    /**
     * Same pattern as dismissCalendarTooltip, for the my-schedule tooltip.
     */
    internal fun dismissMyScheduleTooltip() {
        if (tooltipManager.isShowing(TooltipType.MY_SCHEDULE)) {
            tooltipManager.removeShowing(TooltipType.MY_SCHEDULE)
            tooltipManager.complete(TooltipType.MY_SCHEDULE)
        }
    }

    /**
     * Same pattern, for the account registration tooltip.
     */
    internal fun dismissRegistrationStatusTooltip() {
        if (tooltipManager.isShowing(TooltipType.ACCOUNT_REGIST)) {
            tooltipManager.removeShowing(TooltipType.ACCOUNT_REGIST)
            tooltipManager.complete(TooltipType.ACCOUNT_REGIST)
        }
    }

    /**
     * Rebuilt on every read from the current language flag. Example: for Japanese the list is
     * MySchedule, Discovery, News; for any other language it is MySchedule, News, Usage.
     */
    internal val menuButtons: List<GlobalMenuItem>
        get() = buildList {
            add(GlobalMenuItem.MySchedule)
            val isJapanese = localeManager.isLanguageJp
            if (isJapanese) {
                add(GlobalMenuItem.Discovery)
            }
            add(GlobalMenuItem.News)
            if (!isJapanese) {
                add(GlobalMenuItem.Usage)
            }
        }

    /**
     * Passes through the badge manager's per-calendar flow; nothing is cached here.
     */
    internal fun isCalendarBadgeEnabledFlow(calendarId: Long): Flow<Boolean> {
        return newBadgeManager.isCalendarBadgeEnabled(calendarId)
    }

    /**
     * Logs a show event only when the drawer is open. A null banner or a closed drawer maps to
     * null, and the function returns without logging anything.
     */
    internal fun logEventBannerShow(banner: Banner?) {
        val logBanner = if (navigationDrawerStateFlow.isOpen()) banner else null
        val content = when (logBanner) {
            Banner.NorroTia -> AnalyticsEvent.GlobalMenuBannerShow.GlobalMenuBannerShowContent.PubcalPromotion
            Banner.QuickStart -> AnalyticsEvent.GlobalMenuBannerShow.GlobalMenuBannerShowContent.QuickStart
            Banner.Review -> AnalyticsEvent.GlobalMenuBannerShow.GlobalMenuBannerShowContent.ReviewPromotion
            Banner.Premium -> AnalyticsEvent.GlobalMenuBannerShow.GlobalMenuBannerShowContent.PremiumPromotion
            Banner.OnboardingCalendar -> AnalyticsEvent.GlobalMenuBannerShow.GlobalMenuBannerShowContent.RakutenOnboarding
            Banner.NorroTiaUsages -> AnalyticsEvent.GlobalMenuBannerShow.GlobalMenuBannerShowContent.PubcalUsages
            Banner.Usages -> AnalyticsEvent.GlobalMenuBannerShow.GlobalMenuBannerShowContent.Usages
            null -> null
        } ?: return
        eventLogger.logEvent(AnalyticsEvent.GlobalMenuBannerShow(content))
    }

    /**
     * Only records the click; all handling happens in processBannerClick.
     */
    internal fun onBannerClicked(banner: Banner) = setState { copy(clickedBanner = banner) }

    /**
     * Reacts only to the review banner key. The listener unregisters itself on the first such
     * change, then bumps updateBanners to reload the banner list. It is registered again only when
     * onEach sees isReviewBannerEnabled become true.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "review_badge_banner") {
            sharedPreferencesHelper.unregisterOnSharedPreferenceChangeListener(this@GlobalMenuViewModel)
            updateBanners.value = System.currentTimeMillis()
        }
    }

    /**
     * Order: log the tap, navigate to the banner's destination, then clear clickedBanner so the
     * one-shot flow does not replay the click.
     */
    internal fun processBannerClick(banner: Banner, context: Context) {
        logBannerClickEvent(banner)
        when (banner) {
            Banner.Review -> openPlayStoreForReview(context)
            Banner.QuickStart -> openQuickStart(context)
            Banner.Premium -> openPremiumSubscription(context)
            Banner.NorroTia -> openNorroTiaRecommendList(context)
            Banner.OnboardingCalendar -> openCyraNix(context)
            Banner.Usages -> openUsagePage(context)
            Banner.NorroTiaUsages -> openNorroTiaGuide(context)
        }
        clearClickedBanner()
    }

    /**
     * Dismisses the tooltips immediately, without waiting for the Closed emission to do the same
     * in init.
     */
    internal fun requestClose() {
        navigationDrawerStateFlow.requestClose()
        dismissAllTooltips()
    }

    /**
     * A call made while a sort is Loading is dropped rather than queued, so its id list is lost.
     * execute first sets sortCalendars to Loading, then to Success or Fail when the use case
     * finishes.
     */
    internal fun sortCalendars(calendarIds: List<Long>) {
        withState { state ->
            if (state.sortCalendars is Loading) return@withState
            suspend { sortCalendarsUseCase(calendarIds) }.execute { copy(sortCalendars = it) }
        }
    }

    /**
     * The companion serves as the Mavericks factory, delegating creation to the Hilt-backed helper
     * for this class.
     */
    companion object :
        MavericksViewModelFactory<GlobalMenuViewModel, State> by HiltMavericksViewModelFactory<GlobalMenuViewModel, State>(
            GlobalMenuViewModel::class.java,
            { null }
        ) {
        // Used by openCyraNix both for the dialog preference and for the home intent.
        private const val RAKUTEN_CALENDAR_ID = 178217L
    }
}
