/*
 * Builds the composable content for a slot that receives padding, returning a lambda rather than
 * composing directly. Given the padding, the lambda fills a background box with a column holding
 * the top layout and one tab-specific body, then composes the top view over them. Calendar content
 * appears only when a calendar view type is known, and it anchors a template tooltip popup to the
 * tab view. Album and Activities route date clicks to the same open-calendar callback. All state
 * and callbacks come from the caller; only the view factory wrappers are remembered here.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import org.threeten.bp.LocalDate as LocalDate2
import app.theme.AppTheme
import app.calendar4.TooltipType
import works.jubilee.timetree.activities.ui.ActivitiesScreen
import works.jubilee.timetree.app.composables.rememberNotificationPopup
import works.jubilee.timetree.components.headline.composable.HeadlineState
import works.jubilee.timetree.components.headline.ui.HeadlineContentProvider
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.album.ui.AlbumScreen
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * Content of the home main screen laid out inside the given padding: the selected tab
 * below the top layout in a column, with the top view drawn over it.
 */
internal fun HomeMainContentLambda(
  tab: HomeTab,
  calendarHeadlineStateComposition: HeadlineState,
  activitiesHeadlineStateComposition: HeadlineState,
  showNorroTiaBanner: Boolean,
  norroTiaBannerViewProvider: ((Context) -> View)?,
  calendarHeadlineContentProviders: List<HeadlineContentProvider>,
  onCalendarHeadlineAdsMenuOpenClick: () -> Unit,
  activitiesHeadlineContentProviders: List<HeadlineContentProvider>,
  onActivitiesHeadlineAdsMenuOpenClick: () -> Unit,
  calendarType: CalendarViewType?,
  isCreateEventFromTemplateVisible: Boolean,
  onCreateEventFromTemplateTooltipDismissRequest: () -> Unit,
  tabViewProvider: ((Context, HomeTab, CalendarViewType?) -> View)?,
  albumGridState: LazyGridState,
  onOpenCalendarTabWithDate: (LocalDate2) -> Unit,
): @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
  /**
   * Box stacks its children in order, so the column comes first and the top view is drawn over it.
   */
    // Padding comes before background, so the background only fills the area inside the padding.
    // fillMaxSize then fills what is left.
    Box(
      modifier =
        Modifier
          .padding(paddingValues)
          .background(AppTheme.colors.background)
          .fillMaxSize(),
    ) {
      Column {
        // Receives the same headline states and banner flag as the later TopView, so both react to
        // the same values.
        TopLayout(
          tab = tab,
          calendarHeadlineState = calendarHeadlineStateComposition,
          activitiesHeadlineState = activitiesHeadlineStateComposition,
          norroTia = showNorroTiaBanner,
        )
        // Branches are tried in order, so embeddedView is read only for tabs other than Calendar,
        // Album and Activities; a tab matching none shows only the top layout.
        if (tab == HomeTab.Calendar) {
          // With a null view type, nothing is composed below the top layout, neither the tab view
          // nor the tooltip popup.
          if (calendarType != null) {
            val messageStyle = toastLikeNotificationStyle
            // Dismissal and click both call the same callback, so tapping the tooltip handles it
            // the same way as dismissing it.
            val notificationPopupState =
              rememberNotificationPopup(
                visible = isCreateEventFromTemplateVisible,
                content = stringResource(id = TooltipType.CREATE_EVENT_FROM_TEMPLATE.messageId),
                styleProperties = messageStyle,
                onDismissRequest = onCreateEventFromTemplateTooltipDismissRequest,
                onClick = onCreateEventFromTemplateTooltipDismissRequest,
              )
            // Reports the tab view's layout position to the popup state, which uses it as the
            // popup's anchor.
            val modifier = Modifier.onGloballyPositioned(notificationPopupState.onAnchorGloballyPositioned)
            val tabViewProvider = tabViewProvider
            TabView(
              homeTab = tab,
              calendarViewType = calendarType,
              calendarView =
                if (tabViewProvider != null) {
                  // Keyed on the provider, the wrapper stays the same instance across
                  // recompositions until the provider changes; requireNotNull throws
                  // IllegalArgumentException if a null view type is passed back instead of
                  // forwarding it.
                  remember(tabViewProvider) {
                    { context: Context, homeTab: HomeTab, calendarViewType: CalendarViewType? ->
                      tabViewProvider(context, homeTab, requireNotNull(calendarViewType))
                    }
                  }
                } else {
                  null
                },
              modifier = modifier,
            )
            // Composed only inside this branch, so the popup leaves composition whenever the tab
            // or the view type no longer allows the calendar view.
            notificationPopupState.Popup()
          }
        } else if (tab == HomeTab.Album) {
          // The grid state is owned by the caller, so it outlives this branch when another tab is
          // selected.
          AlbumScreen(
            state = albumGridState,
            onDateClick = onOpenCalendarTabWithDate,
          )
        } else if (tab == HomeTab.Activities) {
          // A date chosen in activities opens the calendar tab through the same callback as the
          // album.
          ActivitiesScreen(
            onOpenCalendarClick = onOpenCalendarTabWithDate,
          )
        } else if (tab.embeddedView) {
          val tabViewProvider = tabViewProvider
          // Unlike the calendar branch, the view type here may be null and is forwarded unchanged,
          // with no popup and no anchor modifier.
          TabView(
            homeTab = tab,
            calendarViewType = calendarType,
            calendarView =
              if (tabViewProvider != null) {
                remember(tabViewProvider) {
                  { context: Context, homeTab: HomeTab, calendarViewType: CalendarViewType? ->
                    tabViewProvider(context, homeTab, calendarViewType)
                  }
                }
              } else {
                null
              },
          )
        }
      }
      // Composed after the column in the Box, and it alone gets the banner view factory, the
      // headline content providers and the ads menu callbacks.
      TopView(
        tab = tab,
        calendarHeadlineState = calendarHeadlineStateComposition,
        activitiesHeadlineState = activitiesHeadlineStateComposition,
        norroTia = showNorroTiaBanner,
        norroTiaNoticeBannerView = norroTiaBannerViewProvider,
        calendarHeadlineContentProviders = calendarHeadlineContentProviders,
        onCalendarHeadlineAdsMenuOpenClick = onCalendarHeadlineAdsMenuOpenClick,
        activitiesHeadlineContentProviders = activitiesHeadlineContentProviders,
        onActivitiesHeadlineAdsMenuOpenClick = onActivitiesHeadlineAdsMenuOpenClick,
      )
    }
}
