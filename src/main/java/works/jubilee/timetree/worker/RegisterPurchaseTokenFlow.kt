/*
 * Turns a subscription into a Completable that registers its most recent purchase token through
 * the worker's command, and sets premiumEnabled to true once that completes.
 */
package works.jubilee.timetree.worker

import io.reactivex.Completable
import io.reactivex.CompletableSource
import works.jubilee.timetree.domain.subscription.CurrentUserSubscription
import works.jubilee.timetree.domain.subscription.SubscriptionPlan

internal class RegisterPurchaseTokenFlow(private val worker: SyncUserSubscriptionWorker) : (CurrentUserSubscription) -> CompletableSource {
    override fun invoke(subscription: CurrentUserSubscription): Completable {
        // With no recentPurchase the result is Completable.never(), which emits no terminal event.
        // The plan comes from the first SKU, so an empty skus list throws here.
        return subscription.recentPurchase?.let { purchase ->
            worker.registerPurchaseTokenCommand(
                    purchaseToken = purchase.purchaseToken,
                    plan = SubscriptionPlan
                            .get(purchase.skus.first())
                            .plan,
                    purchaseTime = purchase.purchaseTime
            ).doOnComplete {
                // 백엔드 서버 등록하는 데 성공했으면 유료기능 열어줌
                worker.subscriptionRepository.premiumEnabled = true
            }
        } ?: Completable.never()
    }
}
