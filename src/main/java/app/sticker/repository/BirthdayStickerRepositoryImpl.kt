/*
 * Serves birthday and target-day stickers. Calls go to three places: StickerRepository, the
 * sticker and target-day DAOs, and BirthdayStickerDataStore. Most calls are plain delegation.
 * Reads through StickerRepository map CalendarStickerModel to CalendarBirthdayStickerModel with
 * the private converters at the end, and the preview write maps the other way. The class keeps no
 * state, so each flow follows its source.
 */
package app.sticker.repository

import calendar.sticker.StickerType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sticker.mapper.toCalendarBirthdayStickerModel
import works.jubilee.timetree.data.database.dao.StickerDao
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao
import works.jubilee.timetree.data.stickerdatastore.di.BirthdayStickerDataStore
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * The birthday stickers over the stickers' own store: the catalogue's birthday stickers in the sticker
 * table, a calendar's stickers, previews and target-day stickers through [StickerRepository], and the
 * birthday tooltips and read times in [BirthdayStickerDataStore].
 */
class BirthdayStickerRepositoryImpl @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val stickerDao: StickerDao,
    private val targetDayStickerDao: TargetDayStickerDao,
    private val birthdayStickerDataStore: BirthdayStickerDataStore,
) : BirthdayStickerRepository {

    override suspend fun syncStickerConfig() = stickerRepository.syncStickerConfig()

    override suspend fun syncBirthdayStickers() = stickerRepository.syncStickers()

    /**
     * Every emission of the whole sticker table is filtered to Birthday stickers, then mapped with
     * the given language. An empty table or one with no birthday stickers emits an empty list.
     */
    override fun flowBirthdayStickers(localeLanguage: String): Flow<List<BirthdayStickerModel>> =
        stickerDao.flowStickers().map { entities ->
            entities.filter { it.type == StickerType.Birthday }.map { it.toCalendarBirthdayStickerModel(localeLanguage) }
        }

    override suspend fun updateBirthdaySticker(timetreeCalendarId: Long, epochDay: Long, stickerId: Long) =
        stickerRepository.updateSticker(timetreeCalendarId, epochDay, stickerId)

    /**
     * isBirthday = true asks for the birthday sticker of that day. A null sticker stays null after
     * mapping.
     */
    override fun flowDailyBirthdaySticker(timetreeCalendarId: Long, epochDay: Long, userCount: Int): Flow<CalendarBirthdayStickerModel?> =
        stickerRepository.flowDailySticker(timetreeCalendarId, epochDay, isBirthday = true).map { it?.toBirthdaySticker() }

    /**
     * A null list from the source becomes an empty list, and null entries are dropped. For
     * example, [a, null] emits [a'].
     */
    override fun flowMonthlyBirthdaySticker(
        timetreeCalendarId: Long,
        epochDayOfBirthdays: List<Long>,
        startEpochDay: Long,
        endEpochDay: Long,
        userCount: Int,
    ): Flow<List<CalendarBirthdayStickerModel>> =
        stickerRepository.flowMonthlySticker(timetreeCalendarId, epochDayOfBirthdays, startEpochDay, endEpochDay)
            .map { stickers -> stickers.orEmpty().filterNotNull().map { it.toBirthdaySticker() } }

    /**
     * The read time is stored per calendar and day in the data store, not in the sticker tables.
     */
    override suspend fun getDailyBirthdayStickerReadAt(timetreeCalendarId: Long, epochDay: Long): Long =
        birthdayStickerDataStore.getDailyBirthdayStickerReadAt(timetreeCalendarId, epochDay)

    override suspend fun setDailyBirthdayStickerReadAt(timetreeCalendarId: Long, epochDay: Long, readAt: Long) =
        birthdayStickerDataStore.setDailyBirthdayStickerReadAt(timetreeCalendarId, epochDay, readAt)

    override fun flowDailyBirthdayStickerPreview(epochDay: Long): Flow<CalendarBirthdayStickerModel?> =
        stickerRepository.flowDailyStickerPreview(epochDay).map { it?.toBirthdaySticker() }

    /**
     * A null model is passed on to the preview update as null.
     */
    override suspend fun updateDailyBirthdayStickerPreview(epochDay: Long, calendarBirthdayStickerModel: CalendarBirthdayStickerModel?) =
        stickerRepository.updateDailyStickerPreview(epochDay, calendarBirthdayStickerModel?.toCalendarSticker())

    /**
     * Only the first of the day's target-day stickers is returned. A null or empty list gives
     * null.
     */
    override fun flowDailyTargetDaySticker(timetreeCalendarId: Long, epochDay: Long): Flow<TargetDayStickerModel?> =
        stickerRepository.flowDailyTargetDayStickers(timetreeCalendarId, epochDay).map { it?.firstOrNull() }

    override suspend fun isShowDailyBirthdayStickerMenuTooltip(): Boolean =
        birthdayStickerDataStore.isShowDailyBirthdayStickerMenuTooltip()

    override suspend fun disableShowDailyBirthdayStickerMenuTooltip() =
        birthdayStickerDataStore.disableShowDailyBirthdayStickerMenuTooltip()

    override suspend fun isShowDailyBirthdayStickerButtonTooltip(): Boolean =
        birthdayStickerDataStore.isShowDailyBirthdayStickerButtonTooltip()

    override suspend fun disableShowDailyBirthdayStickerButtonTooltip() =
        birthdayStickerDataStore.disableShowDailyBirthdayStickerButtonTooltip()

    override suspend fun updateMonthlyTargetDaySticker(campaignId: String, epochDay: Long, stickerUrl: String, requestId: String) =
        stickerRepository.updateMonthlyTargetDayDefaultDateSticker(campaignId, epochDay, stickerUrl, requestId)

    /**
     * When no sticker exists for the campaign, requireNotNull throws IllegalArgumentException with
     * this message instead of returning null.
     */
    override suspend fun getMonthlyTargetDaySticker(campaignId: String): TargetDayStickerModel =
        requireNotNull(stickerRepository.getMonthlyTargetDaySticker(campaignId)) { "no monthly target-day sticker of $campaignId" }

    override suspend fun updateDailyTargetDaySticker(campaignId: String, epochDay: Long, stickerUrl: String, requestId: String) =
        stickerRepository.updateDailyTargetDayDefaultDateSticker(campaignId, epochDay, stickerUrl, requestId)

    /**
     * A null list from the source becomes an empty list.
     */
    override fun flowMonthlyTargetDayStickers(timetreeCalendarId: Long, startEpochDay: Long, endEpochDay: Long): Flow<List<TargetDayStickerModel>> =
        stickerRepository.flowMonthlyTargetDayStickers(timetreeCalendarId, startEpochDay, endEpochDay).map { it.orEmpty() }

    /**
     * This writes the DAO directly, outside StickerRepository, keyed by campaign id only.
     */
    override suspend fun setDailyTargetDayStickerPlayed(campaignId: String) =
        targetDayStickerDao.updateTargetDayStickerPlayedAt(campaignId)

    /**
     * The block body makes this return Unit, whatever the DAO call returns.
     */
    override suspend fun setMonthlyTargetDayStickerPlayed(campaignId: String) {
        targetDayStickerDao.updateTargetDayPlusStickerMonthlyPlayed(campaignId)
    }

    override suspend fun setMonthlyTargetDayStickerDisabled(campaignId: String) =
        targetDayStickerDao.updateTargetDayStickerDisabledAt(campaignId)

    override fun flowIsShowMonthlyBirthdayStickerTooltip(): Flow<Boolean> =
        birthdayStickerDataStore.flowIsShowMonthlyBirthdayStickerTooltip()

    override suspend fun disableShowMonthlyBirthdayStickerTooltip() =
        birthdayStickerDataStore.disableShowMonthlyBirthdayStickerMenuTooltip()

    override suspend fun syncCalendarStickers(timetreeCalendarId: Long, startEpochDay: Long, endEpochDay: Long) =
        stickerRepository.syncCalendarStickers(timetreeCalendarId, startEpochDay, endEpochDay)

    /**
     * The arguments are positional, so their order must match CalendarBirthdayStickerModel's
     * parameters. Neighbours of the same type, such as the two URLs or the Boolean flags, would
     * still compile if swapped.
     */
    private fun CalendarStickerModel.toBirthdaySticker() = CalendarBirthdayStickerModel(
        timetreeCalendarId, epochDay, stickerId, dailyStickerMediaType, dailyStickerUrl, monthlyStickerMediaType,
        monthlyStickerUrl, userId, updatedAt, isDisabled, isPreview, isDefault, isShowTooltip,
    )

    /**
     * This is the inverse of toBirthdaySticker, with the same positional order. A field added to
     * either model must be added to both converters.
     */
    private fun CalendarBirthdayStickerModel.toCalendarSticker() = CalendarStickerModel(
        timetreeCalendarId, epochDay, stickerId, dailyStickerMediaType, dailyStickerUrl, monthlyStickerMediaType,
        monthlyStickerUrl, userId, updatedAt, isDisabled, isPreview, isDefault, isShowTooltip,
    )
}
