/*
 * Loads one month's event instances for a calendar from the repository and converts each with
 * CalendarEvents.toVerticalEvent. It then collects them into one list and splits that list into
 * multi-day and timed events, each sorted by its own comparator.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.sylara.CalendarEvent

/**
 * A class that encapsulates loading of Event instances for a calendar.
 */
class CalendarEventsLoader @Inject constructor(
    private val context: Context,
    private val getAllMonthlyCalendarEvents: CalendarInstanceRepository
) {
    /**
     * Loads the event instances for the given [monthPosition], split into sorted multi-day and timed events.
     */
    fun loadInstances(
        calendarId: Long,
        monthPosition: Int,
        includeMemorialDay: Boolean = true,
        eventFilter: EventFilter? = null
    ): Single<Pair<List<CalendarEvent.MultiDayEvent>, List<CalendarEvent.TimedEvent>>> =
        getAllMonthlyCalendarEvents
            .loadInstances(calendarId, monthPosition, includeMemorialDay, eventFilter, true)
            .map { CalendarEvents.toVerticalEvent(it, context) }
            .toList()
            .map(PartitionAndSortEvents)

    /**
     * Stateless function object passed to map; it scans the collected list twice, once for each
     * event kind.
     */
    private object PartitionAndSortEvents :
        (List<CalendarEvent>) -> Pair<List<CalendarEvent.MultiDayEvent>, List<CalendarEvent.TimedEvent>> {
        // Events that are neither MultiDayEvent nor TimedEvent appear in neither list, and an
        // empty input gives two empty lists.
        override fun invoke(
            events: List<CalendarEvent>
        ): Pair<List<CalendarEvent.MultiDayEvent>, List<CalendarEvent.TimedEvent>> =
            buildList<CalendarEvent.MultiDayEvent> {
                // sortedWith is stable, so multi-day events that allDayEventComparator ranks equal
                // keep their load order.
                for (e in events) {
                    when (e) {
                        is CalendarEvent.MultiDayEvent ->
                            add(e)
                    }
                }
            }
                .sortedWith(CalendarEvents.allDayEventComparator()) to
                    buildList<CalendarEvent.TimedEvent> {
                        // Equal-ranked timed events likewise keep their load order under
                        // timedEventComparator.
                        for (e in events) {
                            when (e) {
                                is CalendarEvent.TimedEvent -> {
                                    add(e)
                                }
                            }
                        }
                    }
                        .sortedWith(CalendarEvents.timedEventComparator())
    }
}
