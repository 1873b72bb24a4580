/*
 * Caches event lists per calendar selection and time range, so a later request for a range inside
 * a stored one reuses that list. add files a list under a calendar key and a "begin:end" term key,
 * and get scans the terms under the same calendar key for one that covers the request. The map and
 * its lock live in the companion, so every instance and the static clear share the same entries,
 * always accessed under cachesLock.
 */
package works.jubilee.timetree.repository.event

import io.reactivex.Observable
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarSelectionRepository
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.util.ObjectLruCache

@Singleton
class EventCache @Inject constructor(
    @Named("time_tree_merged_calendar_display_state") private val timetreeCalendarDisplayState: CalendarSelectionRepository,
    private val applicationScope: CoroutineScope
) {
    companion object {
        private const val MAX_CACHE_SIZE = 5

        private val cachesLock = ReentrantLock()
        private val caches = mutableMapOf<Long, ObjectLruCache>()

        /**
         * Besides the calendar's own entries, this also drops those under -20, the key that any
         * selection of more than one calendar maps to.
         */
        fun clear(calendarId: Long) {
            cachesLock.withLock {
                caches.remove(calendarId)
                caches.remove(-20L)
            }
        }
    }

    /**
     * More than one id gives the key -20, one id is its own key, and an empty list gives -1, so
     * [3, 7] and [7, 9] share one cache.
     */
    private val calendarKey: (List<Long>) -> Long = { calendarIds ->
        if (calendarIds.size > 1) -20L
        else if (calendarIds.size == 1) calendarIds[0]
        else -1L
    }

    private val termKey: (Long, Long) -> String = { begin, end ->
        "$begin:$end"
    }

    init {
        // Each emission of updateFlow removes the -20 entries, so multi-calendar results stored
        // before a selection change are not served after it.
        applicationScope.launch {
            timetreeCalendarDisplayState.updateFlow.collectLatest {
                clear(-20L)
            }
        }
    }

    fun add(calendarIds: List<Long>, begin: Long, end: Long, ovenEvents: List<OvenEvent>) {
        cachesLock.withLock {
            // A missing cache for the key is created on first add with capacity MAX_CACHE_SIZE and
            // stored back under the same key.
            val cache = caches[calendarKey(calendarIds)]
                ?: ObjectLruCache(MAX_CACHE_SIZE)
                    .also {
                        caches[calendarKey(calendarIds)] = it
                    }

            cache.add(termKey(begin, end), ovenEvents)
        }
    }

    fun get(calendarIds: List<Long>, begin: Long, end: Long): Observable<OvenEvent> =
        cachesLock.withLock {
            caches[calendarKey(calendarIds)]?.let { cache ->
                for (key in cache.keys()) {
                    // Term keys are split back into begin and end, exactly as termKey wrote them.
                    val (keyBegin, keyEnd) = key.toString().split(":").map { it.toLong() }
                    // A stored range serves any request inside it: with 100:500 stored, a request
                    // for 200 to 300 returns the whole stored list; the first covering key in
                    // keys() order wins.
                    if (begin >= keyBegin && end <= keyEnd) {
                        @Suppress("UNCHECKED_CAST")
                        return Observable.fromIterable(
                            cache[key] as List<OvenEvent>
                        )
                    }
                }
            }

            // On a miss, or when no cache exists for the key, the returned Observable never emits
            // and never completes.
            return Observable.never()
        }
}
