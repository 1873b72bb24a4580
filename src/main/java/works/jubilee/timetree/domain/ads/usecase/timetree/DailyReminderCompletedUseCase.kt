/*
 * Records when the daily reminder for an event ID was completed, writing the current time from the
 * injected clock to the repository in the background.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.datetime.DateTimeProvider
import javax.inject.Inject

/**
 * デイリーリマインダーを完了とするユースケース
 */
class DailyReminderCompletedUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val currentTimeProvider: DateTimeProvider,
    private val applicationScope: CoroutineScope,
) : (String) -> Unit {
    override fun invoke(eventId: String) {
        applicationScope.launch {
            // The clock is read inside the coroutine, so the stored time is taken when the
            // coroutine runs, as epoch milliseconds.
            adsTimeTreeRepository.updateDailyReminderCompletedAt(eventId, currentTimeProvider.get().toEpochMilli())
        }
    }
}
