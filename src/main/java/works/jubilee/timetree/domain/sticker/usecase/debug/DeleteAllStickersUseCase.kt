/*
 * Deletes every stored sticker through the repository in a coroutine on the application scope, so
 * invoke returns before the deletion has run.
 */
package works.jubilee.timetree.domain.sticker.usecase.debug

import app.sticker.repository.StickerRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteAllStickersUseCase @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val applicationScope: CoroutineScope,
) : () -> Unit {
    override operator fun invoke() {
        applicationScope.launch {
            stickerRepository.deleteAll()
        }
    }
}
