/*
 * Syncs the sticker configuration through the repository, suspending the caller until that sync
 * returns.
 */
package works.jubilee.timetree.domain.sticker.usecase

import javax.inject.Inject
import app.sticker.repository.StickerRepository

class SyncStickerConfigUseCase
  @Inject
  constructor(
    private val stickerRepository: StickerRepository,
  ) : suspend () -> Unit {
    override suspend fun invoke() {
      stickerRepository.syncStickerConfig()
    }
  }
