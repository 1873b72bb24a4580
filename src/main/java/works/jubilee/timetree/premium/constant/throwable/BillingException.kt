/*
 * Wraps a Play Billing response code in an exception whose message names that code, so a failed
 * billing result can be thrown or passed to a coroutine and still be told apart.
 */
package works.jubilee.timetree.premium.constant.throwable

import com.android.billingclient.api.BillingClient

/**
 * responseCode keeps the raw value for callers to compare, and the message is built from it once,
 * at construction.
 */
class BillingException(val responseCode: Int) : Exception(describeResponseCode(responseCode)) {
    companion object {
        private fun describeResponseCode(responseCode: Int): String {
            val description = when (responseCode) {
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                BillingClient.BillingResponseCode.ERROR -> "ERROR"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                else -> "unknown"
            }

            // A code not listed above, such as 99, becomes "unknown:99", so the number survives
            // even when no name matches.
            return "$description:$responseCode"
        }
    }
}
