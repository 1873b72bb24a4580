/*
 * Forwards a daily target-day sticker update, given as campaign id, epoch day, sticker URL and
 * request id, to the repository.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import app.sticker.repository.StickerRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateDailyTargetDayStickerUseCase @Inject constructor(
  private val stickerRepository: StickerRepository,
  private val applicationScope: CoroutineScope,
) : (String, Long, String, String) -> Unit {
  override fun invoke(
    campaignId: String,
    epochDay: Long,
    stickerUrl: String,
    requestId: String,
  ) {
    // The write runs on the application scope, so invoke returns before it finishes and reports no
    // outcome.
    applicationScope.launch {
      stickerRepository.updateDailyTargetDayDefaultDateSticker(
        campaignId = campaignId,
        epochDay = epochDay,
        stickerUrl = stickerUrl,
        requestId = requestId,
      )
    }
  }
}
