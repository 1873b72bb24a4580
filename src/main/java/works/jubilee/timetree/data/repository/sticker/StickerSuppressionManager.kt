/*
 * Throttles sticker work with five-minute windows held in memory: one global window and one window
 * per calendar-and-month key. Expiry times are epoch millis taken from DateTimeProvider, and a
 * window is active while its expiry is strictly later than now.
 * checkMonthlyCalendarStickersSuppressed tests and arms the monthly window in one locked step, so
 * among callers for the same key only the first gets false until the window ends. Each kind of
 * state has its own Mutex, and nothing is persisted, so a new instance starts unsuppressed.
 */
package works.jubilee.timetree.data.repository.sticker

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import works.jubilee.timetree.core.datetime.DateTimeProvider

@Singleton
class StickerSuppressionManager @Inject constructor(
    private val nowProvider: DateTimeProvider,
) {
    // 全体トグル（永続なし）: 有効期限のみ保持
    private var stickersSuppressExpiredMillis: Long = 0L
    private val stickersSuppressMutex: Mutex by lazy { Mutex() }

    // 月次スタンプ抑止: timetreeCalendarId:monthStartEpochDay -> 有効期限
    private val monthlyCalendarStickersSuppressExpiredAt = mutableMapOf<String, Long>()
    private val monthlyCalendarSuppressMutex: Mutex by lazy { Mutex() }

    // 抑止の期間
    private val suppressTtlSeconds: Long = 5 * 60L // 5分

    /**
     * For example, calendar 42 with month start 19723 gives the key "42:19723".
     */
    private val suppressKey: (Long, Long) -> String
        get() = { timetreeCalendarId, epochDayOfMonthlyStart -> "$timetreeCalendarId:$epochDayOfMonthlyStart" }

    /**
     * The current time plus 300 seconds, as epoch millis.
     */
    private fun suppressExpiryMillis(): Long =
        with(nowProvider.get()) { plusSeconds(suppressTtlSeconds).toEpochMilli() }

    /**
     * 月次の抑止チェック。期限内なら true を返し、未抑止なら期限を張ってから false。
     */
    suspend fun checkMonthlyCalendarStickersSuppressed(
        timetreeCalendarId: Long,
        epochDayOfMonthlyStart: Long,
    ): Boolean {
        monthlyCalendarSuppressMutex.withLock {
            val key = suppressKey(timetreeCalendarId, epochDayOfMonthlyStart)
            val now = nowProvider.get().toEpochMilli()
            // A key that was never seen or was cleared reads as 0, which means unsuppressed.
            val expiredAt = monthlyCalendarStickersSuppressExpiredAt[key] ?: 0L
            val suppressed = expiredAt > now
            // Only an unsuppressed check arms a new expiry. While suppressed, the existing
            // deadline is kept, so repeated checks do not extend it.
            if (!suppressed) {
                // 未抑止なら一定期間だけ抑止を張る
                monthlyCalendarStickersSuppressExpiredAt[key] = suppressExpiryMillis()
            }
            return suppressed
        }
    }

    suspend fun clearMonthlyCalendarStickersSuppressed(
        timetreeCalendarId: Long,
        epochDayOfMonthlyStart: Long,
    ) {
        monthlyCalendarSuppressMutex.withLock {
            val key = suppressKey(timetreeCalendarId, epochDayOfMonthlyStart)
            // 期限を 0 にして抑止を解除する
            monthlyCalendarStickersSuppressExpiredAt[key] = 0L
        }
    }

    /**
     * 全体抑止の現在状態
     */
    suspend fun isStickersSuppressed(): Boolean {
        stickersSuppressMutex.withLock {
            return stickersSuppressExpiredMillis > nowProvider.get().toEpochMilli()
        }
    }

    /**
     * 全体抑止を一定期間だけON
     */
    suspend fun setStickersSuppressed() {
        stickersSuppressMutex.withLock {
            // Calling this again restarts the five minutes from now instead of adding to the
            // remaining time.
            stickersSuppressExpiredMillis = suppressExpiryMillis()
        }
    }
}
