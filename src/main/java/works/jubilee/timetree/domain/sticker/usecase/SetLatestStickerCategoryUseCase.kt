/*
 * Stores the given sticker category as the latest one, in the background.
 */
package works.jubilee.timetree.domain.sticker.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sticker.repository.StickerRepository

class SetLatestStickerCategoryUseCase
  @Inject
  constructor(
    private val stickerRepository: StickerRepository,
    private val applicationScope: CoroutineScope,
  ) : (String?) -> Unit {
    override fun invoke(latestCategory: String?) {
      // Launched on the application scope, so the caller need not suspend; a null category is
      // passed to the repository as is.
      applicationScope.launch {
        stickerRepository.setLatestStickerCategory(latestCategory)
      }
    }
  }
