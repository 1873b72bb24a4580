/*
 * Streams the daily stickers for one calendar and epoch day, keeping only those that match the
 * campaign of the current daily ad display info.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import app.sticker.repository.AdsStickerRepository
import app.sticker.repository.StickerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DailyTargetDayStickerUseCase @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val adsRepository: AdsStickerRepository,
) : (Long, Long) -> Flow<List<TargetDayStickerModel>> {
    /**
     * transformLatest restarts the sticker query on each new display info, so the filter always
     * uses the latest campaign ID; null display info filters by a null campaign ID, and null
     * sticker lists become empty.
     */
    override fun invoke(timetreeCalendarId: Long, epochDay: Long): Flow<List<TargetDayStickerModel>> =
        adsRepository.flowDailyDisplayInfo().transformLatest { displayInfo ->
            DailyCampaignStickerFlow(
                stickerRepository.flowDailyTargetDayStickers(timetreeCalendarId, epochDay).map { it.orEmpty() },
                displayInfo?.campaignId
            ).let { emitAll(it) }
        }
}
