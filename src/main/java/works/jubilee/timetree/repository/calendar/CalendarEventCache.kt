/*
 * Caches mapped calendar events per calendar and month position in an LRU cache, filled as a side
 * effect of loads from CalendarInstanceRepository and read back synchronously by
 * getCalendarEvents. Each load maps every CalendarItem through objectMapper and stores the result
 * only when no event filter was given. A coroutine started in init keeps the list of calendar ids
 * shown in the merged calendar current. Reads and async loads for the merged calendar id -20 use
 * that list to work per source calendar. A month reads as empty until a load has stored it.
 */
package works.jubilee.timetree.repository.calendar

import android.util.LruCache
import app.share.CalendarEntity
import io.reactivex.Single
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.repository.event.EventFilter
import java.util.concurrent.atomic.AtomicReference

class CalendarEventCache<T : CalendarEntity>(
    private val objectMapper: (CalendarItem) -> T,
    private val applicationScope: CoroutineScope,
    private val getAllMonthlyCalendarEvents: CalendarInstanceRepository,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val mergedCalendarManager: MergedCalendarDisplayIds,
) {

    /**
     * Written by the init collector and read by callers on other threads; it starts empty, so the
     * merged calendar reads as empty until both flows have emitted.
     */
    private val mergedDisplayedCalendarIds: AtomicReference<List<Long>> =
        AtomicReference(emptyList())

    // Keeps the ids of all calendars shown in the merged calendar up to date.
    init {
        applicationScope.launch {
            // combine emits only after both flows have emitted, then on each change; the stored
            // list is oven ids followed by local ids.
            combine(
                mergedCalendarManager.getDisplayOvenCalendarIdsFlow(),
                mergedCalendarManager.getDisplayLocalCalendarsIdFlow(),
            ) { a, b ->
                a to b
            }.collectLatest { (oven, local) ->
                mergedDisplayedCalendarIds.set(oven + local)
            }
        }
    }

    /**
     * Holds at most 256 month entries and evicts the least recently used, so a month loaded
     * earlier can later read as empty.
     */
    private val cachedCalendarEvents = LruCache<CacheKey, List<T>>(256)

    /**
     * Concatenates cached lists for the requested months in argument order, then keeps only the
     * first event per cacheId, so an event cached under two months appears once; passing no months
     * gives an empty list.
     */
    fun getCalendarEvents(calendarId: Long, vararg monthPositions: Int): ImmutableList<T> {
        return monthPositions
            .flatMap { position ->
                // -20 is the id of the merged calendar
                if (calendarId == -20L) {
                    mergedDisplayedCalendarIds.get()
                        .flatMap { id ->
                            cachedCalendarEvents[CacheKey(id, position)].orEmpty()
                        }
                } else {
                    cachedCalendarEvents[CacheKey(calendarId, position)].orEmpty()
                }
            }
            .distinctBy { event ->
                event.cacheId
            }.toImmutableList()
    }

    /**
     * The cache write sits in doOnSuccess, so it happens only once the Single is subscribed and
     * succeeds; results with a filter or without memorial days are returned but not cached.
     */
    fun loadInstances(
        calendarId: Long,
        monthPosition: Int,
        includeMemorialDay: Boolean = true,
        eventFilter: EventFilter? = null,
    ): Single<List<T>> {
        return getAllMonthlyCalendarEvents
            .loadInstances(calendarId, monthPosition, includeMemorialDay, eventFilter)
            .map { value -> objectMapper(value) }
            .toList()
            .doOnSuccess { value ->
                if (eventFilter == null && includeMemorialDay) {
                    cachedCalendarEvents.put(
                        CacheKey(calendarId, monthPosition),
                        value,
                    )
                }
            }
    }

    suspend fun loadInstancesAsync(
        calendarId: Long,
        monthPosition: Int,
        eventFilter: EventFilter? = null,
    ): ImmutableList<T> {
        // Fetching runs on the default dispatcher, while mapping and cache writes run on
        // computation.
        return withContext(appCoroutineDispatchers.default) {
            getAllMonthlyCalendarEvents.loadInstancesAsync(calendarId, monthPosition, eventFilter)
        }.let { sourceList ->
            withContext(appCoroutineDispatchers.computation) {
                sourceList
                    .map { objectMapper(it) }
                    .also { mappedList ->
                        when {
                            // The merged calendar's events are cached per source calendar
                            eventFilter == null && calendarId == -20L -> {
                                // Splits the list by each event's own calendarId, so later reads
                                // by source calendar hit these entries. A source calendar with no
                                // events this month gets an empty entry.
                                mergedDisplayedCalendarIds.get().forEach { id ->
                                    cachedCalendarEvents.put(CacheKey(id, monthPosition), emptyList())
                                }
                                // Runs after the placeholders, so calendars with events overwrite
                                // their empty entry; events whose calendarId is not in the
                                // displayed list still get their own entry.
                                mappedList.groupBy { it.calendarId }.forEach { (calendarId, events) ->
                                    cachedCalendarEvents.put(CacheKey(calendarId, monthPosition), events)
                                }
                            }
                            eventFilter == null -> {
                                cachedCalendarEvents.put(CacheKey(calendarId, monthPosition), mappedList)
                            }
                        }
                    }.toImmutableList()
            }
        }
    }

    /**
     * Being a data class, equal calendarId and monthPosition give equal keys for LruCache lookups.
     */
    data class CacheKey(val calendarId: Long, val monthPosition: Int)

    /**
     * Builds a cache bound to one objectMapper; the other constructor arguments are not passed
     * here.
     */
    fun interface CacheFactory<T : CalendarEntity> {
        fun create(objectMapper: (CalendarItem) -> T): CalendarEventCache<T>
    }
}
