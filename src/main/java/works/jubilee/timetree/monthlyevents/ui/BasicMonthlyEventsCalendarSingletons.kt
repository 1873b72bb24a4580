/*
 * Supplies slot lambdas for the basic monthly events calendar: three no-ops with the same shapes
 * as the base calendar's overlay, day cell and visible-months slots, plus one that draws a single
 * event.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.DateRange

// Shared slot contents for the basic monthly events calendar.
internal object BasicMonthlyEventsCalendarSingletons {
  /**
   * Matches the base calendar's overlay signature but is a separate instance, so the two never
   * compare equal as references.
   */
  internal val emptyDateOverlay: @Composable BoxScope.(staticMove: Boolean, date: LocalDate, canvasHeight: Int) ->
      Unit = { _, _, _ -> }

  internal val emptyDayCell:
      @Composable RowScope.(date: LocalDate, rowIndex: Int, columnIndex: Int) -> Unit =
      { _, _, _ -> }

  internal val emptyVisibleMonths:
      @Composable (staticMove: Boolean, currentVisibleMonths: DateRange, events: Map<LocalDate,
      Float>) -> Unit = { _, _, _ -> }

  // Shows a single event with all default arguments.
  internal val singleEventContent: @Composable () -> Unit = {
    SingleEvent()
  }
}
