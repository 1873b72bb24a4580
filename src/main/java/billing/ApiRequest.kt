package billing

import android.content.Context
import java.util.Locale
import works.jubilee.timetree.billing.PriceHelper
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails

/**
 * Price label of a widget in the store list: the monthly price of the first plan that has one.
 */
object ApiRequest {
    fun getPrice(productDetailsList: List<TimeTreeProductDetails>, context: Context, locale: Locale): String? =
        productDetailsList.firstNotNullOfOrNull { PriceHelper.formattedPrice(it, locale) }
}
