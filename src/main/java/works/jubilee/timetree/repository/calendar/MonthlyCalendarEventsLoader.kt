package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.sylara.SylaRaEvent

/**
 * Loads a single calendar's monthly events, converts them to [SylaRaEvent]s and
 * splits them into [SylaRaEvent.DayEvent]s and [SylaRaEvent.TimeEvent]s,
 * each group sorted with the [CalendarEventUtils] comparators.
 */
class MonthlyCalendarEventsLoader @Inject constructor(
    private val context: Context,
    private val getAllMonthlyCalendarEvents: CalendarInstanceRepository,
) {

    /**
     * Conversion needs the injected Context and runs once per event, before any splitting or
     * sorting.
     */
    private fun mapEvent(event: CalendarMonthlyEvent): SylaRaEvent =
        event.toVerticalEvent(context)

    /**
     * filterIsInstance puts each event into at most one list and drops any that is neither
     * DayEvent nor TimeEvent. The two lists are sorted separately, so the original mixed order is
     * lost. An empty input yields two empty lists.
     */
    private fun splitAndSortEvents(
        events: List<SylaRaEvent>
    ): Pair<List<SylaRaEvent.DayEvent>, List<SylaRaEvent.TimeEvent>> =
        Pair(
            events.filterIsInstance<SylaRaEvent.DayEvent>()
                .sortedWith(allDayEventComparator()),
            events.filterIsInstance<SylaRaEvent.TimeEvent>()
                .sortedWith(timedEventComparator()),
        )

    /**
     * The calendar's events for [monthPosition], converted and split into day and time events.
     */
    fun loadInstances(
        calendarId: Long,
        monthPosition: Int,
        includeMemorialDay: Boolean = true,
        eventFilter: EventFilter? = null,
    ): Single<Pair<List<SylaRaEvent.DayEvent>, List<SylaRaEvent.TimeEvent>>> =
        getAllMonthlyCalendarEvents
            .loadInstances(calendarId, monthPosition, includeMemorialDay, eventFilter, true)
            .map { event: CalendarMonthlyEvent -> mapEvent(event) }
            .toList()
            .map { events: List<SylaRaEvent> -> splitAndSortEvents(events) }
}
