/*
 * Works out the initial start time in the current time zone for the calendar view by delegating to
 * EventUrlHelper.
 */
package works.jubilee.timetree.di.feature.home

import android.content.Context
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import works.jubilee.timetree.util.EventUrlHelper

/**
 * Returns the value EventUrlHelper computes, unchanged.
 */
fun initialStartAtForCalendarView(
    context: Context,
    forSelectedDate: LocalDate,
    displayDate: LocalDate,
    firstDayOfWeek: DayOfWeek
): Long {
    // displayDate goes before forSelectedDate here, the reverse of this function's own parameter
    // order.
    return EventUrlHelper.getInitialStartAtInCurrentTimeZoneForCalendarView(
        context,
        displayDate,
        forSelectedDate,
        firstDayOfWeek,
        true
    )
}
