package works.jubilee.timetree.billing

import com.android.billingclient.api.ProductDetails
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.temporal.ChronoUnit

/**
 * Reads a subscription's prices from Google Play's ProductDetails (as SubscriptionProduct shows
 * them): the regular price is the last pricing phase of the first offer, the phases before it are
 * introductory ones such as a free trial.
 */
object ProductDetailsUtil {
    private fun pricingPhases(productDetails: ProductDetails): List<ProductDetails.PricingPhase> =
        productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()

    /** The regular (recurring) pricing phase, or null when the product has none. */
    fun getPricingPhaseList(productDetails: ProductDetails): ProductDetails.PricingPhase? =
        pricingPhases(productDetails).lastOrNull()

    fun getPrice(productDetails: ProductDetails): String? = getPricingPhaseList(productDetails)?.formattedPrice

    fun getPriceAmountMicros(productDetails: ProductDetails): Long? = getPricingPhaseList(productDetails)?.priceAmountMicros

    /** Days of the free phase of the offer, 0 when it has none. */
    fun getFreeTrialDays(productDetails: ProductDetails): Int {
        val freePhase = pricingPhases(productDetails).firstOrNull { it.priceAmountMicros == 0L } ?: return 0
        val today = LocalDate.now()
        return ChronoUnit.DAYS.between(today, today.plus(Period.parse(freePhase.billingPeriod))).toInt()
    }
}

/**
 * The regular price, in micros, of the first offer of a product as the app keeps it (the last
 * pricing phase, after any introductory ones); null when it has no offer.
 */
fun TimeTreeProductDetails.getPriceAmountMicros(): Long? =
    subscriptionOfferDetails.firstOrNull()?.pricingPhases?.lastOrNull()?.priceAmountMicros
