/*
 * Stores the combined subscription in the repository and overwrites premiumEnabled with its
 * isPremiumEnabled flag.
 */
package works.jubilee.timetree.worker

import works.jubilee.timetree.domain.subscription.CurrentUserSubscription

internal class SaveSubscriptionState(private val worker: SyncUserSubscriptionWorker) : (CurrentUserSubscription) -> Unit {

    override fun invoke(subscription: CurrentUserSubscription) {
        worker.subscriptionRepository.currentUserSubscription = subscription
        worker.subscriptionRepository.premiumEnabled = subscription.isPremiumEnabled
    }
}
