/*
 * Gives one pager page a grid-calendar draw config and then renders that page's month content
 * inside it. invoke remembers a lambda that builds the config from defaultCalendarDrawConfig and
 * provides it through LocalCalendarDrawConfig as a computed value. It then hands the other
 * constructor values to MonthPagerItemContent, so the month composable it calls sees the adjusted
 * config.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList
import org.threeten.bp.YearMonth
import works.jubilee.timetree.core.compose.withFixedFontSize
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.gridcalendar.ui.CalendarDrawConfig
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarDrawConfig
import works.jubilee.timetree.gridcalendar.ui.defaultCalendarDrawConfig
import androidx.compose.ui.unit.dp

internal class CalendarDrawConfigProvider(
  private val showWeekRowDivider: Boolean,
  private val pagerContent: @Composable (month: YearMonth, CalendarDateRange) -> Unit,
  private val shownMonths: ImmutableList<YearMonth>,
  private val page: Int,
  private val calendarDateRange: CalendarDateRange,
) {
  /**
   * Both branches pass 12.dp to withFixedFontSize for the day-of-month label. Only the no-divider
   * branch also sets border thickness to 0.dp and border alpha to 0f, which hides the grid lines.
   */
  private fun CompositionLocalAccessorScope.buildCalendarDrawConfig(showWeekRowDivider: Boolean): CalendarDrawConfig =
    defaultCalendarDrawConfig().run {
      if (showWeekRowDivider) {
        copy(
          dayOfMonthLabelTextStyle = this.dayOfMonthLabelTextStyle.withFixedFontSize(12.dp),
        )
      } else {
        copy(
          borderThickness = 0.dp,
          dayOfMonthLabelTextStyle = this.dayOfMonthLabelTextStyle.withFixedFontSize(12.dp),
          borderAlpha = 0f,
        )
      }
    }

  @Composable
  operator fun invoke() {
    // Keyed on showWeekRowDivider, so the lambda is rebuilt only when that flag changes, not on
    // every recomposition.
    val computeDrawConfig = remember<CompositionLocalAccessorScope.() -> CalendarDrawConfig>(showWeekRowDivider) {
      { buildCalendarDrawConfig(showWeekRowDivider) }
    }
    // providesComputed runs the build when the local is read, in the reader's accessor scope.
    CompositionLocalProvider(LocalCalendarDrawConfig providesComputed computeDrawConfig) {
      MonthPagerItemContent(
        /* pagerContent = */ pagerContent,
        /* shownMonths = */ shownMonths,
        /* page = */ page,
        /* calendarDateRange = */ calendarDateRange,
      ).invoke()
    }
  }
}
