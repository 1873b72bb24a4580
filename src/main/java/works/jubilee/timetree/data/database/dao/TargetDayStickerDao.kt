/*
 * Declares storage operations for stickers keyed by campaign, epoch day, placement and position,
 * with flows for daily and monthly views. The default methods build on the abstract ones. Each set
 * helper calls selectTargetDaySticker with the full key and calls upsert only when that returns
 * null, so a sticker already stored is kept as it is. updateTargetDayPlusStickerMonthlyPlayed
 * reads the monthly sticker through selectMonthlyTargetDaySticker, then marks it played with the
 * campaign-wide updateTargetDayStickerPlayedAt. Timestamp parameters default to
 * System.currentTimeMillis() at call time.
 */
package works.jubilee.timetree.data.database.dao

import kotlinx.coroutines.flow.Flow
import calendar.sticker.TargetDayStickerEntity
import calendar.sticker.TargetDayStickerEntity.Placement
import calendar.sticker.TargetDayStickerEntity.Position
import calendar.sticker.TargetDayStickerEntity.Tier

interface TargetDayStickerDao {

    suspend fun deleteAll()

    suspend fun upsert(targetDayStickerEntity: TargetDayStickerEntity)

    /**
     * Looks up one sticker by its four-part key; a null result means no row exists, and the set
     * helpers insert only in that case.
     */
    suspend fun selectTargetDaySticker(
        campaignId: String,
        epochDay: Long,
        placement: Placement,
        position: Position
    ): TargetDayStickerEntity?

    fun flowDailyTargetDayStickers(
        epochDay: Long,
        placement: Placement = Placement.Daily
    ): Flow<List<TargetDayStickerEntity>>

    suspend fun updateTargetDayStickerPlayedAt(
        campaignId: String,
        epochDay: Long,
        placement: Placement,
        playedAt: Long = System.currentTimeMillis(),
    )

    fun flowMonthlyTargetDaySticker(
        startEpochDay: Long,
        endEpochDay: Long,
        placement: Placement = Placement.Monthly
    ): Flow<List<TargetDayStickerEntity>>

    suspend fun selectMonthlyTargetDaySticker(
        campaignId: String,
        placement: Placement = Placement.Monthly
    ): TargetDayStickerEntity?

    suspend fun updateTargetDayStickerDisabledAt(
        campaignId: String,
        disabledAt: Long = System.currentTimeMillis()
    )

    suspend fun updateTargetDayStickerDisabledAt(
        campaignId: String,
        epochDay: Long,
        placement: Placement,
        disabledAt: Long = System.currentTimeMillis(),
    )

    /**
     * Unlike the overload that takes a day and placement, this one is scoped by campaign id alone.
     */
    suspend fun updateTargetDayStickerPlayedAt(
        campaignId: String,
        playedAt: Long = System.currentTimeMillis(),
    )

    /**
     * Inserts a Default-tier Daily sticker at the Date position only if none exists for that key;
     * a second call with a different stickerUrl leaves the first one stored.
     */
    suspend fun setDailyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    ) {
        if (selectTargetDaySticker(
                campaignId,
                epochDay,
                Placement.Daily,
                Position.Date
            ) == null
        ) {
            upsert(
                TargetDayStickerEntity(
                    campaignId,
                    epochDay,
                    stickerUrl,
                    requestId,
                    Tier.Default,
                    Placement.Daily,
                    Position.Date
                )
            )
        }
    }

    /**
     * Uses the same insert-if-absent rule as the daily helper, but with the Monthly placement.
     */
    suspend fun setMonthlyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    ) {
        if (selectTargetDaySticker(
                campaignId,
                epochDay,
                Placement.Monthly,
                Position.Date
            ) == null
        ) {
            upsert(
                TargetDayStickerEntity(
                    campaignId,
                    epochDay,
                    stickerUrl,
                    requestId,
                    Tier.Default,
                    Placement.Monthly,
                    Position.Date,
                )
            )
        }
    }

    /**
     * General form of the helpers above: the caller supplies tier, placement and position, and
     * placement and position are part of the existence check.
     */
    suspend fun setTargetDaySticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
        type: Tier,
        placement: Placement,
        position: Position,
    ) {
        if (selectTargetDaySticker(
                campaignId, epochDay, placement, position
            ) == null
        ) {
            upsert(
                TargetDayStickerEntity(
                    campaignId,
                    epochDay,
                    stickerUrl,
                    requestId,
                    type,
                    placement,
                    position
                )
            )
        }
    }

    /**
     * Returns false when the monthly sticker already has playedAt set. Otherwise it stamps
     * playedAt for the whole campaign and returns true, including when no monthly sticker is
     * found.
     */
    suspend fun updateTargetDayPlusStickerMonthlyPlayed(
        campaignId: String,
    ): Boolean =
        if (selectMonthlyTargetDaySticker(campaignId)?.playedAt != null) {
            // 月間スタンプが開封済みにつき、カウントしない
            false
        } else {
            // 月間スタンプが未開封、開封済みとしてカウントする
            updateTargetDayStickerPlayedAt(campaignId)
            true
        }
}
