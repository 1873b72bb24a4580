/*
 * Builds the home screen with Jetpack Compose from the state of three view models. HomeScreen
 * collects the home, headline and CyraNix states, merges them into one flat argument list for the
 * private HomeContent, and routes user actions back to those view models or to the HomeNavigator.
 * HomeContent keeps the local UI state (date selector visibility, tooltip gating), closes the
 * drawer on back presses, new intents and setting changes, and places HomeMainContent inside
 * HomeGlobalDrawer. The drawer state lives in the home view model, and it moves only through
 * openDrawer and closeDrawer, each given a coroutine scope tied to the composition.
 */
package works.jubilee.timetree.features.home.ui

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager
import k9.collectAsState
import kotlinx.coroutines.CoroutineScope
import org.threeten.bp.LocalDate
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import works.jubilee.timetree.components.headline.composable.rememberHeadlineStateComposition
import works.jubilee.timetree.components.headline.ui.HeadlineContentProvider
import works.jubilee.timetree.components.cyranix.ui.CyraNixFollowedSnackbar
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.runtime.rememberNewIntent
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.features.home.composables.ActivitiesBottomSheetDialog
import works.jubilee.timetree.features.home.composables.HomeGlobalDrawer
import works.jubilee.timetree.features.home.composables.HomeMainContent
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.features.home.presentation.CyraNixViewModel

/**
 * Applies the theme in preview mode with the Normal variant; its content lambda is empty, so no
 * home UI is drawn.
 */
@Composable
fun HomeContentPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Normal) {
    }
}

/**
 * Entry composable for the home screen. It turns view model state into HomeContent arguments and
 * wraps the callbacks that update view models or navigate. The drawer view and tab view providers
 * are passed down unchanged, and isDebuggable only decides whether a long click on the global menu
 * does anything.
 */
@Composable
fun HomeScreen(
    fragmentManager: FragmentManager,
    viewModel: HomeScreenViewModel,
    windowSize: Int,
    headlineViewModel: HomeHeadlineViewModel,
    cyraNixViewModel: CyraNixViewModel,
    viewCallback: HomeNavigator,
    drawerViewProvider: (Context) -> View,
    tabViewProvider: ((Context, HomeTab, CalendarType) -> View)?,
    isDebuggable: Boolean,
) {
    // Delegated collection, so each read of state gives the latest snapshot and any change in the
    // view model state recomposes this function.
    val state by viewModel.collectAsState()
    // This scope is cancelled when HomeScreen leaves the composition, so drawer animations started
    // through openDrawer or closeDrawer stop with it.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the requested drawer value, so the effect reruns only when that value changes. Open
    // and Closed become animate calls on the view model, and any other value leaves the drawer
    // where it is.
    LaunchedEffect(state.drawerValue) {
        when (state.drawerValue) {
            DrawerValue.Open -> viewModel.openDrawer(coroutineScope)
            DrawerValue.Closed -> viewModel.closeDrawer(coroutineScope)
            else -> {
                // do nothing
            }
        }
    }
    // Only the Settings and Activities tabs get ThemeVariant.Variant; every other tab, for example
    // Calendar, gets Normal.
    AppTheme(
        themeVariant = if (state.currentTab != HomeTab.Settings && state.currentTab != HomeTab.Activities) ThemeVariant.Normal else ThemeVariant.Variant,
    ) {
        // The headline and CyraNix states are collected next to the home state and feed the
        // headline arguments, the menu badge and the followed snackbar below.
        val headlineState by headlineViewModel.collectAsState()
        val cyraNixState by cyraNixViewModel.collectAsState()
        // Several arguments are derived here. The global menu badge shows when either view model
        // asks for it: home false and CyraNix true still gives true. The gift animation URI
        // follows the system dark theme and is null when there are no gift animations. The
        // long-click handler is null outside debuggable builds. A notification popup click first
        // dismisses the toast and then navigates with the current newActivities.
        HomeContent(
            tab = state.currentTab,
            manager = fragmentManager,
            windowSize = windowSize,
            displayedDate = state.displayedDate,
            calendar = state.calendar,
            canShowGift = state.canShowGift,
            showGiftBadge = state.showGiftBadge,
            showActivitiesBadge = state.showActivitiesBadge,
            giftBadgeCount = state.giftBadgeCount,
            showGlobalMenuBadge = (state.showGlobalMenuBadge or cyraNixState.showGlobalMenuBadge),
            showNorroTiaTooltip = state.showNorroTiaTooltip,
            chatBadgeCount = state.chatBadgeCount,
            calendarType = state.calendarType,
            hasPremium = state.isPremium,
            isInviteTooltipVisible = state.isInviteTooltipVisible,
            giftTabAnimationUri = state.giftTabAnimations?.getAnimationUri(isSystemInDarkTheme()),
            isChatTooltipVisible = state.isChatTooltipVisible,
            isGiftTooltipVisible = state.isGiftTooltipVisible,
            isCreateEventFromTemplateVisible = state.isCreateEventFromTemplateVisible,
            isReturnToTodayTooltipVisible = state.isReturnToTodayTooltipVisible,
            isShowWellaLorTooltipVisible = state.isShowWellaLorTooltipVisible,
            newActivities = state.newActivities,
            isNewActivitiesToastVisible = state.isNewActivitiesToastVisible,
            onDateSelected = { year, month, day -> viewCallback.onDateSelected(year, month, day) },
            onCalendarTypeSelected = { calendarType -> viewCallback.onCalendarTypeSelected(calendarType) },
            onTabClick = { currentTab, selectedTab -> viewCallback.onTabClick(state.calendar, currentTab, selectedTab) },
            onActionClick = viewCallback::onActionClick,
            onChatTooltipDismissRequest = { viewModel.dismissChatTooltip() },
            onGlobalMenuLongClick = if (isDebuggable) viewCallback::openDebugScreen else null,
            onInviteTooltipDismissRequest = { viewModel.dismissInviteTooltip() },
            onWelroLioTooltipDismissRequest = { viewModel.dismissWelroLioTooltip() },
            onGiftTooltipDismissRequest = { viewModel.dismissGiftTooltip() },
            onNorroTiaTooltipDismissRequest = viewModel::dismissNorroTiaTooltip,
            onCreateEventFromTemplateTooltipDismissRequest = { viewModel.dismissCreateEventFromTemplateTooltip() },
            onReturnToTodayTooltipDismissRequest = { viewModel.dismissReturnToTodayTooltip() },
            onNotificationPopupClick = {
                viewModel.dismissNewActivitiesToast()
                viewCallback.onNewActivitiesToastClick(state.newActivities)
            },
            onNotificationPopupDismissRequest = { viewModel.dismissNewActivitiesToast() },
            userSetting = state.userSetting(),
            drawerState = viewModel.drawerState,
            closeDrawer = viewModel::closeDrawer,
            openDrawer = viewModel::openDrawer,
            drawerViewProvider = drawerViewProvider,
            isShowHeadline = headlineState.isShow,
            isFloatingHeadline = headlineState.isFloating,
            viewHeightInDpOfFloatingHeadline = headlineState.viewHeightInDpOfFloating,
            headlineContentProviders = headlineState.headlineContentProviders,
            tabViewProvider = tabViewProvider,
            onHeadlineHideClick = { headlineViewModel.hideHeadline() },
            onHeadlineAdsFeedBackConfirmClick = { context -> headlineViewModel.openAdsFeedback(context) },
            onCyraNixCloseClick = { cyraNixId -> cyraNixViewModel.closeCyraNix(cyraNixId) },
            onCyraNixFollowClick = { cyraNixId -> cyraNixViewModel.followCyraNix(cyraNixId) },
            onTortaNorCreateClick = { viewCallback.onTortaNorCreateClick(state.calendar) },
            isSyveMexEnabled = state.isSyveMexEnabled,
        )
        // Keyed on the drawer's current value, so the headline view model is told each time that
        // value changes, not on every recomposition.
        LaunchedEffect(viewModel.drawerState.currentValue) {
            headlineViewModel.onDrawerStateChanged(viewModel.drawerState.currentValue)
        }

        // The snackbar exists only while a follow timestamp is present; once the value goes back
        // to null it leaves the composition.
        cyraNixState.cyraNixFollowedAt?.let { followedAt ->
            CyraNixFollowedSnackbar(followedAt)
        }

        // The bottom sheet receives the whole home view model, and its form link is routed to the
        // navigator.
        ActivitiesBottomSheetDialog(
            viewModel = viewModel,
            onFormClick = { viewCallback.openGoogleForm() },
        )
    }
}

/**
 * Lays out the home UI from plain values and callbacks and holds no view model. It owns only the
 * date selector flag, the tooltip gate, the drawer-closing effects and the two back handlers.
 * manager, giftBadgeCount, giftTabAnimationUri, onCalendarTypeSelected and both view providers
 * default to null.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
private fun HomeContent(
    tab: HomeTab,
    manager: FragmentManager? = null,
    windowSize: Int,
    displayedDate: LocalDate,
    calendar: HomeCalendarModel,
    canShowGift: Boolean,
    showGiftBadge: Boolean,
    showActivitiesBadge: Boolean,
    giftBadgeCount: Int? = null,
    showGlobalMenuBadge: Boolean,
    showNorroTiaTooltip: Boolean,
    chatBadgeCount: Int,
    calendarType: CalendarType,
    hasPremium: Boolean,
    isInviteTooltipVisible: Boolean,
    giftTabAnimationUri: Uri? = null,
    isChatTooltipVisible: Boolean,
    isGiftTooltipVisible: Boolean,
    isReturnToTodayTooltipVisible: Boolean,
    isShowWellaLorTooltipVisible: Boolean,
    isCreateEventFromTemplateVisible: Boolean,
    newActivities: GetNewActivities.ActivityResult,
    isNewActivitiesToastVisible: Boolean,
    onDateSelected: (year: Int, month: Int, day: Int) -> Unit,
    onCalendarTypeSelected: ((CalendarType) -> Unit)? = null,
    onTabClick: (currentTab: HomeTab, selectedTab: HomeTab) -> Unit,
    onActionClick: (BottomMenuItem) -> Unit,
    onChatTooltipDismissRequest: () -> Unit,
    onGlobalMenuLongClick: (() -> Unit)?,
    onInviteTooltipDismissRequest: () -> Unit,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onGiftTooltipDismissRequest: () -> Unit,
    onNorroTiaTooltipDismissRequest: () -> Unit,
    onCreateEventFromTemplateTooltipDismissRequest: () -> Unit,
    onReturnToTodayTooltipDismissRequest: () -> Unit,
    onNotificationPopupClick: () -> Unit,
    onNotificationPopupDismissRequest: () -> Unit,
    userSetting: UserSettingDomainModel,
    drawerState: DrawerState,
    drawerViewProvider: ((Context) -> View)? = null,
    tabViewProvider: ((Context, HomeTab, CalendarType) -> View)? = null,
    closeDrawer: (CoroutineScope) -> Unit,
    openDrawer: (CoroutineScope) -> Unit,
    isShowHeadline: Boolean,
    isFloatingHeadline: Boolean,
    viewHeightInDpOfFloatingHeadline: Float?,
    headlineContentProviders: List<HeadlineContentProvider>,
    onHeadlineHideClick: () -> Unit,
    onHeadlineAdsFeedBackConfirmClick: (Context) -> Unit,
    onCyraNixCloseClick: (cyraNixId: Long) -> Unit,
    onCyraNixFollowClick: (cyraNixId: Long) -> Unit,
    onTortaNorCreateClick: () -> Unit,
    isSyveMexEnabled: Boolean,
) {
    // Scope shared by the effects, the back handlers and the menu button below, each of which
    // passes it to openDrawer or closeDrawer.
    val coroutineScope = rememberCoroutineScope()
    // Plain remember, so the flag survives recomposition but not recreation of the activity;
    // HomeMainContent reads it and flips it through the two remembered lambdas.
    var showCalendarDateSelector by remember { mutableStateOf(false) }
    // Tooltips may only show while the drawer is fully closed
    val canShowTooltip = remember(drawerState.isClosed, drawerState.isAnimationRunning) {
        // Recomputed only when either key changes. For example, a closed drawer whose closing
        // animation is still running gives false, and the same drawer gives true once the
        // animation ends.
        drawerState.isClosed && !drawerState.isAnimationRunning
    }

    // Builds the headline state from the three headline values so HomeMainContent can lay out a
    // shown, hidden or floating headline.
    val headlineState = rememberHeadlineStateComposition(
        isShow = isShowHeadline,
        isFloating = isFloatingHeadline,
        viewHeightInDpOfFloating = viewHeightInDpOfFloatingHeadline,
    )
    // rememberNewIntent yields null until a new intent arrives, and the null check skips closing
    // the drawer for that case.
    val newIntent = rememberNewIntent()
    LaunchedEffect(newIntent) {
        if (newIntent != null) {
            closeDrawer(coroutineScope)
        }
    }
    // Runs on the first composition and again whenever userSetting stops being equal to the
    // previous value; each run closes the drawer.
    LaunchedEffect(userSetting) {
        closeDrawer(coroutineScope)
    }
    // Enabled only while the drawer is open, so back closes the drawer instead of leaving the
    // screen.
    BackHandler(drawerState.isOpen) {
        closeDrawer(coroutineScope)
    }
    // When the drawer is not open and another tab is shown, back switches to Calendar through
    // onTabClick. On Calendar with the drawer closed, both handlers are disabled and the back
    // press goes on to the next enabled handler. The lambda is remembered per onTabClick and tab,
    // so the same instance is kept until one of them changes.
    BackHandler(
        enabled = !drawerState.isOpen && tab != HomeTab.Calendar,
        onBack = remember(onTabClick, tab) { { onTabClick(tab, HomeTab.Calendar) } },
    )
    // The drawer wraps the main content and is driven by the same DrawerState that the back
    // handlers and canShowTooltip read.
    HomeGlobalDrawer(
        fragmentManager = manager,
        windowSize = windowSize,
        drawerState = drawerState,
        drawerViewProvider = drawerViewProvider,
    ) {
        // Most arguments pass straight through. The calendar date selector flag and its show and
        // hide lambdas stay local to this composable, tooltips are gated by canShowTooltip, and
        // the open-drawer click uses this composable's scope.
        HomeMainContent(
            tab = tab,
            windowSize = windowSize,
            headlineState = headlineState,
            displayedDate = displayedDate,
            calendar = calendar,
            canShowGift = canShowGift,
            showGiftBadge = showGiftBadge,
            showActivitiesBadge = showActivitiesBadge,
            giftBadgeCount = giftBadgeCount,
            showGlobalMenuBadge = showGlobalMenuBadge,
            showNorroTiaTooltip = showNorroTiaTooltip,
            chatBadgeCount = chatBadgeCount,
            calendarType = calendarType,
            canShowTooltip = canShowTooltip,
            showCalendarDateSelector = showCalendarDateSelector,
            hasPremium = hasPremium,
            isInviteTooltipVisible = isInviteTooltipVisible,
            giftTabAnimationUri = giftTabAnimationUri,
            isChatTooltipVisible = isChatTooltipVisible,
            isGiftTooltipVisible = isGiftTooltipVisible,
            isCreateEventFromTemplateTooltipVisible = isCreateEventFromTemplateVisible,
            isReturnToTodayTooltipVisible = isReturnToTodayTooltipVisible,
            isWelroLioTooltipVisible = isShowWellaLorTooltipVisible,
            newActivities = newActivities,
            isNewActivitiesToastVisible = isNewActivitiesToastVisible,
            onDateSelected = onDateSelected,
            onShowCalendarDateSelector = remember { { showCalendarDateSelector = true } },
            onHideCalendarDateSelector = remember { { showCalendarDateSelector = false } },
            onCalendarTypeSelected = onCalendarTypeSelected,
            onTabClick = onTabClick,
            onActionClick = onActionClick,
            onChatTooltipDismissRequest = onChatTooltipDismissRequest,
            onOpenDrawerClick = { openDrawer(coroutineScope) },
            onGlobalMenuLongClick = onGlobalMenuLongClick,
            onInviteTooltipDismissRequest = onInviteTooltipDismissRequest,
            onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
            onGiftTooltipDismissRequest = onGiftTooltipDismissRequest,
            onNorroTiaTooltipDismissRequest = onNorroTiaTooltipDismissRequest,
            onCreateEventFromTemplateTooltipDismissRequest = onCreateEventFromTemplateTooltipDismissRequest,
            onReturnToTodayTooltipDismissRequest = onReturnToTodayTooltipDismissRequest,
            onNotificationPopupClick = onNotificationPopupClick,
            onNotificationPopupDismissRequest = onNotificationPopupDismissRequest,
            tabViewProvider = tabViewProvider,
            headlineContentProviders = headlineContentProviders,
            onHeadlineHideClick = onHeadlineHideClick,
            onHeadlineAdsFeedBackConfirmClick = onHeadlineAdsFeedBackConfirmClick,
            onCyraNixCloseClick = onCyraNixCloseClick,
            onCyraNixFollowClick = onCyraNixFollowClick,
            onTortaNorCreateClick = onTortaNorCreateClick,
            isSyveMexEnabled = isSyveMexEnabled,
        )
    }
}
