/*
 * Supplies the sticker list for the current language as a flow, after starting a background sync
 * of the stickers.
 */
package works.jubilee.timetree.domain.sticker.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.sticker.repository.StickerRepository
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.sticker.model.StickerModel

class GetStickersUseCase
  @Inject
  constructor(
    private val stickerRepository: StickerRepository,
    private val localeManager: LocaleManager,
    private val applicationScope: CoroutineScope,
  ) : () -> Flow<List<StickerModel>> {
    override fun invoke(): Flow<List<StickerModel>> {
      // Launched without waiting, so the flow is returned at once, before the sync has run.
      applicationScope.launch {
        stickerRepository.syncStickers()
      }
      // A null list becomes an empty one and null entries are dropped, so collectors always get a
      // non-null list of non-null stickers.
      return stickerRepository.flowStickers(localeManager.language).map { it.orEmpty().filterNotNull() }
    }
  }
