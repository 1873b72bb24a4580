/*
 * Disables a target-day sticker in the repository without suspending the caller.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import app.sticker.repository.StickerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import javax.inject.Inject

class DisableTargetDayStickerUseCase @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val applicationScope: CoroutineScope
) : (TargetDayStickerModel) -> Unit {
    override fun invoke(targetDayStickerModel: TargetDayStickerModel) {
        // Runs in the injected application scope, so invoke returns at once, the write outlives
        // the caller's scope, and failures surface through that scope rather than to the caller.
        applicationScope.launch {
            stickerRepository.setTargetDayStickerDisabled(targetDayStickerModel)
        }
    }
}
