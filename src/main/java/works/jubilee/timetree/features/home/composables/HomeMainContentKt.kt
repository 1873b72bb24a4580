/*
 * Builds the home screen's Compose UI and embeds several Android views in it through AndroidView.
 * HomeMainContent takes all of its state and callbacks as parameters and hands them to a Scaffold:
 * a toolbar made of three slot builders, a bottom bar, a snackbar host, a floating action button
 * and a content lambda. TabView puts a view from a caller-supplied provider inside a reusable
 * FrameLayout. TopLayout and TopView branch on the same tab and norroTia values. The first
 * reserves space for the headline or notice banner, and the second draws the headline view or the
 * banner.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import org.threeten.bp.LocalDate
import event.creation.EventCreationSource
import kotlin.time.Duration
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.NotificationPopupDefaults
import works.jubilee.timetree.app.composables.NotificationPopupStyle
import works.jubilee.timetree.app.composables.VerticalPosition
import works.jubilee.timetree.components.headline.composable.HeadlineState
import works.jubilee.timetree.components.headline.ui.HeadlineContentProvider
import works.jubilee.timetree.components.headline.ui.HeadlineFloatingView
import works.jubilee.timetree.components.headline.ui.HeadlineLayout
import works.jubilee.timetree.components.cyranix.ui.CyraNixFollowedSnackbar
import works.jubilee.timetree.core.compose.gesturesDisabled
import works.jubilee.timetree.core.composables.Toolbar
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeAction
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * End padding of 12 dp for toolbar actions, visible across the module because it is internal.
 */
internal val toolbarActionPaddingEnd = 12.dp

/**
 * Composes nothing when calendarView is null. Otherwise it hosts the provider's view in one
 * FrameLayout and asks the provider for a view on each update pass, passing a context themed with
 * the calendar overlay. Only the Calendar tab receives calendarViewType. For example, the
 * Activities tab with a non-null type still passes null to the provider.
 */
@Composable
fun TabView(
    homeTab: HomeTab,
    calendarViewType: CalendarViewType?,
    calendarView: ((Context, HomeTab, CalendarViewType?) -> View)?,
    modifier: Modifier = Modifier,
) {
    calendarView?.let {
        // The factory builds only an empty container, so a tab change swaps the child inside the
        // same FrameLayout instead of creating a new AndroidView.
        AndroidView(
            modifier = modifier.fillMaxSize(),
            factory = { context: Context ->
                FrameLayout(context)
            },
            update = { view ->
                val calendarView = it(
                    ContextThemeWrapper(view.context, Styles.ThemeOverlay_New_Calendar),
                    homeTab,
                    if (homeTab == HomeTab.Calendar) calendarViewType else null
                )
                // Reattach the tab's view only when the container doesn't already show it
                if (view.getChildAt(0) != calendarView) {
                    // Clears whatever the previous tab placed here, which keeps the container at
                    // no more than one child.
                    view.removeAllViews()
                    // A View can have only one parent, and addView throws if the child is still
                    // attached elsewhere. The view is therefore detached from its old parent
                    // first, on the assumption that this parent is a ViewGroup.
                    if (calendarView.parent != null) {
                        (calendarView.parent as ViewGroup).removeView(calendarView)
                    }
                    // The new view becomes child 0, which is the index the check above compares
                    // against on the next update.
                    view.addView(calendarView)
                }
            }
        )
    }
}

/**
 * Height 76 dp is set before the 8 dp top padding, so the banner's content area is 68 dp tall
 * inside that height. The factory runs once per AndroidView, so createView is read only when the
 * view is first created.
 */
@Composable
private fun NorroTiaNoticeBannerView(createView: (Context) -> View) {
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .padding(top = 8.dp)
            .padding(horizontal = 8.dp),
        factory = { createView(it) },
    )
}

/**
 * Lays out the top area for the current tab. TopView receives the same tab and norroTia
 * values, so the space reserved here and the views drawn there switch together. Change both in
 * step.
 */
@Composable
internal fun TopLayout(
    tab: HomeTab,
    calendarHeadlineState: HeadlineState,
    activitiesHeadlineState: HeadlineState,
    norroTia: Boolean,
) {
    // Tabs other than Calendar and Activities reserve no space.
    when (tab) {
        HomeTab.Calendar -> {
            // Box stacks its children on top of each other. The Calendar tab therefore reserves
            // the larger of the headline layout height and the 84 dp banner spacer, not their sum.
            Box(contentAlignment = Alignment.TopStart) {
                HomeHeadlineLayout(calendarHeadlineState.layoutHeight)
                if (norroTia) {
                    NorroTiaNoticeBannerLayout()
                }
            }
        }

        // The Activities tab never reserves banner space, whatever norroTia is.
        HomeTab.Activities -> {
            HomeHeadlineLayout(activitiesHeadlineState.layoutHeight)
        }

        else -> Unit
    }
}

/**
 * Keeps no state of its own apart from the remembered snackbar host and grid state. Every other
 * value comes in as a parameter, and every user action goes out through a callback.
 */
@Composable
fun HomeMainContent(
    tab: HomeTab,
    calendarHeadlineStateComposition: HeadlineState,
    activitiesHeadlineStateComposition: HeadlineState,
    canShowTooltip: Boolean,
    showCalendarDateSelector: Boolean,
    displayedDate: LocalDate?,
    calendar: HomeCalendarModel?,
    showActivitiesBadge: Boolean,
    showGlobalMenuBadge: Boolean,
    showCloseButton: Boolean,
    showNorroTiaTooltip: Boolean,
    showAlbumBadge: Boolean,
    calendarType: CalendarViewType?,
    hasPremium: Boolean,
    isInviteTooltipVisible: Boolean,
    isCreateEventFromTemplateVisible: Boolean,
    isReturnToTodayTooltipVisible: Boolean,
    isShowWellaLorTooltipVisible: Boolean,
    isCalendarDisplaySettingsTooltipVisible: Boolean,
    isEventCompletionEnabled: Boolean,
    isMemoButtonMovedTooltipVisible: Boolean,
    isAlbumOnboardingTooltipVisible: Boolean,
    newActivities: GetNewActivities.ActivityResult2,
    isNewActivitiesToastVisible: Boolean,
    showNorroTiaBanner: Boolean,
    onDateSelected: (Int, Int, Int) -> Unit,
    onOpenCalendarTabWithDate: (LocalDate) -> Unit,
    onShowCalendarDateSelector: () -> Unit,
    onDismissCalendarDateSelector: () -> Unit,
    onCalendarTypeSelected: ((CalendarViewType) -> Unit)? = null,
    onTabClick: (HomeTab, HomeTab) -> Unit,
    onActionClick: (HomeAction) -> Unit,
    onEventCreationSourceSelected: (EventCreationSource) -> Unit,
    onMemoButtonMovedTooltipDismissRequest: () -> Unit,
    onGlobalMenuClick: () -> Unit,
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
    tabViewProvider: ((Context, HomeTab, CalendarViewType?) -> View)? = null,
    norroTiaBannerViewProvider: ((Context) -> View)? = null,
    calendarHeadlineContentProviders: List<HeadlineContentProvider>,
    onCalendarHeadlineAdsMenuOpenClick: () -> Unit,
    activitiesHeadlineContentProviders: List<HeadlineContentProvider>,
    cyraNixFollowedAt: Long?,
    onActivitiesHeadlineAdsMenuOpenClick: () -> Unit,
    onCyraNixCloseClick: (Long) -> Unit,
    onCyraNixFollowClick: (Long) -> Unit,
    onTortaNorCreateClick: () -> Unit,
    showNorroTiaStoreTab: Boolean,
    showNorroTiaStoreTabBadge: Boolean,
    onClickInterestedListIcon: () -> Unit,
    onSelectAlbumForEventLink: () -> Unit,
    isSelectAlbumForEventLink: Boolean,
) {
    // Remembered so the same host survives recomposition. It is shared by the SnackbarHost slot
    // and by CyraNixFollowedSnackbar below.
    val snackbarHostState = remember { SnackbarHostState() }
    // Remembered here, above the tab content, so the grid's scroll position persists across
    // recompositions of the home screen.
    val lazyGridState = rememberLazyGridState()
    // showCalendarDateSelector is passed to gesturesDisabled on the Scaffold's own modifier. The
    // same flag also goes to the toolbar's main content slot, which receives the show, select and
    // dismiss callbacks for the selector. bottomBar and content are values returned by builder
    // calls made while HomeMainContent composes, whereas topBar is written inline.
    Scaffold(
        modifier = Modifier.gesturesDisabled(showCalendarDateSelector),
        topBar = {
            Toolbar(
                navigationContent = ToolbarNavigationSlot(
                    calendar = calendar,
                    showNorroTiaTooltip = showNorroTiaTooltip,
                    showGlobalMenuBadge = showGlobalMenuBadge,
                    showCloseButton = showCloseButton,
                    onGlobalMenuClick = onGlobalMenuClick,
                    onGlobalMenuLongClick = onGlobalMenuLongClick,
                    onCyraNixCloseClick = onCyraNixCloseClick,
                    onNorroTiaTooltipDismissRequest = onNorroTiaTooltipDismissRequest
                ),
                mainContent = ToolbarMainContentSlot(
                    tab = tab,
                    calendar = calendar,
                    displayedDate = displayedDate,
                    onShowCalendarDateSelector = onShowCalendarDateSelector,
                    showCalendarDateSelector = showCalendarDateSelector,
                    onDateSelected = onDateSelected,
                    onDismissCalendarDateSelector = onDismissCalendarDateSelector,
                ),
                actions = ToolbarActionsSlot(
                    calendar = calendar,
                    tab = tab,
                    hasPremium = hasPremium,
                    isMemoButtonMovedTooltipVisible = isMemoButtonMovedTooltipVisible,
                    onActionClick = onActionClick,
                    onMemoButtonMovedTooltipDismissRequest = onMemoButtonMovedTooltipDismissRequest,
                    onSelectAlbumForEventLink = onSelectAlbumForEventLink,
                    isSelectAlbumForEventLink = isSelectAlbumForEventLink,
                    onCyraNixFollowClick = onCyraNixFollowClick,
                    onClickInterestedListIcon = onClickInterestedListIcon
                ),
            )
        },
        bottomBar = MainContentSlot(
            isCreateEventFromTemplateVisible = isCreateEventFromTemplateVisible,
            isNewActivitiesToastVisible = isNewActivitiesToastVisible,
            newActivities = newActivities,
            onNotificationPopupClick = onNotificationPopupClick,
            onNotificationPopupDismissRequest = onNotificationPopupDismissRequest,
            calendar = calendar,
            tab = tab,
            showActivitiesBadge = showActivitiesBadge,
            showNorroTiaStoreTab = showNorroTiaStoreTab,
            showNorroTiaStoreTabBadge = showNorroTiaStoreTabBadge,
            onTabClick = onTabClick,
            calendarType = calendarType,
            hasPremium = hasPremium,
            isInviteTooltipVisible = isInviteTooltipVisible,
            canShowTooltip = canShowTooltip,
            isReturnToTodayTooltipVisible = isReturnToTodayTooltipVisible,
            isShowWellaLorTooltipVisible = isShowWellaLorTooltipVisible,
            isCalendarDisplaySettingsTooltipVisible = isCalendarDisplaySettingsTooltipVisible,
            isEventCompletionEnabled = isEventCompletionEnabled,
            isAlbumOnboardingTooltipVisible = isAlbumOnboardingTooltipVisible,
            showAlbumBadge = showAlbumBadge,
            onCalendarTypeSelected = onCalendarTypeSelected,
            onEventCreationSourceSelected = onEventCreationSourceSelected,
            onInviteTooltipDismissRequest = onInviteTooltipDismissRequest,
            onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
            onCalendarDisplaySettingsTooltipDismissRequest = onCalendarDisplaySettingsTooltipDismissRequest,
            onReturnToTodayTooltipDismissRequest = onReturnToTodayTooltipDismissRequest,
            onAlbumOnboardingTooltipDismissRequest = onAlbumOnboardingTooltipDismissRequest,
        ),
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        floatingActionButton = {
            if (calendar is HomeCalendarModel.CyraNix && calendar.isManager && tab == HomeTab.Calendar) {
                // Reached only when calendar is a CyraNix model whose isManager is true and the
                // Calendar tab is selected. The smart cast from the is check lets isManager be
                // read. A tap goes straight to onTortaNorCreateClick.
                FloatingActionButton(
                    onClick = onTortaNorCreateClick,
                    backgroundColor = AppTheme.colors.surface,
                    contentColor = AppTheme.colors.primary,
                ) {
                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                }
            }
        },
        content = HomeMainContentLambda(
            tab = tab,
            calendarHeadlineStateComposition = calendarHeadlineStateComposition,
            activitiesHeadlineStateComposition = activitiesHeadlineStateComposition,
            showNorroTiaBanner = showNorroTiaBanner,
            norroTiaBannerViewProvider = norroTiaBannerViewProvider,
            calendarHeadlineContentProviders = calendarHeadlineContentProviders,
            onCalendarHeadlineAdsMenuOpenClick = onCalendarHeadlineAdsMenuOpenClick,
            activitiesHeadlineContentProviders = activitiesHeadlineContentProviders,
            onActivitiesHeadlineAdsMenuOpenClick = onActivitiesHeadlineAdsMenuOpenClick,
            calendarType = calendarType,
            isCreateEventFromTemplateVisible = isCreateEventFromTemplateVisible,
            onCreateEventFromTemplateTooltipDismissRequest = onCreateEventFromTemplateTooltipDismissRequest,
            tabViewProvider = tabViewProvider,
            albumGridState = lazyGridState,
            onOpenCalendarTabWithDate = onOpenCalendarTabWithDate,
        ),
    )

    // Composed after the Scaffold, on the same SnackbarHostState that the Scaffold's snackbarHost
    // slot shows. It runs only while a follow timestamp is present, and it receives that value
    // unchanged.
    if (cyraNixFollowedAt != null) {
        CyraNixFollowedSnackbar(snackbarHostState, cyraNixFollowedAt)
    }
}

/**
 * Draws the views for the space that TopLayout reserves. Here the headline heights come from
 * viewHeight, while TopLayout uses layoutHeight. Other tabs draw nothing.
 */
@Composable
internal fun TopView(
    tab: HomeTab,
    calendarHeadlineState: HeadlineState,
    activitiesHeadlineState: HeadlineState,
    norroTia: Boolean,
    norroTiaNoticeBannerView: ((Context) -> View)? = null,
    calendarHeadlineContentProviders: List<HeadlineContentProvider>,
    onCalendarHeadlineAdsMenuOpenClick: () -> Unit,
    activitiesHeadlineContentProviders: List<HeadlineContentProvider>,
    onActivitiesHeadlineAdsMenuOpenClick: () -> Unit,
) {
    when (tab) {
        HomeTab.Calendar -> {
            // On the Calendar tab, norroTia chooses between the banner and the headline: the two
            // are never drawn together.
            if (norroTia) {
                // With norroTia set but no banner factory, the Calendar tab shows neither
                // the banner nor the headline.
                if (norroTiaNoticeBannerView != null) {
                    // The lambda forwards to the non-null factory. Because
                    // NorroTiaNoticeBannerView calls it only from its AndroidView factory, it is
                    // used once per banner view.
                    NorroTiaNoticeBannerView { context -> norroTiaNoticeBannerView(context) }
                }
            } else {
                // The calendar headline uses the calendar providers and the calendar ads-menu
                // callback.
                HomeHeadlineView(
                    height = calendarHeadlineState.viewHeight,
                    contentProviders = calendarHeadlineContentProviders,
                    onClickActionMenu = onCalendarHeadlineAdsMenuOpenClick
                )
            }
        }

        // The Activities headline is shown regardless of norroTia and uses the activities
        // providers and callback.
        HomeTab.Activities -> {
            HomeHeadlineView(
                height = activitiesHeadlineState.viewHeight,
                contentProviders = activitiesHeadlineContentProviders,
                onClickActionMenu = onActivitiesHeadlineAdsMenuOpenClick
            )
        }

        else -> Unit
    }
}

internal val toastLikeNotificationStyle: NotificationPopupStyle
    @Composable
    get() = NotificationPopupDefaults.notificationStyleProperties(
        margin = 32.dp,
        duration = Duration.ZERO,
        position = VerticalPosition.Bottom,
    )

/**
 * The factory runs once per view, so the hide click listener keeps the onClickActionMenu captured
 * at creation. update runs on every update pass and hands the current provider list to addItems
 * each time.
 */
@Composable
private fun HomeHeadlineView(
    height: Dp,
    contentProviders: List<HeadlineContentProvider>,
    onClickActionMenu: () -> Unit,
) {
    // The width fills the parent and the height follows the passed Dp, so a new height resizes the
    // existing view without recreating it.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        factory = {
            HeadlineFloatingView(it).apply {
                setOnHideClick { onClickActionMenu() }
            }
        },
        update = {
            it.addItems(contentProviders)
        }
    )
}

/**
 * Holds a HeadlineLayout at the given height with no update block. After creation, only the size
 * set by the modifier changes.
 */
@Composable
private fun HomeHeadlineLayout(height: Dp) {
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        factory = {
            HeadlineLayout(it)
        },
    )
}

/**
 * Blank 84 dp strip that reserves room for the notice banner, which TopView draws at 76 dp.
 */
@Composable
private fun NorroTiaNoticeBannerLayout() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(84.dp)
    )
}
