/*
 * Marks an event's daily reminder as completed, using the current time from the injected
 * DateTimeProvider, in a coroutine on the application scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.core.datetime.DateTimeProvider

class UpdateDailyReminderCompletedAtUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val currentTimeProvider: DateTimeProvider,
    private val applicationScope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(eventId: String) {
        applicationScope.launch {
            // The time is read inside the coroutine, so it reflects when the launched block runs,
            // and it is sent as epoch milliseconds.
            adsTimeTreeRepository.updateDailyReminderCompletedAt(
                eventId,
                currentTimeProvider.get().toEpochMilli()
            )
        }
    }
}
