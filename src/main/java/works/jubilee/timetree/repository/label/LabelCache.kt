/*
 * Keeps each calendar's label list in memory, keyed by calendar id and guarded by one lock so set,
 * clear and reads can run on different threads. Both get overloads wrap the lookup in Maybe.defer,
 * so the map is read on subscription rather than when get is called. A missing calendar or label
 * completes empty.
 */
package works.jubilee.timetree.repository.label

import io.reactivex.Maybe
import works.jubilee.timetree.db.Label
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock

@Singleton
class LabelCache @Inject constructor() {

    private val cachesLock = ReentrantLock()

    /**
     * set replaces a calendar's whole list; nothing is merged.
     */
    private val caches = mutableMapOf<Long, List<Label>>()

    private fun findCachedLabels(calendarId: Long): Maybe<List<Label>> {
        return cachesLock.withLock {
            caches[calendarId]
        }?.let {
            Maybe.just(it)
        } ?: Maybe.empty()
    }

    private fun findCachedLabel(calendarId: Long, labelId: Long): Maybe<Label> {
        return cachesLock.withLock {
            val labels = caches[calendarId]
            // Yields null when the calendar is absent or no label has this id, which becomes
            // Maybe.empty below.
            labels?.firstOrNull {
                it.id == labelId
            }
        }?.let {
            Maybe.just(it)
        } ?: Maybe.empty()
    }

    fun clear(calendarId: Long) {
        cachesLock.withLock {
            caches.remove(calendarId)
        }
    }

    fun get(calendarId: Long): Maybe<List<Label>> {
        return Maybe.defer {
            findCachedLabels(calendarId)
        }
    }

    fun set(calendarId: Long, labels: List<Label>) {
        cachesLock.withLock {
            caches[calendarId] = labels
        }
    }

    fun get(calendarId: Long, id: Long): Maybe<Label> {
        return Maybe.defer {
            findCachedLabel(calendarId, id)
        }
    }
}
