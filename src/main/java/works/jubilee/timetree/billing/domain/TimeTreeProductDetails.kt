/*
 * Holds Play Billing subscription product data as plain values: each product lists its offers, and
 * each offer lists its pricing phases, while the raw ProductDetails reference may be null.
 */
package works.jubilee.timetree.billing.domain

import com.android.billingclient.api.ProductDetails

data class TimeTreeProductDetails(
    val productDetails: ProductDetails?,
    val productId: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>
) {
    data class SubscriptionOfferDetails(
        val offerId: String?,
        val offerToken: String,
        val basePlanId: String,
        val pricingPhases: List<PricingPhase>
    ) {
        /**
         * priceAmountMicros is in millionths of the currency unit, so 1990000 stands for 1.99 in
         * priceCurrencyCode.
         */
        data class PricingPhase(
            val billingPeriod: String,
            val formattedPrice: String,
            val priceAmountMicros: Long,
            val priceCurrencyCode: String,
            val recurrenceMode: Int
        )
    }
}
