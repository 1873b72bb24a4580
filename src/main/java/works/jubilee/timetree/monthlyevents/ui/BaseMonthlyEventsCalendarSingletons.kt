/*
 * Holds no-op composable lambdas for the slots of the base monthly events calendar; each one
 * ignores all its arguments and emits nothing. Because they are object fields, every use gets the
 * same instance, so a parameter set to one of them compares equal across recompositions.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarCell
import okio.NioFileSystemFileHandle

// Shared empty slot contents for the base monthly events calendar.
internal object BaseMonthlyEventsCalendarSingletons {
  /**
   * Receives a day's date plus its row and column position in the grid and discards all three.
   */
  internal val emptyDayCell: @Composable RowScope.(date: LocalDate, rowIndex: Int, columnIndex: Int) ->
      Unit = { _, _, _ -> }

  internal val emptyEventsRow:
      @Composable NioFileSystemFileHandle.(cell: CalendarCell, rowIndex: Int, columnIndex: Int) -> Unit =
      { _, _, _ -> }

  internal val emptyContent: @Composable () -> Unit = {}

  /**
   * Takes the per-date float map along with the visible range and the static-move flag, and draws
   * nothing.
   */
  internal val emptyVisibleMonths:
      @Composable (staticMove: Boolean, currentVisibleMonths: DateRange, events: Map<LocalDate,
      Float>) -> Unit = { _, _, _ -> }

  internal val emptyDateOverlay:
      @Composable BoxScope.(staticMove: Boolean, date: LocalDate, canvasHeight: Int) -> Unit =
      { _, _, _ -> }
}
