/*
 * Renders HomeMainNavigation with fixed sample input: the calendar tab in monthly view, both
 * headline flags set, every other flag false, no banner click handler and empty callbacks.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeTab

internal object HomeMainNavigationPreviewLambda {
  @Composable
  operator fun invoke() {
    val tab = HomeTab.Calendar
    val calendarViewType = CalendarViewType.MONTHLY
    // Setting closeHeadline and openHeadline together shows how the navigation renders with both
    // set.
    HomeMainNavigation(
      tab = tab,
      calendarViewType = calendarViewType,
      closeHeadline = true,
      openHeadline = true,
      openAnalyticsCollection = false,
      openCustomTimeChart = false,
      openAppUsage = false,
      openSubscriptionWelcome = false,
      proofreadWelcomeDialog = false,
      showAdsMenu = false,
      showNorroTiaListItems = false,
      onNorroTiaBannerClick = null,
      onTabChange = { _, _ ->
      },
      onClickContentCard = {
      },
      onCloseHeadline = {
      },
      onOpenHeadline = {
      },
      onOpenAnalyticsCollection = {
      },
      onOpenCustomTimeChart = {
      },
      onOpenAppUsage = {
      },
    )
  }
}
