/*
 * Turns off the monthly birthday sticker tooltip through the repository, as a call that returns at
 * once.
 */
package works.jubilee.timetree.domain.sticker.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sticker.repository.StickerRepository

class DisableBirthdayStickerTooltipUseCase
  @Inject
  constructor(
    private val stickerRepository: StickerRepository,
    private val applicationScope: CoroutineScope,
  ) : () -> Unit {
    override fun invoke() {
      // The write runs on the application scope, so it outlives the caller, and invoke returns
      // before it finishes.
      applicationScope.launch {
        stickerRepository.disableShowMonthlyBirthdayStickerTooltip()
      }
    }
  }
