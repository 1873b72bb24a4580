package works.jubilee.timetree.billing

import com.android.billingclient.api.ProductDetails
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.temporal.ChronoUnit
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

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

/**
 * Reads the prices of a product as the app keeps it (TimeTreeProductDetails), the same way
 * ProductDetailsUtil reads Google Play's: the regular price is the last pricing phase of the first
 * offer, a phase priced 0 is the free trial.
 */
object PriceHelper {
    fun getPricingPhaseList(productDetails: TimeTreeProductDetails): TimeTreeProductDetails.SubscriptionOfferDetails.PricingPhase? =
        productDetails.subscriptionOfferDetails.firstOrNull()?.pricingPhases?.lastOrNull()

    fun getPrice(productDetails: TimeTreeProductDetails): String? = getPricingPhaseList(productDetails)?.formattedPrice

    /** The regular price over the given number of months, in the locale's format and the offer's currency. */
    fun formattedPrice(productDetails: TimeTreeProductDetails, locale: Locale, months: Int = 1): String? =
        getPricingPhaseList(productDetails)?.let { phase ->
            NumberFormat.getCurrencyInstance(locale)
                .apply { currency = Currency.getInstance(phase.priceCurrencyCode) }
                .format(phase.priceAmountMicros / 1_000_000.0 / months)
        }

    /** Days of the free phase of the first offer; null when the offer has none. */
    fun getFreeTrialDays(productDetails: TimeTreeProductDetails): Int? =
        productDetails.subscriptionOfferDetails.firstOrNull()?.pricingPhases
            ?.firstOrNull { it.priceAmountMicros == 0L }
            ?.let { phase ->
                val today = LocalDate.now()
                ChronoUnit.DAYS.between(today, today.plus(Period.parse(phase.billingPeriod))).toInt()
            }

    /**
     * Whether the plan's price is billed for more than a month, so the per-month price shown is
     * worked out from it and the price gets the notice below the plans.
     */
    fun hasPriceDescriptionAppendix(productDetails: TimeTreeProductDetails): Boolean =
        getPricingPhaseList(productDetails)?.let { it.billingPeriod != "P1M" } ?: false
}

/** The regular price of the first offer in the locale's format; null when the product has no offer. */
fun TimeTreeProductDetails.formattedPrice(locale: Locale): String? = PriceHelper.formattedPrice(this, locale)

/** Days of the free phase of the first offer; null when the offer has none. */
val TimeTreeProductDetails.freeTrialDays: Int?
    get() = PriceHelper.getFreeTrialDays(this)
