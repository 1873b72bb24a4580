/*
 * Fetches the gift config from GiftApi and stores its JSON text in GiftPreferences. Once the
 * stored reset time has passed, it also clears the shown daily event titles and moves the reset
 * time to the next local midnight. A failed fetch returns early and skips that reset.
 */
package works.jubilee.timetree.gift.domain

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.LocalDateTime
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis

class GiftConfigSynchronizer @Inject constructor(
    private val giftRequestService: GiftApi,
    private val giftManager: GiftPreferences,
    private val currentLocalDateTimeProvider: Provider<LocalDateTime>,
) {
    suspend operator fun invoke() {
        // CancellationException is rethrown before the generic catch so coroutine cancellation
        // still propagates, while any other failure is swallowed.
        try {
            val configJsonObject = giftRequestService.getGiftConfig()
            giftManager.giftConfigJsonString = configJsonObject.toString()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }

        val now = currentLocalDateTimeProvider.get()
        if (now.millis > giftManager.timestampOfDailyEventAnimationsResetDate) {
            giftManager.clearShownDailyEventTitle()
            giftManager.clearShownDailyAnniversaryEventsTitle()
            // For example, a run at 14:00 on the 5th sets the next reset to 00:00 on the 6th, so
            // the titles clear at most once per day.
            giftManager.timestampOfDailyEventAnimationsResetDate =
                currentLocalDateTimeProvider.get().plusDays(1).atStartOfDay().millis
        }
    }
}
