/*
 * Holds one past purchase as its token, time and product ids.
 */
package works.jubilee.timetree.billing.domain

data class TimeTreePurchaseHistoryRecord(
    val purchaseToken: String,
    val purchaseTime: Long,
    val products: List<String>
)
