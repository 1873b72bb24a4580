/*
 * The zip combiner builds one CurrentUserSubscription from four inputs: the backend subscription
 * response, the active Play Billing purchases, the purchase history and the SKU details. It passes
 * them to the constructor unchanged, in that order.
 */
package works.jubilee.timetree.worker

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import works.jubilee.timetree.domain.subscription.CurrentUserSubscription
import works.jubilee.timetree.domain.subscription.SubscriptionResponse

internal object SubscriptionStateCombiner : (SubscriptionResponse,
        List<Purchase>,
        List<PurchaseHistoryRecord>,
        List<SkuDetails>) -> CurrentUserSubscription {

    override fun invoke(userSubscription: SubscriptionResponse,
                        purchase: List<Purchase>,
                        purchaseHistories: List<PurchaseHistoryRecord>,
                        skuDetailsList: List<SkuDetails>): CurrentUserSubscription =
            CurrentUserSubscription(userSubscription, purchase, purchaseHistories, skuDetailsList)

}
