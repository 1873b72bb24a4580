/*
 * Converts threeten dates to Joda form and passes them to EventFactory to get the calendar view's
 * initial start value as a Long.
 */
package works.jubilee.timetree.di.feature.home

import android.content.Context
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.util.EventFactory

private fun getInitialStartAtForCalendarView(
  context: Context,
  forSelectedDate: LocalDate?,
  displayDate: LocalDate,
  firstDayOfWeek: DayOfWeek
): Long {
  // DayOfWeek.value passes the ISO number, 1 for Monday through 7 for Sunday.
  return EventFactory.getInitialStartAtInCurrentTimeZoneForCalendarView(
    context,
    displayDate.toJoda(),
    forSelectedDate.toJoda(),
    firstDayOfWeek.value,
    true
  )
}
