/*
 * Converts billing-library purchase history records into the app's own record type by copying
 * token, time and products. Lists are converted one element at a time, and an empty-list helper is
 * provided.
 */
package works.jubilee.timetree.billing.domain

import com.android.billingclient.api.PurchaseHistoryRecord

internal fun emptyHistory(): List<TimeTreePurchaseHistoryRecord> {
  return emptyList()
}

fun PurchaseHistoryRecord.toTimeTreePurchaseHistoryRecord(): TimeTreePurchaseHistoryRecord {
  return TimeTreePurchaseHistoryRecord(
    purchaseToken = purchaseToken,
    purchaseTime = purchaseTime,
    products = products,
  )
}

fun List<PurchaseHistoryRecord>.toTimeTreePurchaseHistoryRecords(): List<TimeTreePurchaseHistoryRecord> {
  // Keeps the order and size of the input list, so an empty input gives an empty output.
  return this.map {
    it.toTimeTreePurchaseHistoryRecord()
  }
}
