/*
 * Sets the contract for birthday and target-day sticker data. Suspend functions sync, update or
 * flip flags, while Flow functions expose streams that can be observed. Birthday stickers are
 * keyed by calendar id and epoch day, and target-day stickers are keyed by campaignId. Each
 * tooltip has a query paired with a disable call.
 */
package app.sticker.repository

import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

import kotlinx.coroutines.flow.Flow as Flow2

interface BirthdayStickerRepository {
    suspend fun syncStickerConfig()
    suspend fun syncBirthdayStickers()
    fun flowBirthdayStickers(localeLanguage: String): Flow2<List<BirthdayStickerModel>>
    /**
     * Writes under the same calendar id and epochDay pair that flowDailyBirthdaySticker and the
     * readAt getter and setter use.
     */
    suspend fun updateBirthdaySticker(timetreeCalendarId: Long, epochDay: Long, stickerId: Long)
    fun flowDailyBirthdaySticker(timetreeCalendarId: Long, epochDay: Long, userCount: Int): Flow2<CalendarBirthdayStickerModel?>
    /**
     * Takes the birthday epoch days and an inclusive-named start and end epoch-day range, and
     * emits a list rather than a nullable single value.
     */
    fun flowMonthlyBirthdaySticker(timetreeCalendarId: Long, epochDayOfBirthdays: List<Long>, startEpochDay: Long, endEpochDay: Long, userCount: Int): Flow2<List<CalendarBirthdayStickerModel>>
    /**
     * Returns a plain Long, with no null case; setDailyBirthdayStickerReadAt writes the same
     * calendar and day key.
     */
    suspend fun getDailyBirthdayStickerReadAt(timetreeCalendarId: Long, epochDay: Long): Long
    suspend fun setDailyBirthdayStickerReadAt(timetreeCalendarId: Long, epochDay: Long, readAt: Long)
    fun flowDailyBirthdayStickerPreview(epochDay: Long): Flow2<CalendarBirthdayStickerModel?>
    /**
     * The nullable parameter type lets callers pass null for the preview of that day.
     */
    suspend fun updateDailyBirthdayStickerPreview(epochDay: Long, calendarBirthdayStickerModel: CalendarBirthdayStickerModel?)

    fun flowDailyTargetDaySticker(timetreeCalendarId: Long, epochDay: Long): Flow2<TargetDayStickerModel?>

    suspend fun isShowDailyBirthdayStickerMenuTooltip(): Boolean
    suspend fun disableShowDailyBirthdayStickerMenuTooltip()
    suspend fun isShowDailyBirthdayStickerButtonTooltip(): Boolean
    suspend fun disableShowDailyBirthdayStickerButtonTooltip()

    /**
     * Keyed by campaignId plus epochDay, with a stickerUrl and a requestId, and no calendar id.
     */
    suspend fun updateMonthlyTargetDaySticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    )

    /**
     * Non-null return, unlike the nullable daily target-day flow.
     */
    suspend fun getMonthlyTargetDaySticker(campaignId: String): TargetDayStickerModel

    suspend fun updateDailyTargetDaySticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    )

    fun flowMonthlyTargetDayStickers(timetreeCalendarId: Long, startEpochDay: Long, endEpochDay: Long): Flow2<List<TargetDayStickerModel>>
    suspend fun setDailyTargetDayStickerPlayed(campaignId: String)
    suspend fun setMonthlyTargetDayStickerPlayed(campaignId: String)
    suspend fun setMonthlyTargetDayStickerDisabled(campaignId: String)
    fun flowIsShowMonthlyBirthdayStickerTooltip(): Flow2<Boolean>
    suspend fun disableShowMonthlyBirthdayStickerTooltip()
    /**
     * Takes the same calendar id and epoch-day range shape as flowMonthlyTargetDayStickers.
     */
    suspend fun syncCalendarStickers(timetreeCalendarId: Long, startEpochDay: Long, endEpochDay: Long)
}
