/*
 * Keeps per-user flags for birthday sticker tooltips and per-calendar, per-day read timestamps in
 * a shared preferences DataStore on the Application. Tooltip flags read as true until a disable
 * method writes false. One-shot getters take a single snapshot and fall back to a default on read
 * failure.
 */
package works.jubilee.timetree.data.stickerdatastore.di

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class BirthdayStickerDataStore @Inject constructor(
  private val application: Application,
) {
  /**
   * These flags are only ever written as false here; an absent key means the tooltip is still
   * shown.
   */
  private val isShowDailyBirthdayStickerButtonTooltipKey: Preferences.Key<Boolean> =
    booleanPreferencesKey("is_show_daily_birthday_sticker_button_tooltip")
  private val isShowDailyBirthdayStickerMenuTooltipKey: Preferences.Key<Boolean> =
    booleanPreferencesKey("is_show_daily_birthday_sticker_menu_tooltip")
  private val isShowMonthlyBirthdayStickerTooltipKey: Preferences.Key<Boolean> =
    booleanPreferencesKey("is_show_monthly_birthday_sticker_tooltip")

  /**
   * Each calendar and day pair gets its own key, e.g. calendar 5 and epoch day 19000 give
   * "daily_birthday_sticker_read_at:[5][19000]".
   */
  private fun readAtKey(
    timetreeCalendarId: Long,
    epochDay: Long
  ): Preferences.Key<Long> = longPreferencesKey("daily_birthday_sticker_read_at:[$timetreeCalendarId][$epochDay]")

  suspend fun disableShowDailyBirthdayStickerButtonTooltip() {
    application.stickerPreferencesDataStore.edit {
      it[isShowDailyBirthdayStickerButtonTooltipKey] = false
    }
  }

  suspend fun disableShowDailyBirthdayStickerMenuTooltip() {
    application.stickerPreferencesDataStore.edit {
      it[isShowDailyBirthdayStickerMenuTooltipKey] = false
    }
  }

  /**
   * Emits again on each store change, staying true until the monthly flag is written false.
   */
  fun flowIsShowMonthlyBirthdayStickerTooltip(): Flow<Boolean> = application.stickerPreferencesDataStore.data
    .map { it[isShowMonthlyBirthdayStickerTooltipKey] ?: true }

  suspend fun disableShowMonthlyBirthdayStickerMenuTooltip() {
    application.stickerPreferencesDataStore.edit {
      it[isShowMonthlyBirthdayStickerTooltipKey] = false
    }
  }

  /**
   * A missing entry or a failed read yields Long.MIN_VALUE, while cancellation is rethrown so the
   * calling coroutine still stops.
   */
  suspend fun getDailyBirthdayStickerReadAt(
    timetreeCalendarId: Long,
    epochDay: Long
  ): Long = try {
    application.stickerPreferencesDataStore.data
      .map { it[readAtKey(timetreeCalendarId, epochDay)] ?: Long.MIN_VALUE }
      .first()
  } catch (cause: CancellationException) {
    throw cause
  } catch (exception: Exception) {
    Long.MIN_VALUE
  }

  suspend fun isShowDailyBirthdayStickerButtonTooltip(): Boolean =
    runCatching {
      application.stickerPreferencesDataStore.data
        .map {
          it[isShowDailyBirthdayStickerButtonTooltipKey] ?: true
        }.first()
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(true)

  suspend fun isShowDailyBirthdayStickerMenuTooltip(): Boolean =
    try {
      application.stickerPreferencesDataStore.data
        .map { it[isShowDailyBirthdayStickerMenuTooltipKey] ?: true }.first()
    } catch (cause: CancellationException) {
      throw cause
    } catch (exception: Exception) {
      true
    }

  /**
   * Overwrites any earlier timestamp stored for the same calendar and day.
   */
  suspend fun setDailyBirthdayStickerReadAt(
    timetreeCalendarId: Long,
    epochDay: Long,
    readAt: Long
  ) {
    application.stickerPreferencesDataStore.edit {
      it[readAtKey(timetreeCalendarId, epochDay)] = readAt
    }
  }
}
