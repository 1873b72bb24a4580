/*
 * Runs three worker updates on one subscription, in this order: the banner fields, the promotion
 * title, then the next NPS display time.
 */
package works.jubilee.timetree.worker

import works.jubilee.timetree.domain.subscription.CurrentUserSubscription

internal class RefreshSubscriptionDetails(private val worker: SyncUserSubscriptionWorker) : (CurrentUserSubscription) -> Unit {

    override fun invoke(subscription: CurrentUserSubscription) {
        with(worker) {
            updateSubscriptionBanner(subscription)
            updatePromotionTitle(subscription)
            updateNextPremiumNpsDisplayedTime(subscription)
        }
    }
}
