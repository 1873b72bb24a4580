/*
 * Defines the contract for calendar sticker data, split into Flow observers and suspend one-shot
 * reads, writes and syncs. Days are passed as Long epoch days, and range queries pair a start and
 * an end epoch day with a calendar id. The state covers regular daily and monthly stickers,
 * target-day campaign stickers, a daily preview, read timestamps and tooltip flags.
 */
package app.sticker.repository

import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.StickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

interface StickerRepository {

    suspend fun syncStickerConfig()

    /**
     * The outer list, each element and each birthday epoch day are nullable, so consumers must
     * handle gaps at every level.
     */
    fun flowMonthlySticker(
        timetreeCalendarId: Long,
        epochDayOfBirthdays: List<Long?>,
        startEpochDay: Long,
        endEpochDay: Long
    ): Flow<List<CalendarStickerModel?>?>

    /**
     * Uses the same calendar and day-range shape as flowMonthlySticker, but emits target-day
     * stickers instead.
     */
    fun flowMonthlyTargetDayStickers(
        timetreeCalendarId: Long,
        startEpochDay: Long,
        endEpochDay: Long
    ): Flow<List<TargetDayStickerModel>?>

    fun flowIsShowMonthlyBirthdayStickerTooltip(): Flow<Boolean?>

    suspend fun disableShowMonthlyBirthdayStickerTooltip()

    suspend fun getMonthlyTargetDaySticker(campaignId: String): TargetDayStickerModel?

    fun flowDailyStickerPreview(epochDay: Long): Flow<CalendarStickerModel?>

    fun flowDailySticker(
        timetreeCalendarId: Long,
        epochDay: Long,
        isBirthday: Boolean
    ): Flow<CalendarStickerModel?>

    fun flowDailyTargetDayStickers(
        timetreeCalendarId: Long,
        epochDay: Long
    ): Flow<List<TargetDayStickerModel>?>

    fun flowStickers(localeLanguage: String): Flow<List<StickerModel?>?>

    /**
     * Accepts a null model, so a day's preview can be set to no sticker.
     */
    suspend fun updateDailyStickerPreview(
        epochDay: Long,
        calendarStickerModel: CalendarStickerModel?
    )

    suspend fun deleteAll()

    /**
     * Unlike setTargetDayStickerDisabled, this reports a Boolean outcome to the caller.
     */
    suspend fun setTargetDayStickerPlayed(targetDayStickerModel: TargetDayStickerModel): Boolean

    suspend fun setTargetDayStickerDisabled(targetDayStickerModel: TargetDayStickerModel)

    suspend fun updateSticker(
        timetreeCalendarId: Long,
        epochDay: Long,
        stickerId: Long
    )

    suspend fun updateDailyStickerReadAt(
        timetreeCalendarId: Long,
        epochDay: Long,
        readAt: Long
    )

    suspend fun disableShowDailyStickerMenuTooltip()

    suspend fun disableShowDailyStickerButtonTooltip()

    /**
     * Returns a nullable timestamp, so callers must handle a day with no stored read time.
     */
    suspend fun getDailyStickerReadAt(timetreeCalendarId: Long, epochDay: Long): Long?

    suspend fun isShowDailyStickerMenuTooltip(): Boolean

    suspend fun isShowDailyStickerButtonTooltip(): Boolean

    /**
     * Shares its parameter list with the monthly variant below, which differs only in target
     * scope.
     */
    suspend fun updateDailyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    )

    suspend fun updateMonthlyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    )

    suspend fun getLatestStickerCategory(): String?

    suspend fun setLatestStickerCategory(latestCategory: String?)

    suspend fun syncStickers()

    /**
     * Takes the same calendar id and epoch-day range as flowMonthlySticker.
     */
    suspend fun syncCalendarStickers(
        timetreeCalendarId: Long,
        startEpochDay: Long,
        endEpochDay: Long
    )
}
