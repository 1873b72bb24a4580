/*
 * Declares storage of calendar sticker rows keyed by a calendar id and an epoch day. Reads come
 * back as Flows, while writes and the one-shot selection suspend. The default method chains
 * selectSingleSticker into upsert.
 */
package works.jubilee.timetree.data.database.dao

import kotlinx.coroutines.flow.Flow
import calendar.sticker.CalendarStickerEntity

interface CalendarStickerDao {
  fun flowSticker(timetreeCalendarId: Long, epochDay: Long): Flow<CalendarStickerEntity?>

  fun flowStickers(
    timetreeCalendarId: Long,
    startEpochDay: Long,
    endEpochDay: Long
  ): Flow<List<CalendarStickerEntity>>

  suspend fun upsert(calendarStickerEntity: CalendarStickerEntity)

  suspend fun upsert(calendarStickerEntities: List<CalendarStickerEntity>)

  suspend fun selectSingleSticker(): CalendarStickerEntity?

  // Re-saves the single selected sticker, if there is one.
  suspend fun updateDefaultCalendarBirthdaySticker() {
    selectSingleSticker()?.let { upsert(it) }
  }
}
