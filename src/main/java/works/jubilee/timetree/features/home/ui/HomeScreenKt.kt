/*
 * Builds the app's home screen. It gathers state from the home view model and several feature view
 * models and turns it into plain values. It also wraps each user action in a remembered lambda
 * that calls the navigator or a view model. `HomeScreen` gives all of this to `HomeContent`, which
 * owns only local UI state: whether the date selector is showing, and whether tooltips may show.
 * `HomeContent` also handles back presses and lays out the global drawer around the main content.
 * One `DrawerState` is shared by both functions. The open/closed changes it reports are passed
 * back to the headline and home view models through a `LaunchedEffect`.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import app.analytics.AnalyticsEvent
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import event.creation.EventCreationSource
import kotlinx.coroutines.CoroutineScope
import com.airbnb.mvrx.compose.collectAsState
import works.jubilee.timetree.components.headline.composable.rememberHeadlineStateComposition
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.features.album.ui.AlbumViewModel
import works.jubilee.timetree.features.home.composables.HomeGlobalDrawer
import works.jubilee.timetree.features.home.composables.HomeMainContent
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.presentation.EventCompletionViewModel
import works.jubilee.timetree.features.home.presentation.ZalsaRaViewModel
import works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel
import works.jubilee.timetree.features.home.presentation.HomeScreenNavigator
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.features.home.presentation.CyraNixViewModel
import works.jubilee.timetree.features.home.presentation.NorroTiaBannerViewModel

/**
 * Entry composable for the home screen. The lambdas built here read `homeState.value` when they
 * are invoked, not when they are created. So a tap always sees the current tab, selected date and
 * displayed date, even though each lambda is remembered and reused across recompositions.
 * Callbacks are keyed only on the objects they capture, so changes to these values do not rebuild
 * them.
 */
@Composable
fun HomeScreen(
    fragmentManager: FragmentManager,
    viewModel: HomeScreenViewModel,
    eventCompletionViewModel: EventCompletionViewModel,
    albumViewModel: AlbumViewModel,
    windowSize: WindowWidthSizeClass,
    calendarHeadlineViewModel: ZalsaRaViewModel,
    activitiesHeadlineViewModel: HomeHeadlineViewModel,
    cyraNixViewModel: CyraNixViewModel,
    norroTiaNoticeBannerViewModel: NorroTiaBannerViewModel,
    viewCallback: HomeScreenNavigator,
    drawerViewProvider: (Context, androidx.compose.foundation.layout.WindowInsets) -> View,
    tabViewProvider: ((Context, HomeTab, CalendarViewType?) -> View)?,
    norroTiaBannerViewProvider: (Context) -> View,
    isDebuggable: Boolean,
    isSelectAlbumForEventLink: Boolean,
) {
    // `collectAsState` from Mavericks returns a `State`, and every `.value` read in composition
    // subscribes this scope to changes. Any field change in the home state therefore recomposes
    // the whole tree below.
    val homeState = viewModel.collectAsState()
    // The theme is picked from the current tab, so switching tabs re-themes everything inside this
    // block, including the drawer and the headlines.
    ScreenTheme(themeVariant = homeState.value.currentTab.theme) {
        // Each feature view model is collected separately. A change in one headline's state
        // recomposes this scope without going through the home view model.
        val calendarHeadlineState = calendarHeadlineViewModel.collectAsState()
        val activitiesHeadlineState = activitiesHeadlineViewModel.collectAsState()
        val cyraNixState = cyraNixViewModel.collectAsState()
        val norroTiaNoticeBannerState =
            norroTiaNoticeBannerViewModel.collectAsState()

        // This can return null, for example on a device with no vibrator. The tab-click lambda
        // calls it with `?.`, so haptics are then skipped and navigation still runs.
        val vibrator = ContextCompat.getSystemService(LocalContext.current, Vibrator::class.java)

        // This same `DrawerState` instance goes to `HomeContent` and is read by the
        // `LaunchedEffect` below. That keeps the back handlers, the tooltip gate and the drawer
        // notifications all in step.
        val drawerState = viewModel.drawerState()
        // The safe cast gives null for any other calendar model, which keeps `showCloseButton`
        // false. For a `CyraNix` calendar with `isManager=false` and `isFollower=false` the button
        // shows. If either flag is true, it is hidden.
        val cyraNix = homeState.value.calendar as? HomeCalendarModel.CyraNix

        // The global menu badge shows when either the home state or the CyraNix state asks for it.
        // `or` evaluates both operands, which here only means both values are read.
        HomeContent(
            tab = homeState.value.currentTab,
            fragmentManager = fragmentManager,
            windowSize = windowSize,
            displayedDate = homeState.value.displayedDate,
            calendar = homeState.value.calendar,
            showActivitiesBadge = homeState.value.showActivitiesBadge,
            showGlobalMenuBadge =
                homeState.value.showGlobalMenuBadge or
                        cyraNixState.value.showGlobalMenuBadge,
            showCloseButton = cyraNix != null && !cyraNix.isManager && !cyraNix.isFollower,
            showNorroTiaTooltip = homeState.value.showNorroTiaTooltip,
            showAlbumBadge = homeState.value.showAlbumBadge,
            calendarType = homeState.value.calendarType,
            hasPremium = homeState.value.isPremium,
            isInviteTooltipVisible = homeState.value.isInviteTooltipVisible,
            isReturnToTodayTooltipVisible = homeState.value.isReturnToTodayTooltipVisible,
            isShowWellaLorTooltipVisible = homeState.value.isShowWellaLorTooltipVisible,
            isCalendarDisplaySettingsTooltipVisible = homeState.value.isCalendarDisplaySettingsTooltipVisible,
            isCreateEventFromTemplateVisible = homeState.value.isCreateEventFromTemplateVisible,
            isEventCompletionEnabled = homeState.value.isEventCompletionEnabled,
            isMemoButtonMovedTooltipVisible = homeState.value.isMemoButtonMovedTooltipVisible,
            isAlbumOnboardingTooltipVisible = homeState.value.isAlbumOnboardingTooltipVisible,
            newActivities = homeState.value.newActivities,
            isNewActivitiesToastVisible = homeState.value.isNewActivitiesToastVisible,
            showNorroTiaBanner = norroTiaNoticeBannerState.value.showNorroTiaBanner,
            onDateSelected = remember(viewCallback) { { year: Int, month: Int, day: Int -> viewCallback.selectDate(year, month, day) } },
            onOpenCalendarTabWithDate = remember(viewModel) { { date: org.threeten.bp.LocalDate -> viewModel.openCalendarTabWithDate(date) } },
            onCalendarTypeSelected = remember(viewCallback) { { type: CalendarViewType -> viewCallback.changeCalendarStyle(type) } },
            onTabClick = remember(viewModel, vibrator, viewCallback, homeState) {
                { oldTab: HomeTab, newTab: HomeTab ->
                    // Cancel previous haptic feedback task
                    vibrator?.cancel()
                    // Cancelling first keeps rapid taps from queueing overlapping vibrations. Each
                    // tab click then plays one predefined click effect, even when `oldTab` equals
                    // `newTab`.
                    vibrator?.vibrate(
                        VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK),
                    )

                    // Opening the Settings tab counts as completing the calendar-display-settings
                    // tooltip. This is recorded before navigation, so the tooltip does not
                    // reappear when the user returns.
                    if (newTab == HomeTab.Settings) viewModel.completeCalendarDisplaySettingsTooltip()
                    // Both dates are read at tap time, so the navigator gets the dates on screen
                    // at that moment.
                    viewCallback.selectTab(
                        oldTab = oldTab,
                        newTab = newTab,
                        selectedDate = homeState.value.selectedDate,
                        displayedDate = homeState.value.displayedDate,
                    )
                }
            },
            onActionClick = remember(viewCallback) { { action: HomeAction -> viewCallback.selectAction(action) } },
            onEventCreationSourceSelected = remember(homeState, viewCallback, albumViewModel, eventCompletionViewModel) {
                { source: EventCreationSource ->
                    if (source == EventCreationSource.ALBUM) {
                        // アルバムタブ以外から作成した場合は、アルバムタブに遷移する
                        if (homeState.value.currentTab != HomeTab.Album) {
                            // Only switches tabs when needed. Either way, the photo picker
                            // launches below for every ALBUM selection.
                            viewCallback.selectTab(
                                oldTab = homeState.value.currentTab,
                                newTab = HomeTab.Album,
                                selectedDate = homeState.value.selectedDate,
                                displayedDate = homeState.value.displayedDate,
                            )
                        }
                        // `tapReferer` is derived by `toAnalyticsTab()` from `currentTab` as read
                        // at this point. `postReferer` is fixed to Album for every picker launched
                        // from here.
                        albumViewModel.launchPhotoPicker(
                            tapReferer = homeState.value.currentTab.toAnalyticsTab(),
                            postReferer = AnalyticsEvent.PostAlbumMedia.PostAlbumMediaReferer.Album,
                        )
                    } else {
                        // Every source other than ALBUM goes to the event-completion view model,
                        // and no tab change happens here.
                        eventCompletionViewModel.onEventCreationSourceSelected(source)
                    }
                }
            },
            onMemoButtonMovedTooltipDismissRequest = remember(viewModel) {
                { viewModel.dismissMemoButtonMovedTooltip() }
            },
            // Long-pressing the global menu is only wired up in debuggable builds
            onGlobalMenuLongClick = if (isDebuggable) {
                // The method reference is remembered against `viewCallback`, so `HomeContent` gets
                // the same function instance across recompositions.
                remember(viewCallback) { viewCallback::openDebugScreen }
            } else {
                // Null tells `HomeContent` and `HomeMainContent` that there is no long-click
                // handler.
                null
            },
            onInviteTooltipDismissRequest = remember(viewModel) {
                { viewModel.dismissInviteTooltip() }
            },
            onWelroLioTooltipDismissRequest = remember(viewModel) {
                { viewModel.dismissWelroLioTooltip() }
            },
            onCalendarDisplaySettingsTooltipDismissRequest = remember(viewModel) {
                { viewModel.dismissCalendarDisplaySettingsTooltip() }
            },
            onNorroTiaTooltipDismissRequest = remember(viewModel) { viewModel::dismissNorroTiaTooltip },
            onCreateEventFromTemplateTooltipDismissRequest = remember(viewModel) {
                { viewModel.dismissCreateEventFromTemplateTooltip() }
            },
            onReturnToTodayTooltipDismissRequest = remember(viewModel) {
                { viewModel.dismissReturnToTodayTooltip() }
            },
            onAlbumOnboardingTooltipDismissRequest = remember(viewModel) { viewModel::dismissAlbumOnboardingTooltip },
            onNotificationPopupClick = remember(viewModel, homeState, viewCallback) {
                {
                    // Footprint and Reactions results both open the Activities tab, each with its
                    // own analytics referer. `NoActivity` navigates nowhere. In every case the tap
                    // is logged and the popup dismissed afterwards.
                    when (homeState.value.newActivities) {
                        is GetNewActivities.ActivityResult2.Footprint,
                        is GetNewActivities.ActivityResult2.Reactions -> {
                            // The referer is set before navigating, so it is already recorded when
                            // the Activities tab opens. A Footprint result maps to FootprintToast
                            // and a Reactions result to ReactionToast.
                            viewModel.setActivityFeedReferer(
                                when (homeState.value.newActivities) {
                                    is GetNewActivities.ActivityResult2.Footprint ->
                                        AnalyticsEvent.ActivityFeed.ActivityFeedReferer.FootprintToast
                                    is GetNewActivities.ActivityResult2.Reactions ->
                                        AnalyticsEvent.ActivityFeed.ActivityFeedReferer.ReactionToast
                                    else -> AnalyticsEvent.ActivityFeed.ActivityFeedReferer.Toast
                                },
                            )
                            // `oldTab` is the tab showing when the popup was tapped, so the
                            // navigator moves from there to Activities.
                            viewCallback.selectTab(
                                oldTab = homeState.value.currentTab,
                                newTab = HomeTab.Activities,
                                selectedDate = homeState.value.selectedDate,
                                displayedDate = homeState.value.displayedDate,
                            )
                        }
                        // With no activity there is nothing to open, but the logging and dismissal
                        // below still run.
                        GetNewActivities.ActivityResult2.NoActivity -> Unit
                    }
                    // Logged after any navigation and before dismissal, for every `newActivities`
                    // variant.
                    viewModel.logNewActivityToastTap()
                    // Dismissing last hides the popup whether or not a tab change happened.
                    viewModel.dismissNotificationPopup()
                }
            },
            onNotificationPopupDismissRequest = remember(viewModel) {
                { viewModel.dismissNotificationPopup() }
            },
            userSetting = homeState.value.userSetting(),
            drawerState = drawerState,
            drawerViewProvider = drawerViewProvider,
            tabViewProvider = tabViewProvider,
            norroTiaBannerViewProvider = norroTiaBannerViewProvider,
            closeDrawer = remember(viewModel) { viewModel::closeDrawer },
            openDrawer = remember(viewModel) { viewModel::openDrawer },
            calendarHeadlineState = calendarHeadlineState.value,
            cyraNixFollowedAt = cyraNixState.value.cyraNixFollowedAt,
            onCalendarHeadlineAdsMenuOpenClick = remember(viewCallback) {
                { viewCallback.openCalendarAdsMenu() }
            },
            activitiesHeadlineState = activitiesHeadlineState.value,
            onActivitiesHeadlineAdsMenuOpenClick = remember(viewCallback) {
                { viewCallback.openActivitiesAdsMenu() }
            },
            onCyraNixCloseClick = remember(cyraNixViewModel) {
                { cyraNixId: Long ->
                    cyraNixViewModel.closeCyraNix(
                        cyraNixId
                    )
                }
            },
            onCyraNixFollowClick = remember(cyraNixViewModel, homeState) {
                { cyraNixId: Long ->
                    cyraNixViewModel.followCyraNix(
                        cyraNixId = cyraNixId,
                        currentTab = homeState.value.currentTab,
                    )
                }
            },
            onTortaNorCreateClick = remember(viewCallback, homeState) {
                {
                    // Passes the dates read at tap time, the same way the tab-switching callbacks
                    // do.
                    viewCallback.createTortaNor(
                        selectedDate = homeState.value.selectedDate,
                        displayedDate = homeState.value.displayedDate,
                    )
                }
            },
            showNorroTiaStoreTab = cyraNixState.value.showNorroTiaStoreTab,
            showNorroTiaStoreTabBadge = cyraNixState.value.showNorroTiaStoreTabBadge,
            onClickInterestedListIcon = remember(viewModel, viewCallback) {
                {
                    // Analytics for public event interested list tap
                    viewModel.logPubcalInterestedListTap()
                    // The tap is logged before the navigator opens the list, so the event is
                    // recorded even if opening the list moves away from this screen.
                    viewCallback.openPublicEventInterestedList()
                }
            },
            onSelectAlbumForEventLink = remember(viewCallback) { {
                viewCallback.openSelectAlbum()
            } },
            isSelectAlbumForEventLink = isSelectAlbumForEventLink,
        )
        // Keyed on both flags so the effect reruns whenever the drawer settles open or closed: the
        // headline ad learns whether the drawer overlaps it, and each opening is counted and logged.
        LaunchedEffect(drawerState.isOpen, drawerState.isClosed) {
            // Runs on first composition and again whenever the drawer's open/closed flags change.
            // It does not run on every recomposition.
            if (drawerState.isOpen) {
                // The calendar headline is told when the drawer opens and again when it closes, in
                // the else branch.
                calendarHeadlineViewModel.openedDrawer()
                // Only openings reach the home view model; closings are reported to the headline
                // view model alone.
                viewModel.openedDrawer()
            } else {
                // This branch also runs on first composition when the drawer starts out closed.
                calendarHeadlineViewModel.closedDrawer()
            }
        }
    }
}

/**
 * Maps the tab where the photo picker was opened to an upload-tap referer. Album, Activities and
 * More each have their own value, with More mapping to SettingsTab. Any other tab, such as
 * Calendar, falls through to `DynamicValueIfNotMatched`.
 */
private fun HomeTab.toAnalyticsTab() = when (this) {
    HomeTab.Album -> AnalyticsEvent.UploadAlbumMediaTap.AlbumTapReferer.AlbumTab
    HomeTab.Activities -> AnalyticsEvent.UploadAlbumMediaTap.AlbumTapReferer.ActivityTab
    HomeTab.More -> AnalyticsEvent.UploadAlbumMediaTap.AlbumTapReferer.SettingsTab
    else -> AnalyticsEvent.UploadAlbumMediaTap.AlbumTapReferer.DynamicValueIfNotMatched
}

/**
 * Takes plain values and callbacks rather than view models, so it holds no business state of its
 * own. The defaults for `fragmentManager`, `drawerState` and the view providers let it be called
 * without them. A default `drawerState` is a fresh closed drawer, which none of `HomeScreen`'s
 * effects observe.
 */
@Composable
private fun HomeContent(
    tab: HomeTab,
    fragmentManager: FragmentManager? = null,
    windowSize: WindowWidthSizeClass,
    displayedDate: org.threeten.bp.LocalDate,
    calendar: HomeCalendarModel?,
    showActivitiesBadge: Boolean,
    showGlobalMenuBadge: Boolean,
    showCloseButton: Boolean,
    showNorroTiaTooltip: Boolean,
    showAlbumBadge: Boolean,
    calendarType: CalendarViewType?,
    hasPremium: Boolean,
    isInviteTooltipVisible: Boolean,
    isReturnToTodayTooltipVisible: Boolean,
    isShowWellaLorTooltipVisible: Boolean,
    isCalendarDisplaySettingsTooltipVisible: Boolean,
    isCreateEventFromTemplateVisible: Boolean,
    isEventCompletionEnabled: Boolean,
    isMemoButtonMovedTooltipVisible: Boolean,
    isAlbumOnboardingTooltipVisible: Boolean,
    newActivities: GetNewActivities.ActivityResult2,
    isNewActivitiesToastVisible: Boolean,
    showNorroTiaBanner: Boolean,
    onDateSelected: (year: Int, month: Int, day: Int) -> Unit,
    onOpenCalendarTabWithDate: (org.threeten.bp.LocalDate) -> Unit,
    onCalendarTypeSelected: ((CalendarViewType) -> Unit)? = null,
    onTabClick: (HomeTab, HomeTab) -> Unit,
    onActionClick: (HomeAction) -> Unit,
    onEventCreationSourceSelected: (EventCreationSource) -> Unit,
    onMemoButtonMovedTooltipDismissRequest: () -> Unit,
    onGlobalMenuLongClick: (() -> Unit)?,
    onInviteTooltipDismissRequest: () -> Unit,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onCalendarDisplaySettingsTooltipDismissRequest: () -> Unit,
    onNorroTiaTooltipDismissRequest: () -> Unit,
    onCreateEventFromTemplateTooltipDismissRequest: () -> Unit,
    onReturnToTodayTooltipDismissRequest: () -> Unit,
    onAlbumOnboardingTooltipDismissRequest: () -> Unit,
    onNotificationPopupClick: () -> Unit,
    onNotificationPopupDismissRequest: () -> Unit,
    userSetting: UserSettingDomainModel?,
    drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed),
    drawerViewProvider: ((Context, androidx.compose.foundation.layout.WindowInsets) -> View)? = null,
    tabViewProvider: ((Context, HomeTab, CalendarViewType?) -> View)? = null,
    norroTiaBannerViewProvider: ((Context) -> View)? = null,
    closeDrawer: (CoroutineScope) -> Unit,
    openDrawer: (CoroutineScope) -> Unit,
    calendarHeadlineState: ZalsaRaViewModel.State,
    cyraNixFollowedAt: Long?,
    onCalendarHeadlineAdsMenuOpenClick: () -> Unit,
    activitiesHeadlineState: HomeHeadlineViewModel.State,
    onActivitiesHeadlineAdsMenuOpenClick: () -> Unit,
    onCyraNixCloseClick: (calendarId: Long) -> Unit,
    onCyraNixFollowClick: (calendarId: Long) -> Unit,
    onTortaNorCreateClick: () -> Unit,
    showNorroTiaStoreTab: Boolean,
    showNorroTiaStoreTabBadge: Boolean,
    onClickInterestedListIcon: () -> Unit,
    onSelectAlbumForEventLink: () -> Unit,
    isSelectAlbumForEventLink: Boolean,
) {
    // This scope is tied to this composition. It is passed to `openDrawer` and `closeDrawer`, so
    // drawer animations started through it are cancelled when `HomeContent` leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // A plain `remember`, so the selector survives recomposition but is reset to hidden when the
    // composition is recreated. It is changed only by the two remembered setter lambdas passed to
    // `HomeMainContent`.
    var showCalendarDateSelector by remember { mutableStateOf(false) }
    // Tooltips may only be shown while the drawer is closed
    val canShowTooltip = remember(drawerState.isOpen, drawerState.isClosed) {
        // Recomputed only when a drawer flag changes. It is true exactly when the drawer's current
        // value is Closed.
        drawerState.isClosed
    }
    // The string key separates this headline's remembered composition from the activities one. The
    // calendar headline also gets its view height, passed in two argument positions.
    val rememberCalendarHeadlineStateComposition = rememberHeadlineStateComposition(
        "calendarHeadlineStateKey",
        calendarHeadlineState.viewState,
        calendarHeadlineState.viewHeightInDp,
        calendarHeadlineState.viewHeightInDp,
    )
    // The activities headline gets no height arguments, unlike the calendar headline above.
    val rememberActivityHeadlineStateComposition = rememberHeadlineStateComposition(
        "activitiesHeadlineStateKey",
        activitiesHeadlineState.viewState,
    )

    // Runs on first composition and again whenever `userSetting` changes by equality. Each time,
    // it closes the drawer.
    LaunchedEffect(userSetting) {
        closeDrawer(coroutineScope)
    }
    // The two back handlers are never enabled together, because `isOpen` and `isClosed` are
    // mutually exclusive. The first back press with the drawer open only closes it.
    BackHandler(enabled = drawerState.isOpen) {
        closeDrawer(coroutineScope)
    }
    // Example: the drawer is closed on the Album tab. Back goes to Calendar, and a second back
    // press, with neither handler enabled, goes to the system.
    BackHandler(enabled = drawerState.isClosed && tab != HomeTab.Calendar) {
        // Routed through `onTabClick` with the current tab as `oldTab`. A back press therefore
        // gives the same haptic click and navigator call as tapping the Calendar tab.
        onTabClick(tab, HomeTab.Calendar)
    }
    // The drawer wraps the main content. Its panel comes from `drawerViewProvider`, and
    // `drawerState` controls it.
    HomeGlobalDrawer(fragmentManager, windowSize, drawerState, drawerViewProvider) {
        // Arguments are positional and must match `HomeMainContent`'s parameter order. Many
        // neighbours share a type (`Boolean`, `() -> Unit`), so swapping two still compiles and
        // silently rewires flags or callbacks. `openDrawer` is bound to this scope's
        // `coroutineScope` here, so the child gets a no-argument lambda.
        HomeMainContent(
            tab,
            rememberCalendarHeadlineStateComposition,
            rememberActivityHeadlineStateComposition,
            canShowTooltip,
            showCalendarDateSelector,
            displayedDate,
            calendar,
            showActivitiesBadge,
            showGlobalMenuBadge,
            showCloseButton,
            showNorroTiaTooltip,
            showAlbumBadge,
            calendarType,
            hasPremium,
            isInviteTooltipVisible,
            isCreateEventFromTemplateVisible,
            isReturnToTodayTooltipVisible,
            isShowWellaLorTooltipVisible,
            isCalendarDisplaySettingsTooltipVisible,
            isEventCompletionEnabled,
            isMemoButtonMovedTooltipVisible,
            isAlbumOnboardingTooltipVisible,
            newActivities,
            isNewActivitiesToastVisible,
            showNorroTiaBanner,
            onDateSelected,
            onOpenCalendarTabWithDate,
            remember { { showCalendarDateSelector = true } },
            remember { { showCalendarDateSelector = false } },
            onCalendarTypeSelected,
            onTabClick,
            onActionClick,
            onEventCreationSourceSelected,
            onMemoButtonMovedTooltipDismissRequest,
            remember(openDrawer, coroutineScope) { { openDrawer(coroutineScope) } },
            onGlobalMenuLongClick,
            onInviteTooltipDismissRequest,
            onWelroLioTooltipDismissRequest,
            onCalendarDisplaySettingsTooltipDismissRequest,
            onNorroTiaTooltipDismissRequest,
            onCreateEventFromTemplateTooltipDismissRequest,
            onReturnToTodayTooltipDismissRequest,
            onAlbumOnboardingTooltipDismissRequest,
            onNotificationPopupClick,
            onNotificationPopupDismissRequest,
            tabViewProvider,
            norroTiaBannerViewProvider,
            calendarHeadlineState.headlineContentProviders,
            onCalendarHeadlineAdsMenuOpenClick,
            activitiesHeadlineState.headlineContentProviders,
            cyraNixFollowedAt,
            onActivitiesHeadlineAdsMenuOpenClick,
            onCyraNixCloseClick,
            onCyraNixFollowClick,
            onTortaNorCreateClick,
            showNorroTiaStoreTab,
            showNorroTiaStoreTabBadge,
            onClickInterestedListIcon,
            onSelectAlbumForEventLink,
            isSelectAlbumForEventLink,
        )
    }
}

@Preview
@Composable
fun HomeContentPreview() {
    AppTheme(
        themeVariant = ThemeVariant.Normal,
    ) {
    }
}
