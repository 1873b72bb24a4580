/*
 * Streams the target-day stickers for a calendar over a date range, shown only when the monthly ad
 * display info enables target-day animation and no video is floated. Each display info update
 * restarts the query through transformLatest; the dates go to the repository as epoch days, and
 * results are filtered to the display info's campaign.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import app.sticker.repository.AdsStickerRepository
import app.sticker.repository.StickerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import javax.inject.Inject

class MonthlyTargetDayStickerUseCase @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val adsTimeTreeRepository: AdsStickerRepository,
) : (Long, LocalDate2, LocalDate2) -> Flow<List<TargetDayStickerModel>> {
    override fun invoke(
        timetreeCalendarId: Long,
        startDate: LocalDate2,
        endDate: LocalDate2,
    ): Flow<List<TargetDayStickerModel>> =
        adsTimeTreeRepository.flowMonthlyDisplayInfo().transformLatest {
            stickerRepository.flowMonthlyTargetDayStickers(
                timetreeCalendarId,
                startDate.toEpochDay(),
                endDate.toEpochDay(),
            )
            when {
                // Null display info, animation off, or a floated video all fall to the else
                // branch, which emits a single empty list; inside this branch the display info is
                // non-null, so requireNotNull cannot throw.
                it?.isTargetDayAnimation == true && it.isVideoFloated.not() -> MonthlyCampaignStickerFlow(
                    stickerRepository.flowMonthlyTargetDayStickers(
                        timetreeCalendarId,
                        startDate.toEpochDay(),
                        endDate.toEpochDay()
                    ).map { stickers -> stickers.orEmpty() },
                    requireNotNull(it).campaignId
                )
                else -> flowOf(emptyList())
            }.let {
                emitAll(it)
            }
        }
}
