/*
 * Wraps a cache-capable event repository, created lazily from the injected factory, and hands it a
 * mapper that turns each CalendarMonthlyEvent into a CalendarEvent. Both public methods forward
 * straight to that delegate, so any caching or loading behaviour belongs to it.
 */
package works.jubilee.timetree.ui.home

import kotlinx.collections.immutable.ImmutableList
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.ZoneId
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.repository.calendar.CalendarEventRepository
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent
import works.jubilee.timetree.repository.event.EventFilter

@Singleton
class CalendarInstanceRepository @Inject internal constructor(
    private val cacheableDelegateFactory: CalendarEventRepository.Factory<CalendarEvent>,
    private val zoneIdProvider: Provider<ZoneId>
) {

    /**
     * The delegate is built on first access. The factory receives the mapping lambda, so every
     * event the delegate produces goes through mapToCalendarItem.
     */
    private val cacheableDelegate: CalendarEventRepository<CalendarEvent> by lazy {
        cacheableDelegateFactory.create { mapToCalendarItem(it) }
    }

    fun getCalendarEvents(calendarId: Long, vararg monthPositions: Int): ImmutableList<CalendarEvent> {
        return cacheableDelegate.getCalendarEvents(calendarId, *monthPositions)
    }

    suspend fun loadInstancesAsync(calendarId: Long, monthPosition: Int, eventFilter: EventFilter? = null): ImmutableList<CalendarEvent> {
        return cacheableDelegate.loadInstancesAsync(calendarId, monthPosition, eventFilter)
    }

    private fun mapToCalendarItem(event: CalendarMonthlyEvent): CalendarEvent {
        // The zone is fetched from the provider on every mapping call rather than once, so a
        // different provider value applies to events mapped afterwards.
        val zoneId = zoneIdProvider.get()
        return event.toCalendarItem(zoneId)
    }

}
