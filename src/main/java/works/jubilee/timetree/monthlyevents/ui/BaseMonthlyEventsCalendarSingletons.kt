package works.jubilee.timetree.monthlyevents.ui

import F.J_2
import F.d_2
import androidx.compose.runtime.Composable
import mh.f_2
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarCell
import okio.A_2

// Shared empty slot contents for the base monthly events calendar.
internal object BaseMonthlyEventsCalendarSingletons {
  /**
   * Each slot is stored once in this object, so every caller reuses the same lambda instance and
   * the argument stays equal across recompositions.
   */
  internal val emptyDayCell: @Composable J_2.(date: f_2, rowIndex: Int, columnIndex: Int) ->
      Unit = { _, _, _ -> }

  internal val emptyEventsRow:
      @Composable A_2.(cell: CalendarCell, rowIndex: Int, columnIndex: Int) -> Unit =
      { _, _, _ -> }

  internal val emptyContent: @Composable () -> Unit = {}

  internal val emptyVisibleMonths:
      @Composable (staticMove: Boolean, currentVisibleMonths: DateRange, events: Map<f_2,
      Float>) -> Unit = { _, _, _ -> }

  /**
   * Ignores staticMove, date and canvasHeight, and draws nothing.
   */
  internal val emptyDateOverlay:
      @Composable d_2.(staticMove: Boolean, date: f_2, canvasHeight: Int) -> Unit =
      { _, _, _ -> }
}
