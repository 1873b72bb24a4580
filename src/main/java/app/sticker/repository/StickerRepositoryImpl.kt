/*
 * Reads sticker data as flows over local tables and in-memory stores, and fills those tables from
 * the sticker API through the sync and update calls. The catalogue comes in through syncStickers,
 * a calendar's stickers come in through syncCalendarStickers and updateSticker, and the default
 * birthday sticker comes in through syncStickerConfig. The flow methods map whatever the DAO flows
 * emit into domain models. flowMonthlySticker and flowDailySticker merge the stored stickers with
 * that default, so a birthday gets a default only once the store holds one. The daily preview is a
 * separate in-memory channel: updateDailyStickerPreview writes it and flowDailyStickerPreview
 * reads it back for one day.
 */
package app.sticker.repository

import calendar.sticker.DailyStickerReadEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import sticker.StickerPreferences
import sticker.mapper.toCalendarStickerEntity
import sticker.mapper.toCalendarStickerModel
import sticker.mapper.toDefaultCalendarBirthdayStickerModel
import sticker.mapper.toStickerEntities
import sticker.mapper.toTargetDayStickerEntityPlacement
import sticker.mapper.toTargetDayStickerEntityPosition
import sticker.mapper.toTargetDayStickerModel
import works.jubilee.timetree.data.database.dao.CalendarStickerDao
import works.jubilee.timetree.data.database.dao.DailyStickerReadDao
import works.jubilee.timetree.data.database.dao.StickerDao
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao
import works.jubilee.timetree.data.repository.sticker.StickerPreviewStore
import works.jubilee.timetree.data.stickerapi.CalendarStickerApi
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.StickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * The stickers: the catalogue and the calendars' stickers come from the sticker API into the
 * sticker tables, target-day stickers and read times live in their tables, the previews and the
 * default birthday sticker in memory, and the tooltip and category settings in StickerPreferences.
 */
class StickerRepositoryImpl @Inject constructor(
    private val stickerApi: CalendarStickerApi,
    private val stickerDao: StickerDao,
    private val calendarStickerDao: CalendarStickerDao,
    private val targetDayStickerDao: TargetDayStickerDao,
    private val dailyStickerReadDao: DailyStickerReadDao,
    private val stickerPreviewStore: StickerPreviewStore,
    private val stickerPreferences: StickerPreferences,
) : StickerRepository {

    /**
     * A missing defaultStickers, birthdayMatch or sticker anywhere in the config passes null to
     * the store.
     */
    override suspend fun syncStickerConfig() {
        stickerPreviewStore.setBirthdayDefaultSticker(
            stickerApi.getStickersConfig().defaultStickers?.birthdayMatch?.sticker?.toDefaultCalendarBirthdayStickerModel(),
        )
    }

    /**
     * A birthday without a sticker of its own shows the default birthday sticker.
     */
    override fun flowMonthlySticker(
        timetreeCalendarId: Long,
        epochDayOfBirthdays: List<Long?>,
        startEpochDay: Long,
        endEpochDay: Long,
    ): Flow<List<CalendarStickerModel?>?> =
        calendarStickerDao.flowStickers(timetreeCalendarId, startEpochDay, endEpochDay).map { entities ->
            val stickers = entities.map { it.toCalendarStickerModel() }
            // These are the days that already have a stored sticker; a birthday on one of them
            // keeps that sticker.
            val days = stickers.map { it.epochDay }.toSet()
            // Example: range 100..130, birthdays [105, null, 140, 110] and a stored sticker on day
            // 110 give the stored stickers plus a default for 105 only. The null and the
            // out-of-range day are dropped, as are days the store has no default for. Defaults are
            // appended after the stored list, and a birthday listed twice yields two defaults.
            stickers + epochDayOfBirthdays.filterNotNull()
                .filter { it in startEpochDay..endEpochDay && it !in days }
                .mapNotNull { stickerPreviewStore.getBirthdayDefaultSticker(timetreeCalendarId, it) }
        }

    /**
     * The query is by date range alone, and each row maps one to one to a model.
     */
    override fun flowMonthlyTargetDayStickers(
        timetreeCalendarId: Long,
        startEpochDay: Long,
        endEpochDay: Long,
    ): Flow<List<TargetDayStickerModel>?> =
        targetDayStickerDao.flowMonthlyTargetDaySticker(startEpochDay, endEpochDay)
            .map { entities -> entities.map { it.toTargetDayStickerModel() } }

    override fun flowIsShowMonthlyBirthdayStickerTooltip(): Flow<Boolean?> =
        stickerPreferences.flowIsShowMonthlyBirthdayStickerTooltip()

    override suspend fun disableShowMonthlyBirthdayStickerTooltip() {
        stickerPreferences.disableShowMonthlyBirthdayStickerMenuTooltip()
    }

    /**
     * Null when no monthly row exists for the campaign.
     */
    override suspend fun getMonthlyTargetDaySticker(campaignId: String): TargetDayStickerModel? =
        targetDayStickerDao.selectMonthlyTargetDaySticker(campaignId)?.toTargetDayStickerModel()

    /**
     * Emissions for other days are dropped rather than turned into null, so a null here means the
     * preview for this very day was set to null.
     */
    override fun flowDailyStickerPreview(epochDay: Long): Flow<CalendarStickerModel?> =
        stickerPreviewStore.flowDailyStickerPreview
            .filter { (day, _) -> day == epochDay }
            .map { (_, sticker) -> sticker }

    /**
     * On a birthday without a sticker of its own, the default birthday sticker.
     */
    override fun flowDailySticker(
        timetreeCalendarId: Long,
        epochDay: Long,
        isBirthday: Boolean,
    ): Flow<CalendarStickerModel?> =
        calendarStickerDao.flowSticker(timetreeCalendarId, epochDay).map { entity ->
            entity?.toCalendarStickerModel()
                ?: if (isBirthday) stickerPreviewStore.getBirthdayDefaultSticker(timetreeCalendarId, epochDay) else null
        }

    /**
     * Rows are selected by day alone.
     */
    override fun flowDailyTargetDayStickers(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): Flow<List<TargetDayStickerModel>?> =
        targetDayStickerDao.flowDailyTargetDayStickers(epochDay)
            .map { entities -> entities.map { it.toTargetDayStickerModel() } }

    /**
     * The locale language goes to the mapper for every row.
     */
    override fun flowStickers(localeLanguage: String): Flow<List<StickerModel?>?> =
        stickerDao.flowStickers().map { entities -> entities.map { it.toCalendarStickerModel(localeLanguage) } }

    override suspend fun updateDailyStickerPreview(
        epochDay: Long,
        calendarStickerModel: CalendarStickerModel?,
    ) {
        // Observers of flowDailyStickerPreview for the same epochDay receive this value, including
        // null.
        stickerPreviewStore.setDailyStickerPreview(epochDay, calendarStickerModel)
    }

    /**
     * Clears the catalogue and the target-day stickers only; calendar stickers, read times,
     * previews and preferences stay.
     */
    override suspend fun deleteAll() {
        stickerDao.deleteStickers()
        targetDayStickerDao.deleteAll()
    }

    /**
     * True when this call marks the sticker played; a monthly sticker counts once per campaign.
     */
    override suspend fun setTargetDayStickerPlayed(targetDayStickerModel: TargetDayStickerModel): Boolean =
        with(targetDayStickerModel) {
            // Monthly stickers are tracked per campaign, so the DAO's own result decides the
            // return value.
            if (placement == TargetDayStickerModel.Placement.Monthly) {
                targetDayStickerDao.updateTargetDayPlusStickerMonthlyPlayed(campaignId)
            } else {
                val entityPlacement = placement.toTargetDayStickerEntityPlacement()
                // A missing row counts as not played.
                val played = targetDayStickerDao.selectTargetDaySticker(
                    campaignId,
                    epochDay,
                    entityPlacement,
                    position.toTargetDayStickerEntityPosition(),
                )?.playedAt != null
                // Writing only when unplayed keeps the first playedAt. The update keys on
                // campaign, day and placement, without the position used in the lookup.
                if (!played) targetDayStickerDao.updateTargetDayStickerPlayedAt(campaignId, epochDay, entityPlacement)
                // True only when this call found no playedAt: the first call returns true and a
                // repeat returns false.
                !played
            }
        }

    override suspend fun setTargetDayStickerDisabled(targetDayStickerModel: TargetDayStickerModel) {
        with(targetDayStickerModel) {
            // Keyed by campaign, day and placement; the position is not part of the key.
            targetDayStickerDao.updateTargetDayStickerDisabledAt(campaignId, epochDay, placement.toTargetDayStickerEntityPlacement())
        }
    }

    /**
     * Sticker id 0 takes the day's sticker off.
     */
    override suspend fun updateSticker(
        timetreeCalendarId: Long,
        epochDay: Long,
        stickerId: Long,
    ) {
        // Both API calls return the day's calendar sticker, and that answer is upserted either
        // way, so a removal writes the API's result back instead of deleting the row.
        val calendarSticker = if (stickerId == StickerModel.ID_UNSPECIFIED) {
            stickerApi.deleteCalendarSticker(timetreeCalendarId, epochDay)
        } else {
            stickerApi.putCalendarSticker(timetreeCalendarId, epochDay, stickerId)
        }
        // If the API call throws, nothing is written and the table keeps its previous sticker.
        calendarStickerDao.upsert(calendarSticker.toCalendarStickerEntity())
    }

    override suspend fun updateDailyStickerReadAt(
        timetreeCalendarId: Long,
        epochDay: Long,
        readAt: Long,
    ) {
        // getDailyStickerReadAt reads this value back for the same calendar and day.
        dailyStickerReadDao.upsert(DailyStickerReadEntity(timetreeCalendarId, epochDay, readAt))
    }

    override suspend fun disableShowDailyStickerMenuTooltip() {
        stickerPreferences.disableShowDailyStickerMenuTooltip()
    }

    override suspend fun disableShowDailyStickerButtonTooltip() {
        stickerPreferences.disableShowDailyStickerButtonTooltip()
    }

    override suspend fun getDailyStickerReadAt(timetreeCalendarId: Long, epochDay: Long): Long? =
        dailyStickerReadDao.selectDailyStickerReadAt(timetreeCalendarId, epochDay)

    override suspend fun isShowDailyStickerMenuTooltip(): Boolean = stickerPreferences.isShowDailyStickerMenuTooltip()

    override suspend fun isShowDailyStickerButtonTooltip(): Boolean = stickerPreferences.isShowDailyStickerButtonTooltip()

    override suspend fun updateDailyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
    ) {
        // Hands the URL and request id to the DAO for the campaign's daily sticker on that day.
        targetDayStickerDao.setDailyTargetDayDefaultDateSticker(campaignId, epochDay, stickerUrl, requestId)
    }

    override suspend fun updateMonthlyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
    ) {
        targetDayStickerDao.setMonthlyTargetDayDefaultDateSticker(campaignId, epochDay, stickerUrl, requestId)
    }

    override suspend fun getLatestStickerCategory(): String? = stickerPreferences.getLatestStickerCategory()

    /**
     * Null is passed through to the preferences.
     */
    override suspend fun setLatestStickerCategory(latestCategory: String?) {
        stickerPreferences.setLatestStickerCategory(latestCategory)
    }

    override suspend fun syncStickers() {
        // Each category's index in the API's list becomes its order; for example, categories [A,
        // B] give A's stickers order 0 and B's order 1. The whole catalogue is replaced in one
        // call.
        stickerDao.replaceStickers(
            stickerApi.getStickers().flatMapIndexed { order, category -> category.toStickerEntities(order) },
        )
    }

    override suspend fun syncCalendarStickers(
        timetreeCalendarId: Long,
        startEpochDay: Long,
        endEpochDay: Long,
    ) {
        // Upserts only: a sticker the API no longer returns for the range stays in the table.
        calendarStickerDao.upsert(
            stickerApi.getCalendarStickers(timetreeCalendarId, startEpochDay, endEpochDay)
                .map { it.toCalendarStickerEntity() },
        )
    }
}
