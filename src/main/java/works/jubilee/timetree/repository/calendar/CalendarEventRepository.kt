/*
 * Keeps an in-memory cache of mapped calendar event lists keyed by calendar id and month position,
 * and serves reads from it. loadInstances and loadInstancesAsync fetch instances from
 * CalendarInstanceRepository and map each one through the injected objectMapper. When no filter is
 * given, they also store the result in the cache. getCalendarEvents reads only from that cache and
 * never triggers a load. For the merged id -20, entries are stored and read per displayed
 * calendar, using an id list that a collector launched in init keeps current on the application
 * scope.
 */
package works.jubilee.timetree.repository.calendar

import android.util.LruCache
import app.share.CacheIdentifiable
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import java.util.concurrent.atomic.AtomicReference
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.repository.event.EventFilter

class CalendarEventRepository<T : CacheIdentifiable> @AssistedInject constructor(
    @Assisted private val objectMapper: (CalendarMonthlyEvent) -> T,
    private val applicationScope: CoroutineScope,
    private val getAllMonthlyCalendarEvents: CalendarInstanceRepository,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val mergedCalendarManager: MergedCalendarManager
) {

    /**
     * Oven ids come first, then local ids. The whole list is replaced on each emission. Until the
     * first emission it is empty, so merged reads and merged cache splits see no displayed
     * calendars.
     */
    private val mergedDisplayedCalendarIds = AtomicReference<List<Long>>(emptyList())

    init {
        applicationScope.launch {
            combine(
                mergedCalendarManager.getDisplayOvenCalendarIdsFlow(),
                mergedCalendarManager.getDisplayLocalCalendarsIdFlow()
            ) { displayOvenIds, displayLocalIds ->
                displayOvenIds to displayLocalIds
            }.collectLatest { (ovenCalendarIds, localIds) ->
                mergedDisplayedCalendarIds.set(ovenCalendarIds + localIds)
            }

        }
    }

    /**
     * Holds at most 256 entries, each a whole calendar-month list, and drops the least recently
     * used ones. After an entry is dropped, reads for that key return an empty list until it is
     * loaded again.
     */
    private val cachedCalendarEvents = LruCache<CacheKey, List<T>>(256)

    /**
     * Concatenates the cached lists for each requested month, then keeps only the first element
     * for each cacheId. Example: calendarId 5 with months 10 and 11 reads keys (5,10) and (5,11).
     * With -20 and displayed ids [1,2], month 10 reads (1,10) and (2,10).
     */
    fun getCalendarEvents(calendarId: Long, vararg monthPositions: Int): ImmutableList<T> {
        val list = ArrayList<T>()

        for (monthPosition in monthPositions) {
            // -20 stands for the merged view of all displayed calendars
            val calendarEvents = if (calendarId == -20L) {
                mergedDisplayedCalendarIds.get().flatMap { cachedCalendarId ->
                    cachedCalendarEvents[CacheKey(cachedCalendarId, monthPosition)] ?: listOf()
                }
            } else {
                cachedCalendarEvents[CacheKey(calendarId, monthPosition)] ?: listOf()
            }

            list.addAll(calendarEvents)
        }

        return list.distinctBy { calendarEvent -> calendarEvent.cacheId }
            .toImmutableList()
    }

    /**
     * Only the unfiltered list with memorial days is cached, because CacheKey has no filter field.
     */
    fun loadInstances(
        calendarId: Long,
        monthPosition: Int,
        includeMemorialDay: Boolean = true,
        eventFilter: EventFilter? = null
    ): Single<List<T>> = getAllMonthlyCalendarEvents.loadInstances(
        calendarId = calendarId,
        monthPosition = monthPosition,
        includeMemorialDay = includeMemorialDay,
        eventFilter = eventFilter,
    )
        .map(objectMapper)
        .toList()
        .doOnSuccess { list ->
            if (eventFilter == null && includeMemorialDay) {
                cachedCalendarEvents.put(CacheKey(calendarId, monthPosition), list)
            }
        }

    /**
     * Fetching runs on the default dispatcher, and mapping and caching run on the computation
     * dispatcher. No memorial-day flag is passed here, so every unfiltered result is cached.
     */
    suspend fun loadInstancesAsync(
        calendarId: Long,
        monthPosition: Int,
        eventFilter: EventFilter? = null
    ): ImmutableList<T> = withContext(appCoroutineDispatchers.default) {
        getAllMonthlyCalendarEvents.loadInstancesAsync(
            calendarId = calendarId,
            monthPosition = monthPosition,
            eventFilter = eventFilter,
        )
    }.let { calendarEvents ->
        withContext(appCoroutineDispatchers.computation) {
            calendarEvents.map(objectMapper).also { mappedCalendarEvents ->
                // filtered results are not cached
                if (eventFilter != null) return@also

                if (calendarId == -20L) {
                    // Split per calendar so the merged view can be rebuilt from individual
                    // entries. A displayed calendar with no events this month gets an empty entry.
                    mergedDisplayedCalendarIds.get().forEach { cachedCalendarId ->
                        cachedCalendarEvents.put(CacheKey(cachedCalendarId, monthPosition), listOf())
                    }
                    // Groups by each mapped event's calendarId and overwrites the empty entries
                    // written above. A group whose calendar is not in the displayed list is still
                    // cached under its own key.
                    mappedCalendarEvents.groupBy { calendarEvent -> calendarEvent.calendarId }.also { groupedEvent ->
                        groupedEvent.forEach { (cachedCalendarId, calendarEvents) ->
                            cachedCalendarEvents.put(
                                CacheKey(cachedCalendarId, monthPosition),
                                calendarEvents
                            )
                        }
                    }
                } else {
                    cachedCalendarEvents.put(CacheKey(calendarId, monthPosition), mappedCalendarEvents)
                }
            }.toImmutableList()
        }
    }

    /**
     * Equality and hashing come from the data class, so two keys with the same calendar id and
     * month position reach the same cache entry.
     */
    data class CacheKey(
        val calendarId: Long,
        val monthPosition: Int
    )

    @AssistedFactory
    interface Factory<T : CacheIdentifiable> {
        fun create(
            objectMapper: (CalendarMonthlyEvent) -> T
        ): CalendarEventRepository<T>
    }

}
