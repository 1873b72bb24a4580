/*
 * Starts a sync on the application scope and, without waiting for it, returns the repository's
 * sticker flow for the current language.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.sticker.repository.BirthdayStickerRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

/** Syncs the birthday stickers in the background and returns the stored ones, named in the user's language. */
class BirthdayStickerSyncUseCase @Inject constructor(
    private val birthdayStickerRepository: BirthdayStickerRepository,
    private val localeManager: LocaleManager,
    private val applicationScope: CoroutineScope,
) : () -> Flow<List<BirthdayStickerModel>> {
    override fun invoke(): Flow<List<BirthdayStickerModel>> {
        // The application scope keeps the sync running after the returned flow's collector goes
        // away, and each call launches another sync.
        applicationScope.launch {
            birthdayStickerRepository.syncBirthdayStickers()
        }
        // The language is read once per call, so a later language change takes effect only on a
        // new call.
        return birthdayStickerRepository.flowBirthdayStickers(localeManager.language)
    }
}
