/*
 * Tracks two kinds of sticker suppression, each guarded by its own mutex: one global window and
 * one per calendar and month. Both windows last 300 seconds from the provider's current time.
 * Checking a month also claims it: the first check in a window returns false and starts
 * suppression. Later checks then return true until the window expires or is cleared.
 */
package works.jubilee.timetree.data.repository.sticker

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import works.jubilee.timetree.core.datetime.DateTimeProvider

/**
 * スタンプを一時的に抑制するリポジトリ
 */
@Singleton
class StickerSuppressionRepository @Inject constructor(
  private val nowProvider: DateTimeProvider
) {
  private var stickersSuppressExpiredMillis = 0L
  private val stickersSuppressMutex: Mutex by lazy { Mutex() }

  /**
   * スタンプが抑制中かどうかを返す
   */
  suspend fun isStickersSuppressed(): Boolean {
    stickersSuppressMutex.withLock {
      // The comparison is strict, so an expiry equal to the current time counts as not suppressed.
      return stickersSuppressExpiredMillis > nowProvider.get().toEpochMilli()
    }
  }

  suspend fun setStickersSuppressed() {
    stickersSuppressMutex.withLock {
      stickersSuppressExpiredMillis = expiryMillis()
    }
  }

  private fun expiryMillis(): Long {
    // 5分(300秒)だけスタンプを抑制する
    return nowProvider.get().plusSeconds(300).toEpochMilli()
  }

  /**
   * 毎月のカレンダーごとのスタンプを一時的に抑制するためのMutex / Expired Map
   */
  private val monthlyCalendarStickersSuppressMutex: Mutex by lazy { Mutex() }
  /**
   * Keys look like "42:19000". Entries are never removed, only reset to 0.
   */
  private val monthlyCalendarStickersSuppressExpiredAt = mutableMapOf<String, Long>()

  private fun keyBuilder(): (Long, Long) -> String = { timetreeCalendarId, epochDayOfMonthlyStart -> "${timetreeCalendarId}:${epochDayOfMonthlyStart}" }

  suspend fun clearMonthlyCalendarStickersSuppressed(timetreeCalendarId: Long, epochDayOfMonthlyStart: Long) {
    monthlyCalendarStickersSuppressMutex.withLock {
      val key = keyBuilder()(timetreeCalendarId, epochDayOfMonthlyStart)
      // Resetting to 0 makes the next check return false and start a fresh window.
      monthlyCalendarStickersSuppressExpiredAt[key] = 0
    }
  }

  suspend fun checkMonthlyCalendarStickersSuppressed(timetreeCalendarId: Long, epochDayOfMonthlyStart: Long): Boolean {
    monthlyCalendarStickersSuppressMutex.withLock {
      val key = keyBuilder()(timetreeCalendarId, epochDayOfMonthlyStart)

      // A missing key counts as 0, so a pair that has never been seen is not suppressed.
      val isSuppressed = (monthlyCalendarStickersSuppressExpiredAt[key] ?: 0L) > nowProvider.get().toEpochMilli()

      // A check at time t returns false and stores t+300000 ms. A check at t+60 s returns true and
      // does not extend the window.
      if (!isSuppressed) {
        monthlyCalendarStickersSuppressExpiredAt[key] = expiryMillis()
      }

      return isSuppressed
    }
  }


}
