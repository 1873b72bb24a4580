/*
 * Loads the ad for an epoch day. When that ad is a daily target-day-plus ad with a main sticker
 * URL, the sticker is handed to the sticker repository before the ad is returned. The sticker
 * update finishes in the same coroutine first.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import ads.repository.AdsTimeTreeRepository
import ads.repository.TargetDayPlusStickerRepository

class LoadDailyAdUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val stickerRepository: TargetDayPlusStickerRepository,
) : suspend (Long) -> AdsAdModel? {

    private suspend fun updateMainSticker(adsAdModel: AdsAdModel?) {
        // A null ad or any other ad kind skips the sticker update.
        val targetDayPlusDaily = adsAdModel as? AdsAdModel.TimeTree.Daily.TargetDayPlus ?: return
        // An ad without a sticker URL also skips it.
        val stickerUrl = targetDayPlusDaily.mainStickerUrl ?: return
        stickerRepository.updateDailyTargetDayPlusMainSticker(
            campaignId = targetDayPlusDaily.campaignId,
            epochDay = targetDayPlusDaily.epochDay,
            stickerUrl = stickerUrl,
            requestId = targetDayPlusDaily.rccId,
        )
    }

    override suspend operator fun invoke(epochDay: Long): AdsAdModel? {
        val adsAdModel = adsTimeTreeRepository.loadDailyAd(epochDay = epochDay)
        updateMainSticker(adsAdModel)
        return adsAdModel
    }
}
