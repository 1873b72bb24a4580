/*
 * Stores Plus-tier target-day stickers for a campaign through TargetDayStickerDao. Each method
 * forwards its campaign, day, URL and request id unchanged to setTargetDaySticker. Each one fixes
 * its own placement and position pair: Daily/Main, Monthly/Date or Monthly/Main.
 */
package works.jubilee.timetree.data.repository.sticker

import ads.repository.TargetDayPlusStickerRepository
import calendar.sticker.TargetDayStickerEntity
import javax.inject.Inject
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao

class TargetDayStickerRepositoryImpl @Inject constructor(
    private val targetDayStickerDao: TargetDayStickerDao,
) : TargetDayPlusStickerRepository {
    override suspend fun updateDailyTargetDayPlusMainSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
    ) {
        // The daily placement is written only with the Main position here. No method in this class
        // writes a daily Date sticker.
        targetDayStickerDao.setTargetDaySticker(
            campaignId,
            epochDay,
            stickerUrl,
            requestId,
            TargetDayStickerEntity.Tier.Plus,
            TargetDayStickerEntity.Placement.Daily,
            TargetDayStickerEntity.Position.Main,
        )
    }

    override suspend fun updateMonthlyTargetDayPlusDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
    ) {
        // This call differs from the monthly Main write below only in passing Position.Date.
        targetDayStickerDao.setTargetDaySticker(
            campaignId,
            epochDay,
            stickerUrl,
            requestId,
            TargetDayStickerEntity.Tier.Plus,
            TargetDayStickerEntity.Placement.Monthly,
            TargetDayStickerEntity.Position.Date,
        )
    }

    override suspend fun updateMonthlyTargetDayPlusMainSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
    ) {
        // This call has the same tier and placement as the Date write above, but uses the Main
        // position.
        targetDayStickerDao.setTargetDaySticker(
            campaignId,
            epochDay,
            stickerUrl,
            requestId,
            TargetDayStickerEntity.Tier.Plus,
            TargetDayStickerEntity.Placement.Monthly,
            TargetDayStickerEntity.Position.Main,
        )
    }
}
