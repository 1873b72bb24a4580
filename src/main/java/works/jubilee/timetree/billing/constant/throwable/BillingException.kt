/*
 * Wraps a billing response code in an exception whose message pairs the code's name with its
 * number.
 */
package works.jubilee.timetree.billing.constant.throwable

class BillingException(val responseCode: Int) :
    Exception(describeResponseCode(responseCode)) {
    companion object {
        /**
         * Lives in the companion because it runs in the superclass constructor call, before any
         * instance exists; for example 7 yields "ITEM_ALREADY_OWNED:7" and 42 yields "unknown:42".
         */
        private fun describeResponseCode(responseCode: Int): String {
            val code = when (responseCode) {
                -2 -> "FEATURE_NOT_SUPPORTED"
                -1 -> "SERVICE_DISCONNECTED"
                0 -> "OK"
                1 -> "USER_CANCELED"
                2 -> "SERVICE_UNAVAILABLE"
                3 -> "BILLING_UNAVAILABLE"
                4 -> "ITEM_UNAVAILABLE"
                5 -> "DEVELOPER_ERROR"
                6 -> "ERROR"
                7 -> "ITEM_ALREADY_OWNED"
                8 -> "ITEM_NOT_OWNED"
                else -> "unknown"
            }
            return "$code:$responseCode"
        }
    }
}
