/*
 * Declares the contract a monthly calendar screen uses to get its data. It loads event lists and
 * holiday dates as Flows, can reload, and splits a list of events into stacked grid cells. The
 * optional search parameters narrow which events are loaded.
 */
package works.jubilee.timetree.monthlyevents

import android.content.Context
import android.os.Parcelable
import kotlinx.coroutines.flow.Flow
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.xt.AttendeesByCalendar
import works.jubilee.timetree.xt.LabelIdsByCalendar
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

interface MonthlyCalendarEventsDataProvider {
    @Parcelize
    data class SearchParameters(
        val calendarId: Long,
        val searchLogMethod: String?,
        val keywords: List<String>?,
        val attendees: AttendeesByCalendar = AttendeesByCalendar(),
        val labels: LabelIdsByCalendar = LabelIdsByCalendar()
    ) : Parcelable

    /**
     * Here position is an Int, while splitEvents takes a YearMonth; the result is a Flow, so
     * callers collect successive lists.
     */
    fun loadInstances(
        context: Context,
        position: Int,
        searchParameters: SearchParameters? = null
    ): Flow<ImmutableList<CalendarEvent>>

    fun fetchHolidaysFlow(
        calendarDateRange: CalendarDateRange,
        filterRange: DateRange? = null
    ): Flow<ImmutableSet<LocalDate>>

    suspend fun reload()

    /**
     * Takes the same arguments as EventSplitter's invoke, where a null filterRange means events
     * are clipped only to dateRange.
     */
    suspend fun splitEvents(
        events: List<CalendarEvent>,
        position: YearMonth,
        dateRange: DateRange,
        filterRange: DateRange? = null,
        maxStack: Int
    ): StackedEventCells
}
