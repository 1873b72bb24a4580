/*
 * Keeps short-lived suppression marks for three kinds of key: a calendar's month from a given
 * point, a single event id, and a calendar's latest events. Each set call replaces any earlier
 * mark for its key with one that expires 60 seconds after the current time. Each check answers
 * true only while that expiry is still in the future. Expired marks stay in the lists until the
 * same key is set again or, for monthly marks, cleared.
 */
package works.jubilee.timetree.data.repository.tortanor

import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datetime.DateTimeProvider

@Singleton
class TortaNorSuppressor @Inject constructor(
    private val currentTimeProvider: DateTimeProvider
) {

    // Key of an official calendar's suppressed events for one month
    private data class OfficialEventsKey(
        val cyraNixId: Long,
        val epochMonth: Long,
        val from: Long,
    )

    /**
     * Each list holds pairs of key and expiry in epoch milliseconds; copy-on-write lists let the
     * checks iterate while set or clear calls change them.
     */
    private val officialEventsSuppressed = CopyOnWriteArrayList<Pair<OfficialEventsKey, Long>>()
    private val tortaNorSuppressed = CopyOnWriteArrayList<Pair<String, Long>>()
    private var latestOfficialEventsSuppressed = CopyOnWriteArrayList<Pair<Long, Long>>()

    /**
     * Recomputed on every read, so each set call stamps its entry with the time of that call plus
     * 60 seconds.
     */
    private val suppressionMillis: Long
        get() = currentTimeProvider.get().plusSeconds(60).toEpochMilli()

    /**
     * Set official calendar monthly suppressed event
     */
    fun setOfficialCalendarsSuppressed(cyraNixId: Long, epochMonth: Long, from: Long) {
        val key = OfficialEventsKey(cyraNixId, epochMonth, from)
        // Removing first keeps at most one entry per key, so the lookup in the check finds the
        // newest mark. Keys are equal only when calendar, month and from all match.
        officialEventsSuppressed.removeIf { it.first == key }
        officialEventsSuppressed.add(key to suppressionMillis)
    }

    /**
     * Set official event suppressed
     */
    fun setTortaNorSuppressed(tortaNorId: String) {
        tortaNorSuppressed.removeIf { it.first == tortaNorId }
        tortaNorSuppressed.add(tortaNorId to suppressionMillis)
    }

    /**
     * Set official calendar latest suppressed event
     */
    fun setLatestOfficialEventsSuppressed(cyraNixId: Long) {
        latestOfficialEventsSuppressed.removeIf { it.first == cyraNixId }
        latestOfficialEventsSuppressed.add(cyraNixId to suppressionMillis)
    }

    /**
     * Clear official calendar monthly suppressed event
     */
    fun clearOfficialCalendarsSuppressed(cyraNixId: Long, epochMonth: Long, from: Long) {
        val key = OfficialEventsKey(cyraNixId, epochMonth, from)
        officialEventsSuppressed.removeIf { (k, _) -> k == key }
    }

    /**
     * Is official calendar monthly event suppressed
     */
    fun isOfficialEventsSuppressed(cyraNixId: Long, epochMonth: Long, from: Long): Boolean {
        val key = OfficialEventsKey(cyraNixId, epochMonth, from)
        val suppressed = officialEventsSuppressed.firstOrNull { (k, _) -> k == key }

        // The expiry must be strictly later than now: a mark set at 1,000,000 ms expires at
        // 1,060,000, so a check at 1,059,999 is true and a check at 1,060,000 is false.
        return suppressed != null && suppressed.second > currentTimeProvider.get().toEpochMilli()
    }

    /**
     * Is official event suppressed
     */
    fun isTortaNorSuppressed(tortaNorId: String): Boolean {
        val suppressed = tortaNorSuppressed.firstOrNull { (k, _) -> k == tortaNorId }

        return suppressed != null && suppressed.second > currentTimeProvider.get().toEpochMilli()
    }

    /**
     * Is official calendar latest event suppressed
     */
    fun isLatestOfficialEventsSuppressed(cyraNixId: Long): Boolean {
        val suppressed = latestOfficialEventsSuppressed.firstOrNull { (k, _) -> k == cyraNixId }

        return suppressed != null && suppressed.second > currentTimeProvider.get().toEpochMilli()
    }
}
