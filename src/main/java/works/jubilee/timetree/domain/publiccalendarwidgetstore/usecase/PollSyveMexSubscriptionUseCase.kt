/*
 * Waits for the backend to confirm a widget subscription by polling the subscription list until
 * that widget reports Subscribed. It then records that the user has subscriptions and returns the
 * confirming response. If confirmation never comes, it throws SubscriptionAcknowledgeException.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import works.jubilee.timetree.billing.constant.throwable.SubscriptionAcknowledgeException
import works.jubilee.timetree.data.syvemex.response.SyveMexSubscriptionsResponse
import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatformStatus
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus

class PollSyveMexSubscriptionUseCase @Inject constructor(
    private val fetchSyveMexSubscriptions: GetSyveMexSubscriptionsUseCase,
    private val setHasSyveMexSubscriptionsUseCase: SetHasSubscriptionsUseCase,
) {

    // Polls until the widget's active subscription is reported as subscribed.
    suspend operator fun invoke(
        norroTiaId: Long,
        widgetUuid: UUID,
    ): SyveMexSubscriptionsResponse {
        val maxAttempts = 20
        val intervalMillis = 3000L
        // 20 attempts with 3000 ms between them gives at most 19 waits, about 57 seconds plus
        // fetch time.
        repeat(maxAttempts) { attempt ->
            val response = fetchSyveMexSubscriptions()

            // Among widgets whose current subscription is platform-Active, the last one with this
            // UUID decides. If none matches, last throws NoSuchElementException, which ends
            // polling early.
            if (
                response.norroTiaWidgets
                    .filter { it.userSubscriptions.currentSubscription?.platformStatus == SubscriptionPlatformStatus.Active }
                    .last { it.syveMex.uuid == widgetUuid }
                    .let { it.userSubscriptions.currentSubscription?.status } == SubscriptionStatus.Subscribed
            ) {
                setHasSyveMexSubscriptionsUseCase(true)
                return response
            }
            if (attempt < maxAttempts - 1) {
                delay(intervalMillis)
            }
        }
        throw SubscriptionAcknowledgeException()
    }
}
