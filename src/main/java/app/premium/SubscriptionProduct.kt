/*
 * Wraps a Play Billing ProductDetails for a monthly or annual subscription, together with the
 * user's subscription state and the string resources used to display it. The companion get picks
 * the resource set by product id and precomputes the display price from the price in micros. Each
 * instance derives its product id, formatted price, currency symbol and free-trial days from that
 * same ProductDetails. getPriceText then combines the symbol and price into the plan price string.
 */
package app.premium

import android.content.Context
import com.android.billingclient.api.ProductDetails
import works.jubilee.timetree.billing.ProductDetailsUtil
import app.resources4.StringResources
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import java.text.DecimalFormat
import java.util.Currency

class SubscriptionProduct(
    val productDetails: ProductDetails,
    val titleResId: Int,
    val planPriceResId: Int,
    val planPriceSubTextResId: Int,
    val freeTrialNoteResId: Int,
    val isSubscribed: Boolean,
    val expiredAt: Long?,
    val displayExpiredAt: String?,
    val isTrialUsed: Boolean,
    val isCanceled: Boolean,
    val goodValue: Long,
    val price: String
) {
    val productId: String = productDetails.productId
    val formattedPrice = ProductDetailsUtil.getPrice(productDetails) ?: ""
    /**
     * Despite its name, this holds the currency symbol for the pricing phase's currency code, not
     * the code itself. It is the prefix getPriceText puts before price.
     */
    private val currencyCode = Currency
        .getInstance(ProductDetailsUtil.getPricingPhaseList(productDetails)?.priceCurrencyCode)
        .symbol ?: ""
    val freeTrialDays = ProductDetailsUtil.getFreeTrialDays(productDetails)
    /**
     * The description is shown when the user is subscribed or has not yet used the free trial.
     */
    val isDescriptionVisible = isSubscribed || !isTrialUsed

    /**
     * Formats planPriceResId with a single argument: for example, symbol "$" and price "4.99" give
     * "$4.99" inside the monthly or annual price template.
     */
    fun getPriceText(context: Context): String {
        return context.getString(planPriceResId, currencyCode + price)
    }

    companion object {
        fun get(
            productDetails: ProductDetails,
            isSubscribed: Boolean,
            expiredAt: Long?,
            isTrialUsed: Boolean,
            isCanceled: Boolean,
            goodValue: Long,
            displayExpiredAt: String?
        ): SubscriptionProduct {
            // Any product id other than the monthly and annual plus plan ids throws
            // IllegalArgumentException.
            return when (productDetails.productId) {
                // The monthly plan stores goodValue as 0L, whatever value is passed in.
                SubscriptionPlan.PlusMonthly.productId,
                SubscriptionPlan.DevelopPlusMonthly.productId -> SubscriptionProduct(
                    productDetails = productDetails,
                    titleResId = StringResources.subscription_plan_name_monthly,
                    planPriceResId = StringResources.subscription_plan_selection_monthly_price_format,
                    planPriceSubTextResId = StringResources.premium_plan_price_sub_title_monthly,
                    freeTrialNoteResId = StringResources.premium_plan_free_trial_note_monthly_v2,
                    isSubscribed = isSubscribed,
                    expiredAt = expiredAt,
                    displayExpiredAt = displayExpiredAt,
                    isTrialUsed = isTrialUsed,
                    isCanceled = isCanceled,
                    goodValue = 0L,
                    price = ProductDetailsUtil.getPriceAmountMicros(productDetails)?.let {
                        // Converts micros to currency units. For example, 4_990_000 gives "4.99",
                        // and 5_000_000 gives "5" because # drops trailing zeros. When micros are
                        // missing, the price is empty.
                        DecimalFormat("#,###.##").format(it / 1_000_000.0)
                    } ?: ""
                )
                SubscriptionPlan.PlusAnnual.productId,
                SubscriptionPlan.DevelopPlusAnnual.productId -> SubscriptionProduct(
                    productDetails = productDetails,
                    titleResId = StringResources.subscription_plan_name_annual,
                    planPriceResId = StringResources.subscription_plan_selection_discount_annual_price_format,
                    planPriceSubTextResId = StringResources.premium_plan_price_sub_title_annual,
                    freeTrialNoteResId = StringResources.premium_plan_free_trial_note_annual_v2,
                    isSubscribed = isSubscribed,
                    expiredAt = expiredAt,
                    displayExpiredAt = displayExpiredAt,
                    isTrialUsed = isTrialUsed,
                    isCanceled = isCanceled,
                    goodValue = goodValue,
                    // Monthly equivalent of the annual price
                    price = ProductDetailsUtil.getPriceAmountMicros(productDetails)?.let {
                        // Divides the annual micros by 12 before converting. For example,
                        // 35_990_000 gives about 2.9992, which the pattern rounds to "3".
                        DecimalFormat("#,###.##").format((it / 12) / 1_000_000.0)
                    } ?: ""
                )
                else -> throw IllegalArgumentException("Invalid sku was specified.")
            }
        }
    }
}
