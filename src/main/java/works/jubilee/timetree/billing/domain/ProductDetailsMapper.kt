/*
 * Converts Play Billing ProductDetails into TimeTreeProductDetails. The result keeps the source
 * object and copies each subscription offer with its pricing phases.
 */
package works.jubilee.timetree.billing.domain

import com.android.billingclient.api.ProductDetails

internal fun emptyProducts(): List<TimeTreeProductDetails> = emptyList()

internal fun ProductDetails.toTimeTreeProductDetails(): TimeTreeProductDetails {
    // A null offer list becomes an empty list, and offers and phases keep their source order.
    return TimeTreeProductDetails(this, productId, subscriptionOfferDetails?.map { offerDetails ->
        TimeTreeProductDetails.SubscriptionOfferDetails(
            offerDetails.offerId,
            offerDetails.offerToken,
            offerDetails.basePlanId,
            offerDetails.pricingPhases.pricingPhaseList.map { pricingPhase ->
                TimeTreeProductDetails.SubscriptionOfferDetails.PricingPhase(pricingPhase.billingPeriod,
                    pricingPhase.formattedPrice,
                    pricingPhase.priceAmountMicros,
                    pricingPhase.priceCurrencyCode,
                    pricingPhase.recurrenceMode)
            })
    } ?: emptyList())
}
