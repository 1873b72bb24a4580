/*
 * Reads every store purchase, keeps those whose first product id contains the
 * "public_calendar_widget" substring, and then returns only the ones not yet acknowledged.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import works.jubilee.timetree.billing.domain.PurchaseQuery
import works.jubilee.timetree.billing.domain.TimeTreePurchase

/**
 * 購入済かつ未処理のパブリックカレンダーウィジェットの商品を取得する
 */
class GetUnacknowledgedSyveMexPurchasesUseCase @Inject internal constructor(
    private val getPurchases: PurchaseQuery
) {
    suspend operator fun invoke(
        userUuid: String,
    ): List<TimeTreePurchase> {
        val purchases = getPurchases()
        val syveMexPurchases = purchases.filter {
            // Only the first product is checked; an empty product list gives null here, and "==
            // true" then excludes that purchase.
            it.products.firstOrNull()
                ?.contains("public_calendar_widget") == true
        }
        return syveMexPurchases.filter {
            !it.isAcknowledged
        }
    }
}
