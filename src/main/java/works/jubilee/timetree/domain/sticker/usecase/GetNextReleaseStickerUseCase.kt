/*
 * Starts a background sticker sync and returns a flow of one fixed next-release model.
 */
package works.jubilee.timetree.domain.sticker.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.sticker.repository.StickerRepository
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.sticker.model.StickerNextReleaseModel

class GetNextReleaseStickerUseCase
  @Inject
  constructor(
    private val stickerRepository: StickerRepository,
    private val localeManager: LocaleManager,
    private val applicationScope: CoroutineScope,
  ) : () -> Flow<StickerNextReleaseModel> {
    override fun invoke(): Flow<StickerNextReleaseModel> {
      // The sync runs on the application scope and is not awaited, so its outcome never changes
      // what the returned flow emits.
      applicationScope.launch {
        stickerRepository.syncStickers()
      }
      // The flow emits exactly one value, built from two constant strings, and then completes.
      return flowOf(
        StickerNextReleaseModel(
          "NextRelease",
          "",
        ),
      )
    }
  }
