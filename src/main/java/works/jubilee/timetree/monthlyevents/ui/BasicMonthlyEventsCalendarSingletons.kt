package works.jubilee.timetree.monthlyevents.ui

import F.J_2
import F.d_2
import androidx.compose.runtime.Composable
import mh.f_2
import works.jubilee.timetree.core.datetime.DateRange

// Shared slot contents for the basic monthly events calendar.
internal object BasicMonthlyEventsCalendarSingletons {
  /**
   * These no-op slots ignore every argument. Each is a single shared instance, separate from the
   * base calendar's ones.
   */
  internal val emptyDateOverlay: @Composable d_2.(staticMove: Boolean, date: f_2, canvasHeight: Int) ->
      Unit = { _, _, _ -> }

  internal val emptyDayCell:
      @Composable J_2.(date: f_2, rowIndex: Int, columnIndex: Int) -> Unit =
      { _, _, _ -> }

  /**
   * Draws nothing, whatever staticMove or the events map holds.
   */
  internal val emptyVisibleMonths:
      @Composable (staticMove: Boolean, currentVisibleMonths: DateRange, events: Map<f_2,
      Float>) -> Unit = { _, _, _ -> }

  // Shows a single event with all default arguments.
  internal val singleEventContent: @Composable () -> Unit = {
    SingleEvent()
  }
}
