/*
 * Models one store widget subscription: its catalog details, the optional subscription record and
 * the billing purchase data. The matching purchase is found once, at construction, by comparing
 * each purchase token with the subscription's subscriptionToken. shouldRegisterPurchaseToken reads
 * that match, and the nested Subscription sorts its status into subscribed or not.
 */
package calendarwidget.store

import java.util.UUID
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.billing.domain.TimeTreePurchaseHistoryRecord
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.StoreImage
import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatform
import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatformStatus
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus

/**
 * ウィジェットサブスクリプション
 */
data class WidgetSubscription(
    val uuid: UUID,
    val name: String,
    val description: String,
    val imageUpdateCycle: ImageUpdateCycle,
    val priceType: String,
    val storeImages: List<StoreImage>,
    val productId: String,
    val subscription: WidgetSubscription.Subscription?,
    val productDetailsList: List<TimeTreeProductDetails>,
    val purchases: List<TimeTreePurchase>,
    val purchaseHistories: List<TimeTreePurchaseHistoryRecord>
) {
    // サブスクリプションのトークンに一致する購入
    val purchase: TimeTreePurchase? = purchases
        .find { it.purchaseToken == subscription?.subscriptionToken }


    /**
     * 購入トークンを登録すべきかどうかを返します
     */
    fun shouldRegisterPurchaseToken(): Boolean {
        // Both properties are read into locals so the null checks below apply to the same values
        // used after them.
        val purchase = this.purchase
        val subscription = this.subscription
        // True only when a matching purchase has a token, that purchase is not yet acknowledged,
        // and the subscription is InReview; for example, an acknowledged purchase or a Subscribed
        // status returns false.
        return purchase?.purchaseToken != null
                && !purchase.isAcknowledged
                && subscription?.status == SubscriptionStatus.InReview
    }

    /**
     * Replaces the generated data-class toString, so logs show this label instead of the class
     * name; the derived purchase property is not printed.
     */
    override fun toString(): String {
        return "SyveMexSubscriptionDomainModel(" +
                "uuid=$uuid, " +
                "name=$name, " +
                "description=$description, " +
                "imageUpdateCycle=$imageUpdateCycle, " +
                "priceType=$priceType, " +
                "storeImages=$storeImages, " +
                "productId=$productId, " +
                "subscription=$subscription, " +
                "productDetailsList=$productDetailsList, " +
                "purchases=$purchases, " +
                "purchaseHistories=$purchaseHistories" +
                ")"
    }

    /**
     * Subscription record whose status drives isSubscribed.
     */
    data class Subscription(
        val norroTiaId: Long,
        val productId: String,
        val purchaseToken: String,
        val status: SubscriptionStatus,
        val platformStatus: SubscriptionPlatformStatus,
        /**
         * 定期購入の購入トークン
         */
        val subscriptionToken: String?,
        /**
         * トライアルか
         */
        val inTrial: Boolean,
        /**
         * キャンセルされているか
         */
        val isCanceled: Boolean,
        /**
         * 期限切れ時間
         */
        val expiredAt: Long?,
        /**
         * 購入されたプラットフォーム
         */
        val platform: SubscriptionPlatform,
        /**
         * 自動更新が有効かどうか
         */
        val isAutoRenewal: Boolean,
        /**
         * 注文ID
         */
        val orderId: String
    ) {
        /**
         * 購読しているか
         */
        fun isSubscribed(): Boolean = when (status) {
            // Review, hold and grace-period states count as subscribed. The when has no else
            // branch, so a new SubscriptionStatus constant will not compile until it is placed in
            // one of these groups.
            SubscriptionStatus.Subscribed,
            SubscriptionStatus.InReview,
            SubscriptionStatus.OnHold,
            SubscriptionStatus.InGracePeriod -> true
            // These states report not subscribed.
            SubscriptionStatus.Paused,
            SubscriptionStatus.Expired,
            SubscriptionStatus.Revoked,
            SubscriptionStatus.Undefined -> false
        }
    }
}
