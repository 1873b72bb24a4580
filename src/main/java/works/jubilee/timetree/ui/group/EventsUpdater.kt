/*
 * Suspending function object that forwards a list of calendar ids to the view model's event update
 * call.
 */
package works.jubilee.timetree.ui.group

internal class EventsUpdater(
    private val model: CalendarViewModel,
) : suspend (List<Long>) -> Unit {
    override suspend fun invoke(calendarIds: List<Long>) {
        model.updateEventsIfNeeded(calendarIds = calendarIds)
    }
}
