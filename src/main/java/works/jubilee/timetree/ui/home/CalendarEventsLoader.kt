/*
 * Wraps a calendar event cache whose entries are converted to CalendarItem and passes month-based
 * event lookups and asynchronous instance loads straight through to it.
 */
package works.jubilee.timetree.ui.home

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.ZoneId
import works.jubilee.timetree.repository.calendar.CalendarEventCache
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.ui.calendar.CalendarItem

@Singleton
class CalendarEventsLoader @Inject constructor(
    private val cacheableDelegateFactory: CalendarEventCache.CacheFactory<CalendarItem>,
    private val zoneIdProvider: Provider<ZoneId>
) {

    /**
     * Built on first use, so there is one cache per singleton; the zone provider is queried inside
     * the conversion lambda each time it runs, not when the cache is created.
     */
    private val cacheableDelegate by lazy {
        cacheableDelegateFactory.create { it.toCalendarItem(zoneIdProvider.get()) }
    }

    fun getCalendarEvents(calendarId: Long, vararg monthPositions: Int) =
        cacheableDelegate.getCalendarEvents(calendarId, *monthPositions)

    suspend fun loadInstancesAsync(
        calendarId: Long,
        monthPosition: Int,
        eventFilter: EventFilter? = null
    ) = cacheableDelegate.loadInstancesAsync(
        calendarId,
        monthPosition,
        eventFilter
    )
}
