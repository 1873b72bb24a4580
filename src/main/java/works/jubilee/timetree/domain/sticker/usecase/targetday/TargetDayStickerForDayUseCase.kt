/*
 * Produces a flow with the target-day sticker for one calendar and day. A sticker passes through
 * only while the currently shown daily ad belongs to the same campaign. Each ad emission restarts
 * the sticker stream, so both streams stay in sync.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import app.sticker.repository.AdsDisplayInfoRepository
import app.sticker.repository.BirthdayStickerRepository
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * 表示中の広告とキャンペーンが一致する場合のみ、指定日のターゲット日スタンプを返す
 */
@Singleton
class TargetDayStickerForDayUseCase @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val adsRepository: AdsDisplayInfoRepository,
) : (Long, Long) -> Flow<TargetDayStickerModel?> {

    override operator fun invoke(timetreeCalendarId: Long, epochDay: Long): Flow<TargetDayStickerModel?> {
        // transformLatest cancels the previous sticker collection whenever new ad info arrives, so
        // the comparison always uses the latest campaign ID.
        return adsRepository.flowDailyDisplayInfo().transformLatest { ad ->
            val campaignId = ad?.campaignId
            // For example, with ad campaign "A", a sticker from campaign "A" is emitted and one
            // from "B" becomes null. With no ad, any sticker that has a campaign ID becomes null.
            emitAll(
                flow = stickerRepository.flowDailyTargetDaySticker(timetreeCalendarId, epochDay)
                    .map { sticker ->
                        // 表示中の広告とキャンペーンIDが一致する場合のみ、ターゲット日スタンプも表示させる
                        if (campaignId == sticker?.campaignId) sticker else null
                    }
            )
        }
    }
}
