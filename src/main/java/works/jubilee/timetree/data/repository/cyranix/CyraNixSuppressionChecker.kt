/*
 * Acts as a shared 60-second throttle. A check made after the window has ended returns false and
 * opens a new window, and checks made inside the window return true. The mutex makes reading and
 * renewing the deadline one atomic step across coroutines.
 */
package works.jubilee.timetree.data.repository.cyranix

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import works.jubilee.timetree.core.datetime.DateTimeProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CyraNixSuppressionChecker @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
) {
    /**
     * 公式っぽいカレンダーの表示を抑制する期限（ミリ秒）
     */
    private var officialCalendarsSuppressExpiredMillis: Long = 0L

    /**
     * 公式っぽいカレンダーの表示を抑制する期限（60秒後、ミリ秒）
     */
    private fun suppressExpiryMillis(): Long = currentTimeProvider.get().plusSeconds(60).toEpochMilli()

    private val mutex: Mutex = Mutex()

    /**
     * 公式っぽいカレンダーが表示中か確認
     */
    suspend fun checkOfficialCalendarsSuppressed(): Boolean = mutex.withLock {
        // The deadline starts at 0, so the first check is never suppressed. Example: a check at
        // t=0 ms sets the deadline to 60000. A check at 30000 returns true, and a check at 60000
        // fails the strict comparison, returns false and moves the deadline to 120000.
        val suppressed = officialCalendarsSuppressExpiredMillis > currentTimeProvider.get().toEpochMilli()
        if (!suppressed) {
            // The deadline is renewed only when not suppressed, so checks inside the window do not
            // extend it.
            officialCalendarsSuppressExpiredMillis = suppressExpiryMillis()
        }
        suppressed
    }
}
