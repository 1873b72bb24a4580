/*
 * Declares storing a DailyStickerReadEntity and reading back its readAt for one calendar and epoch
 * day.
 */
package works.jubilee.timetree.data.database.dao

import calendar.sticker.DailyStickerReadEntity

interface DailyStickerReadDao {

  suspend fun upsert(dailyStickerReadEntity: DailyStickerReadEntity)

  suspend fun selectDailyStickerReadAt(timetreeCalendarId: Long, epochDay: Long): Long?
}
