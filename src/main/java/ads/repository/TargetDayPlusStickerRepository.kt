/*
 * Declares three suspending sticker updates, daily main, monthly main and monthly date. Each one
 * takes the same campaign id, day, sticker URL and request id.
 */
package ads.repository

interface TargetDayPlusStickerRepository {
    suspend fun updateDailyTargetDayPlusMainSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    )

    suspend fun updateMonthlyTargetDayPlusMainSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    )

    suspend fun updateMonthlyTargetDayPlusDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String
    )
}
