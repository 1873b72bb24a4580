/*
 * Combines the server's subscription record with the store's purchases, purchase history and
 * product details into one snapshot of a user's premium state. Every value except trialPeriod is
 * fixed in the constructor, so changed inputs need a new instance. The methods then mix server
 * status with the latest store purchase.
 */
package works.jubilee.timetree.premium.domain

import java.time.Period
import premium.api.response.CurrentSubscriptionResponse
import premium.api.response.PremiumUserSubscriptionResponse
import premium.api.response.SubscriptionPlan
import premium.api.response.SubscriptionPlatform
import premium.api.response.SubscriptionStatus
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.billing.domain.TimeTreePurchaseHistoryRecord
import works.jubilee.timetree.domain.subscription.SubscriptionPlan as SubscriptionProduct

class PremiumStatus(
    subscriptionResponse: PremiumUserSubscriptionResponse,
    purchaseList: List<TimeTreePurchase>,
    purchaseHistories: List<TimeTreePurchaseHistoryRecord>,
    val productDetailsList: List<TimeTreeProductDetails>
) {
    /**
     * This is null when there is no user subscription or no current one. Fields derived from it
     * then fall back to null, false or Undefined.
     */
    private val currentSubscription: CurrentSubscriptionResponse? = subscriptionResponse.userSubscription?.currentSubscription
    val status: SubscriptionStatus = currentSubscription?.status ?: SubscriptionStatus.Undefined
    val subscriptionToken: String? = currentSubscription?.subscriptionToken
    private val platform: SubscriptionPlatform? = currentSubscription?.platform
    val plan: SubscriptionPlan? = currentSubscription?.plan
    val inTrial: Boolean = currentSubscription?.inTrial ?: false
    /**
     * Any history record counts as a used trial, so isTrialUsed and isFreeTrialAvailable are
     * always opposites.
     */
    val isTrialUsed: Boolean = purchaseHistories.isNotEmpty()
    val isFreeTrialAvailable: Boolean = purchaseHistories.isEmpty()
    val isCanceled: Boolean = currentSubscription?.cancelled ?: false
    val isPurchasedAccount: Boolean = purchaseList.any { it.purchaseToken == subscriptionToken }
    val expiredAt: Long? = currentSubscription?.expireAt
    /**
     * Takes the purchase with the largest purchaseTime; on a tie the first one in the list wins,
     * and an empty list gives null.
     */
    val recentPurchase: TimeTreePurchase? = run {
        val creationTime = purchaseList.maxOfOrNull { it.purchaseTime }
        purchaseList.find { it.purchaseTime == creationTime }
    }
    val recentPurchaseSku: String? = recentPurchase?.skus?.firstOrNull()
    val isPurchaseAutoRenewing: Boolean = recentPurchase?.isAutoRenewing ?: false

    /**
     * Recomputed on each read. It finds the monthly Plus product, takes its first offer and that
     * offer's first zero-priced phase, then parses the ISO-8601 billing period and returns its
     * days part: P7D and P1W give 7, but P1M gives 0. Any missing step also gives 0.
     */
    val trialPeriod: Int get() {
        val productDetails = productDetailsList.find { productDetail ->
            productDetail.productId == SubscriptionProduct.PlusMonthly.productId ||
                productDetail.productId == SubscriptionProduct.DevelopPlusMonthly.productId
        } ?: return 0
        val subscriptionOfferDetail = productDetails.subscriptionOfferDetails?.firstOrNull() ?: return 0
        val pricingPhase = subscriptionOfferDetail.pricingPhases?.find { it.priceAmountMicros == 0L } ?: return 0
        val billingPeriod = pricingPhase.billingPeriod ?: return 0
        return Period.parse(billingPeriod).days
    }

    fun isInPaymentProblemPeriod(): Boolean {
        return status in arrayOf(SubscriptionStatus.InGracePeriod, SubscriptionStatus.OnHold)
    }

    fun isPlatformAppStore(): Boolean {
        return platform == SubscriptionPlatform.AppStore
    }

    /**
     * Unlike isPremiumSubscribed, this treats OnHold as not enabled. Neither when has an else, so
     * a new status needs a branch in both.
     */
    fun isPremiumEnabled(): Boolean {
        return when (status) {
            SubscriptionStatus.Subscribed, SubscriptionStatus.InGracePeriod, SubscriptionStatus.InReview -> true
            SubscriptionStatus.Paused, SubscriptionStatus.OnHold, SubscriptionStatus.Undefined -> false
        }
    }

    fun isPremiumSubscribed(): Boolean {
        return when (status) {
            SubscriptionStatus.Subscribed,
            SubscriptionStatus.InGracePeriod,
            SubscriptionStatus.OnHold,
            SubscriptionStatus.InReview -> true
            SubscriptionStatus.Paused, SubscriptionStatus.Undefined -> false
        }
    }

    /**
     * If the purchase's account id is non-empty and differs from uuid, the result is true.
     * Otherwise it is true only when a recent purchase exists, is not auto-renewing, and its id
     * equals uuid.
     */
    fun isSubscribeWithAnotherTimeTreeAccount(uuid: String): Boolean {
        // 対応アカウント以外で購入があるか
        return if (recentPurchase?.obfuscatedAccountId.isNullOrEmpty() || recentPurchase?.obfuscatedAccountId == uuid) {
            if (recentPurchase == null) {
                false
            } else {
                if (!recentPurchase.isAutoRenewing && recentPurchase.obfuscatedAccountId == uuid) {
                    true
                } else {
                    false
                }
            }
        } else {
            true
        }
    }

    /**
     * Requires an unacknowledged recent purchase that has a token, while the server has no current
     * subscription or still shows InReview.
     */
    fun shouldRegisterPurchaseToken(): Boolean {
        return recentPurchase?.purchaseToken != null &&
            recentPurchase.isAcknowledged.not() &&
            (currentSubscription == null || status == SubscriptionStatus.InReview)
    }
}
