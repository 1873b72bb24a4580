/*
 * Starts a sticker-config sync on the application scope and returns at once, without waiting for
 * the sync to finish.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.sticker.repository.BirthdayStickerRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncStickerConfig @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val applicationScope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        applicationScope.launch {
            stickerRepository.syncStickerConfig()
        }
    }
}
