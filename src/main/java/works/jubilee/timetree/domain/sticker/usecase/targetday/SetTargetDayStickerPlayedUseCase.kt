/*
 * Marks the daily target-day sticker for one campaign as played. This is the daily counterpart of
 * the monthly disable use case, and it follows the same fire-and-forget pattern on the application
 * scope.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sticker.repository.BirthdayStickerRepository

/**
 * 日別ターゲット日スタンプを再生済みにする UseCase
 */
@Singleton
class SetTargetDayStickerPlayedUseCase @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val applicationScope: CoroutineScope,
) : (String) -> Unit {

    override operator fun invoke(campaignId: String) {
        // The caller gets no result, and the write is not cancelled when the calling screen goes
        // away.
        applicationScope.launch {
            stickerRepository.setDailyTargetDayStickerPlayed(campaignId)
        }
    }
}
