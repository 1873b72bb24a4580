/*
 * Describes one purchasable subscription plan for display: the store product details plus the
 * resource ids, prices and subscription status that a plan selection screen needs. The companion
 * invoke is the factory. It switches on the product id, picks the monthly or annual strings and
 * price formatting through PriceHelper, and throws for any other product. productId,
 * formattedPrice and freeTrialDays are fixed once at construction.
 */
package premium.subscription

import android.content.Context
import androidx.annotation.StringRes
import app.resources4.StringResources
import works.jubilee.timetree.billing.PriceHelper
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails as StoreProductDetails
import works.jubilee.timetree.domain.subscription.SubscriptionPlan as SubscriptionProduct
import java.util.Locale

/**
 * monthlyPrice defaults to planTotalPrice, so a plan built without it shows its total as the
 * per-month figure.
 */
class SubscriptionPlan(
    val productDetails: StoreProductDetails,
    @StringRes val titleResId: Int,
    @StringRes val planPriceResId: Int,
    @StringRes val freeTrialNoteResId: Int,
    val isSubscribed: Boolean,
    val expiredAt: Long?,
    val displayExpiredAt: String?,
    val isTrialUsed: Boolean,
    val isCanceled: Boolean,
    val goodValue: Long,
    val planTotalPrice: String,
    val monthlyPrice: String = planTotalPrice,
    val hasPriceDescriptionAppendix: Boolean,
    val type: BillingCycle
) {
    val productId: String = productDetails.productId
    /**
     * This is the total price, not the per-month one; for annual plans the two differ.
     */
    val formattedPrice: String = planTotalPrice
    val freeTrialDays: Int? = PriceHelper.getFreeTrialDays(productDetails)

    /**
     * Fills the plan's price format string with monthlyPrice, so an annual plan shows its
     * per-month share rather than its yearly total.
     */
    fun getPriceText(context: Context): String =
        context.getString(planPriceResId, monthlyPrice)

    companion object {
        // Builds a plan from store details, turning a missing formatted price into an empty string
        // instead of failing. Only the four listed product ids are accepted, and any other id
        // throws IllegalArgumentException, so each new product needs a branch here. The caller's
        // goodValue is discarded for monthly plans. For annual plans, planTotalPrice keeps the
        // full yearly price while the call with 12 fills monthlyPrice.
        operator fun invoke(
            productDetails: StoreProductDetails,
            locale: Locale,
            isSubscribed: Boolean,
            expiredAt: Long?,
            isTrialUsed: Boolean,
            isCanceled: Boolean,
            goodValue: Long,
            displayExpiredAt: String?
        ): SubscriptionPlan =
            when (productDetails.productId) {
                // Monthly plans carry no good value and show the plan price itself as the monthly price.
                SubscriptionProduct.DevelopPlusMonthly.productId, SubscriptionProduct.PlusMonthly.productId -> SubscriptionPlan(
                    productDetails,
                    StringResources.subscription_plan_name_monthly,
                    StringResources.subscription_plan_selection_monthly_price_format,
                    StringResources.premium_plan_free_trial_note_monthly_v2,
                    isSubscribed,
                    expiredAt,
                    displayExpiredAt,
                    isTrialUsed,
                    isCanceled,
                    goodValue = 0L,
                    planTotalPrice = PriceHelper.formattedPrice(productDetails, locale) ?: "",
                    hasPriceDescriptionAppendix = false,
                    type = BillingCycle.MONTHLY
                )
                // Annual plans show the price spread over 12 months as the monthly price.
                SubscriptionProduct.DevelopPlusAnnual.productId, SubscriptionProduct.PlusAnnual.productId -> SubscriptionPlan(
                    productDetails,
                    StringResources.subscription_plan_name_annual,
                    StringResources.subscription_plan_selection_discount_annual_price_format,
                    StringResources.premium_plan_free_trial_note_annual_v2,
                    isSubscribed,
                    expiredAt,
                    displayExpiredAt,
                    isTrialUsed,
                    isCanceled,
                    goodValue,
                    PriceHelper.formattedPrice(productDetails, locale) ?: "",
                    PriceHelper.formattedPrice(productDetails, locale, 12) ?: "",
                    PriceHelper.hasPriceDescriptionAppendix(productDetails),
                    BillingCycle.ANNUAL
                )
                else -> throw IllegalArgumentException("Invalid sku was specified.")
            }
    }

    /**
     * Set only by invoke from the product id: MONTHLY for the two monthly ids and ANNUAL for the
     * two annual ones.
     */
    enum class BillingCycle {
        MONTHLY,
        ANNUAL
    }
}
