package works.jubilee.timetree.domain.sticker.usecase

import app.sticker.repository.BirthdayStickerRepository
import javax.inject.Inject

/** Returns whether the birthday sticker menu's tooltip should be shown, and marks it as shown if so. */
class DailyBirthdayMenuTooltipUseCase @Inject constructor(
    private val birthdayStickerRepository: BirthdayStickerRepository,
) : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean =
        birthdayStickerRepository.isShowDailyBirthdayStickerMenuTooltip().also { isShow ->
            if (isShow) {
                birthdayStickerRepository.disableShowDailyBirthdayStickerMenuTooltip()
            }
        }
}
