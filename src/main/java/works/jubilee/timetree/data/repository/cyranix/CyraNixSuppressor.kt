/*
 * Allows official-calendar work at most once per 60-second window. A check that finds no open
 * window opens one and returns false, and checks made inside the window return true. The mutex
 * keeps the check-and-set atomic across coroutines.
 */
package works.jubilee.timetree.data.repository.cyranix

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import works.jubilee.timetree.core.datetime.DateTimeProvider

@Singleton
class CyraNixSuppressor @Inject constructor(
    private val currentTimeProvider: DateTimeProvider
) {
    /**
     * Starts at 0, so the first check always opens a window.
     */
    private var officialCalendarsSuppressExpiredMillis: Long = 0
    private val mutex = Mutex()

    // Suppression lasts until 60 seconds from now.
    private fun computeSuppressExpiryMillis() =
        currentTimeProvider.get().plusSeconds(60).toEpochMilli()

    suspend fun checkOfficialCalendarsSuppressed(): Boolean {
        mutex.withLock {
            val isSuppressed =
                officialCalendarsSuppressExpiredMillis > currentTimeProvider.get().toEpochMilli()
            // For example, a check at 1000 ms sets the expiry to 61000. A check at 30000 then
            // returns true, and one at 61000 returns false because the comparison is strict.
            if (!isSuppressed) {
                officialCalendarsSuppressExpiredMillis = computeSuppressExpiryMillis()
            }
            return isSuppressed
        }
    }
}
