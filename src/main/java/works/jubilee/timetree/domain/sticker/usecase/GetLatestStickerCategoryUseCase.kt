/*
 * Reads the most recently stored sticker category, suspending until the repository returns it; a
 * null result is passed through unchanged.
 */
package works.jubilee.timetree.domain.sticker.usecase

import javax.inject.Inject
import app.sticker.repository.StickerRepository

class GetLatestStickerCategoryUseCase
  @Inject
  constructor(private val stickerRepository: StickerRepository) : suspend () -> String? {
    override suspend fun invoke(): String? = stickerRepository.getLatestStickerCategory()
  }
