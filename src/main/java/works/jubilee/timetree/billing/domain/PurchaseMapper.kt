/*
 * Converts billing-library purchases into the app's own purchase type field by field. Lists are
 * converted one element at a time, and an empty-list helper is provided.
 */
package works.jubilee.timetree.billing.domain

import com.android.billingclient.api.Purchase

internal fun emptyPurchases(): List<TimeTreePurchase> {
  return emptyList()
}

fun Purchase.toTimeTreePurchase(): TimeTreePurchase {
  // The account id is null whenever the purchase has no account identifiers; every other field is
  // copied as read.
  return TimeTreePurchase(
    purchaseToken = purchaseToken,
    purchaseTime = purchaseTime,
    isAcknowledged = isAcknowledged,
    products = products,
    orderId = orderId,
    skus = skus,
    isAutoRenewing = isAutoRenewing,
    obfuscatedAccountId = accountIdentifiers?.obfuscatedAccountId,
  )
}

fun List<Purchase>.toTimeTreePurchases(): List<TimeTreePurchase> {
  return this.map {
    it.toTimeTreePurchase()
  }
}
