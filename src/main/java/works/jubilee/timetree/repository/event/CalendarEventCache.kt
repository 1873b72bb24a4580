/*
 * Caches lists of OvenEvent per calendar key and per begin:end range, in a lock-guarded map of
 * LruCache2 instances each built with MAX_CACHE_SIZE. add stores a result under the keys from
 * calendarKey and termKey, and get returns a stored list whose range covers the requested one. The
 * map and lock live in the companion object, so every instance shares them. clear drops one
 * calendar's entry together with the -20 entry, and a collector started in init calls it on each
 * emission of the display state flow.
 */
package works.jubilee.timetree.repository.event

import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.util.LruCache2

/**
 * カレンダーイベントキャッシュ
 */
@Singleton
class CalendarEventCache @Inject constructor(
    @param:Named("time_tree_merged_calendar_display_state")
    private val timetreeCalendarDisplayState: CalendarEnabledStore,
    private val applicationScope: CoroutineScope,
) {
    init {
        applicationScope.launch {
            // collectLatest runs for the life of applicationScope. Each emission passes -20L, so
            // only the multi-calendar entry is removed.
            timetreeCalendarDisplayState.updateFlow.collectLatest {
                clear(-20L)
            }
        }
    }

    // 複数カレンダーは -20、カレンダー指定なしは -1 をキーにする
    private val calendarKey: (calendarIds: List<Long>) -> Long = { calendarIds ->
        if (calendarIds.size > 1) -20L else calendarIds.firstOrNull() ?: -1L
    }

    /**
     * Produces keys such as "100:500", which get later splits on the colon and parses back into
     * begin and end.
     */
    private val termKey: (begin: Long, end: Long) -> String = { begin, end ->
        "$begin:$end"
    }

    fun add(calendarIds: List<Long>, begin: Long, end: Long, ovenEvents: List<OvenEvent>) {
        cachesLock.withLock {
            // The per-calendar cache is created on first add, so get returns null for a calendar
            // key that was never added.
            val cache = caches[calendarKey(calendarIds)] ?: LruCache2(MAX_CACHE_SIZE).also {
                caches[calendarKey(calendarIds)] = it
            }
            cache.add(termKey(begin, end), ovenEvents)
        }
    }

    fun get(calendarIds: List<Long>, begin: Long, end: Long): List<OvenEvent>? {
        cachesLock.withLock {
            val cache = caches[calendarKey(calendarIds)] ?: return null
            // 指定期間を含む期間のキャッシュを探す
            val key = cache.keys().firstOrNull { key ->
                val times = key.toString().split(":").map { it.toLong() }
                begin >= times[0] && end <= times[1]
            } ?: return null
            // The safe cast yields null rather than throwing when the stored value is not a List.
            return cache.get(key) as? List<OvenEvent>
        }
    }

    companion object {
        private const val MAX_CACHE_SIZE = 5

        private val cachesLock = ReentrantLock()
        private val caches = mutableMapOf<Long, LruCache2>()

        fun clear(calendarId: Long) {
            cachesLock.withLock {
                caches.remove(calendarId)
                // Removes the -20 entry on every call, so clear(7) drops both key 7 and key -20.
                caches.remove(-20L)
            }
        }
    }
}
