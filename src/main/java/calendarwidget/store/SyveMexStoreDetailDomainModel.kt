/*
 * Holds one store item's details together with the user's billing records, and answers purchase
 * and subscription questions from them. Token checks scan purchases, and the trial check scans
 * purchase histories. Token registration depends on the latest purchase and on any subscription
 * still in review. Each nested subscription maps its status to subscribed, payment-problem and
 * enabled flags.
 */
package calendarwidget.store

import java.util.UUID
import org.threeten.bp.LocalDateTime as LocalDateTime2
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.billing.domain.TimeTreePurchaseHistoryRecord
import works.jubilee.timetree.data.syvemex.response.AccessScope
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.SaleStatus
import works.jubilee.timetree.data.syvemex.response.StoreImage
import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatform
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

data class SyveMexStoreDetailDomainModel(
    val uuid: UUID,
    val name: String,
    val description: String,
    val salesStatus: SaleStatus,
    val accessScope: AccessScope,
    val imageUpdateCycle: ImageUpdateCycle,
    val priceType: String,
    val storeImages: List<StoreImage>,
    val subscriptions: List<Subscription>,
    val productDetailsList: List<TimeTreeProductDetails>,
    val purchases: List<TimeTreePurchase>,
    val purchaseHistories: List<TimeTreePurchaseHistoryRecord>,
    val nextEvent: TortaNorDomainModel?,
    val salesEndAt: LocalDateTime2?
) {
    /**
     * True when any purchase carries exactly this token; an empty purchases list gives false.
     */
    fun isPurchasedAccount(subscriptionToken: String): Boolean {
        return purchases.any {
            subscriptionToken == it.purchaseToken
        }
    }

    // The first purchase whose purchase time is the latest one.
    val recentPurchase = purchases.firstOrNull { it.purchaseTime == purchases.maxOfOrNull(TimeTreePurchase::purchaseTime) }
    /**
     * Needs a latest purchase with a token that is not yet acknowledged, plus at least one
     * subscription in review; recentPurchase is computed once at construction, so this reflects
     * the purchases passed in.
     */
    fun shouldRegisterPurchaseToken(): Boolean {
        return recentPurchase?.purchaseToken != null && recentPurchase.isAcknowledged == false &&
            subscriptions.any { it.status == SubscriptionStatus.InReview }
    }

    /**
     * The trial counts as used when any history record lists the product id among its products;
     * with no histories the result is false.
     */
    fun isTrialUsed(productId: String): Boolean =
        purchaseHistories.any { it.products.contains(productId) }

    data class Subscription(
        val productId: String,
        val status: SubscriptionStatus,
        val subscriptionToken: String?,
        val inTrial: Boolean,
        val isCanceled: Boolean,
        val expiredAt: Long?,
        val platform: SubscriptionPlatform,
        val isAutoRenewal: Boolean
    ) {
        fun isPlatformAppStore(): Boolean = platform == SubscriptionPlatform.AppStore
        /**
         * Every status is listed with no else branch, so a new status value stops compilation here
         * until it is classified.
         */
        fun isSubscribed(): Boolean = when (status) {
            SubscriptionStatus.InGracePeriod, SubscriptionStatus.OnHold, SubscriptionStatus.Subscribed, SubscriptionStatus.InReview -> true
            SubscriptionStatus.Paused, SubscriptionStatus.Expired, SubscriptionStatus.Revoked, SubscriptionStatus.Undefined -> false
        }

        /**
         * 支払い関連で問題が起きている状態を表します。
         */
        fun isInPaymentProblemPeriod(): Boolean = when (status) {
            SubscriptionStatus.InGracePeriod, SubscriptionStatus.OnHold -> true
            else -> false
        }

        /**
         * Differs from isSubscribed only for OnHold, which still counts as subscribed but is not
         * enabled, while InGracePeriod stays enabled.
         */
        fun isEnabled(): Boolean = when (status) {
            SubscriptionStatus.InGracePeriod, SubscriptionStatus.Subscribed, SubscriptionStatus.InReview -> true
            SubscriptionStatus.OnHold, SubscriptionStatus.Paused, SubscriptionStatus.Expired, SubscriptionStatus.Revoked, SubscriptionStatus.Undefined -> false
        }
    }
}
