/*
 * Combines the server's premium subscription response with the store's current purchases, purchase
 * history and product details into one read-only view of the user's subscription. Server-side
 * fields are read from the current subscription and fall back to Undefined, false or null when it
 * is missing. Store-side flags come from the purchase lists, mostly from the newest purchase. The
 * boolean methods then map the status and those values to yes/no answers.
 */
package works.jubilee.timetree.premium.domain

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import features.premium.response.PremiumUserSubscriptionResponse
import features.premium.response.SubscriptionPlatform
import premium.api.response.SubscriptionStatus
import java.time.Period
import works.jubilee.timetree.domain.subscription.SubscriptionPlan

class SubscriptionSnapshot(
    subscriptionResponse: PremiumUserSubscriptionResponse,
    purchaseList: List<Purchase>,
    purchaseHistories: List<PurchaseHistoryRecord>,
    val productDetailsList: List<ProductDetails>
) {
    /**
     * Null when the response has no user subscription or no current one; each server-derived field
     * below then takes its fallback.
     */
    private val currentSubscription = subscriptionResponse.userSubscription?.currentSubscription
    val status: SubscriptionStatus = currentSubscription?.status ?: SubscriptionStatus.Undefined
    val subscriptionToken = currentSubscription?.subscriptionToken
    private val platform = currentSubscription?.platform
    val plan = currentSubscription?.plan
    val inTrial = currentSubscription?.inTrial ?: false
    /**
     * Any history record counts as a used trial, so isTrialUsed and isFreeTrialAvailable are
     * always opposites.
     */
    val isTrialUsed = purchaseHistories.isNotEmpty()
    val isFreeTrialAvailable = purchaseHistories.isEmpty()
    val isCanceled = currentSubscription?.cancelled ?: false
    /**
     * True only if some store purchase carries the token the server recorded; false for an empty
     * purchase list.
     */
    val isPurchasedAccount = purchaseList.any { purchase ->
        purchase.purchaseToken == subscriptionToken
    }
    val expiredAt = currentSubscription?.expireAt

    /**
     * Newest purchase by purchaseTime, or null for an empty list; the fields below and the account
     * checks all read it.
     */
    val recentPurchase = purchaseList.maxByOrNull { purchase -> purchase.purchaseTime }
    val recentPurchaseSku = recentPurchase?.skus?.firstOrNull()
    val isPurchaseAutoRenewing = recentPurchase?.isAutoRenewing ?: false
    /**
     * Uses the first offer of the PlusMonthly or DevelopPlusMonthly product and its first
     * zero-price phase; Period.parse reads its ISO period, so "P7D" and "P1W" give 7, while "P1M"
     * gives 0 because only the day part is read, and 0 also when nothing matches.
     */
    val trialPeriod: Int
        get() = productDetailsList.firstOrNull { productDetails ->
            productDetails.productId == SubscriptionPlan.PlusMonthly.productId ||
                productDetails.productId == SubscriptionPlan.DevelopPlusMonthly.productId
        }
            ?.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull { pricingPhase -> pricingPhase.priceAmountMicros == 0L }
            ?.billingPeriod
            ?.let { period -> Period.parse(period).days } ?: 0

    /**
     * Grace period and on hold are the two states counted as a payment problem.
     */
    fun isInPaymentProblemPeriod(): Boolean {
        return when (status) {
            SubscriptionStatus.InGracePeriod,
            SubscriptionStatus.OnHold -> true
            else -> false
        }
    }

    fun isPlatformAppStore(): Boolean {
        return platform == SubscriptionPlatform.AppStore
    }

    /**
     * Differs from isPremiumSubscribed only for OnHold, which still counts as subscribed but does
     * not enable premium.
     */
    fun isPremiumEnabled(): Boolean {
        return when (status) {
            SubscriptionStatus.InReview,
            SubscriptionStatus.Subscribed,
            SubscriptionStatus.InGracePeriod -> true
            SubscriptionStatus.OnHold,
            SubscriptionStatus.Paused,
            SubscriptionStatus.Undefined -> false
        }
    }

    fun isPremiumSubscribed(): Boolean {
        return when (status) {
            SubscriptionStatus.InReview,
            SubscriptionStatus.Subscribed,
            SubscriptionStatus.InGracePeriod,
            SubscriptionStatus.OnHold -> true
            SubscriptionStatus.Paused,
            SubscriptionStatus.Undefined -> false
        }
    }

    /**
     * True in two cases: the newest purchase names a non-empty account id other than uuid, or it
     * is not auto-renewing and names uuid itself; with no purchase or no account id the result is
     * false.
     */
    fun isSubscribeWithAnotherTimeTreeAccount(uuid: String): Boolean {
        // 現在のアカウントと一致しているかを検知し、一致していない場合は重複している
        // 最新のPurchaseのaccountIdentifiersが一致しないとき
        if (
            !recentPurchase?.accountIdentifiers?.obfuscatedAccountId.isNullOrEmpty() &&
            recentPurchase?.accountIdentifiers?.obfuscatedAccountId != uuid
        ) {
            return true
        }

        // 最新のPurchaseがAutoRenewingではないとき
        if (recentPurchase?.isAutoRenewing == false) {
            // 現在のアカウントと一致しているか
            if (recentPurchase.accountIdentifiers?.obfuscatedAccountId == uuid) {
                return true
            }
        }

        return false
    }

    /**
     * Requires an unacknowledged newest purchase with a token, while the server has no current
     * subscription or still reports it InReview.
     */
    fun shouldRegisterPurchaseToken(): Boolean {
        return recentPurchase?.purchaseToken != null &&
            !recentPurchase.isAcknowledged &&
            (currentSubscription == null || status == SubscriptionStatus.InReview)
    }
}
