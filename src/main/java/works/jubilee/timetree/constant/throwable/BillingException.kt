/*
 * An exception that carries an integer billing response code; its message pairs a readable name
 * for that code with the number itself.
 */
package works.jubilee.timetree.constant.throwable

class BillingException(val responseCode: Int) : Exception(describeResponseCode(responseCode)) {
    companion object {

        private fun describeResponseCode(responseCode: Int): String {
            val title = when (responseCode) {
                0 -> "OK"
                1 -> "USER_CANCELED"
                2 -> "SERVICE_UNAVAILABLE"
                3 -> "BILLING_UNAVAILABLE"
                4 -> "ITEM_UNAVAILABLE"
                5 -> "DEVELOPER_ERROR"
                6 -> "ERROR"
                7 -> "ITEM_ALREADY_OWNED"
                8 -> "ITEM_NOT_OWNED"
                -1 -> "SERVICE_DISCONNECTED"
                -2 -> "FEATURE_NOT_SUPPORTED"
                else -> "unknown"
            }

            // For example, code 7 yields "ITEM_ALREADY_OWNED:7", and an unmapped code such as 12
            // yields "unknown:12".
            return "$title:$responseCode"
        }
    }
}
