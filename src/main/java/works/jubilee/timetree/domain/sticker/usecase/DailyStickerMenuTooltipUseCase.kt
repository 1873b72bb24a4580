package works.jubilee.timetree.domain.sticker.usecase

import app.sticker.repository.StickerRepository
import javax.inject.Inject

/** Returns whether the menu tooltip should be shown, and marks it as shown if so. */
class DailyStickerMenuTooltipUseCase @Inject constructor(
    private val stickerRepository: StickerRepository
) : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean {
        // The flag is disabled only after a true read, so the caller that gets true must show the
        // tooltip then.
        return stickerRepository.isShowDailyStickerMenuTooltip().also { isShow ->
            if (isShow) {
                stickerRepository.disableShowDailyStickerMenuTooltip()
            }
        }
    }
}
