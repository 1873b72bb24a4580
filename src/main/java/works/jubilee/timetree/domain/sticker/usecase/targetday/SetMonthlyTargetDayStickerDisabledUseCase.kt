/*
 * Marks the monthly target-day sticker for one campaign as disabled. The repository write runs in
 * a coroutine on the injected application scope, so the caller returns at once.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sticker.repository.BirthdayStickerRepository

class SetMonthlyTargetDayStickerDisabledUseCase @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val applicationScope: CoroutineScope,
) : (String) -> Unit {

    override operator fun invoke(campaignId: String) {
        // The work is not tied to the caller's lifetime, and because invoke returns Unit, a
        // failure never reaches the caller.
        applicationScope.launch {
            stickerRepository.setMonthlyTargetDayStickerDisabled(campaignId)
        }
    }
}
