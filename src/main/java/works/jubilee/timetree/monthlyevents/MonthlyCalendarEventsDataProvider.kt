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
import Je.c_2
import Je.e_2
import mh.f_2
import mh.p_2

interface MonthlyCalendarEventsDataProvider {
    /**
     * Parcelable so the parameters can be put in a Bundle; attendee and label filters default to
     * empty instances.
     */
    @Parcelize
    data class SearchParameters(
        val calendarId: Long,
        val searchLogMethod: String?,
        val keywords: List<String>?,
        val attendees: AttendeesByCalendar = AttendeesByCalendar(),
        val labels: LabelIdsByCalendar = LabelIdsByCalendar()
    ) : Parcelable

    fun loadInstances(
        context: Context,
        position: Int,
        searchParameters: SearchParameters? = null
    ): Flow<c_2<CalendarEvent>>

    fun fetchHolidaysFlow(
        calendarDateRange: CalendarDateRange,
        filterRange: DateRange? = null
    ): Flow<e_2<f_2>>

    suspend fun reload()

    /**
     * Same parameters as EventSplitter.invoke, so an implementation can hand them straight to it.
     */
    suspend fun splitEvents(
        events: List<CalendarEvent>,
        position: p_2,
        dateRange: DateRange,
        filterRange: DateRange? = null,
        maxStack: Int
    ): StackedEventCells
}
