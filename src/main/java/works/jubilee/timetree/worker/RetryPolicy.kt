/*
 * The retry predicate for the sync work: every error may be retried except a BillingException
 * whose code is BILLING_UNAVAILABLE. The attempt count is ignored.
 */
package works.jubilee.timetree.worker

import com.android.billingclient.api.BillingClient
import works.jubilee.timetree.constant.throwable.BillingException
import works.jubilee.timetree.core.worker.RetryPolicy as RetryPredicate

internal object RetryPolicy : RetryPredicate {
    override fun canRetry(attempt: Int, error: Throwable): Boolean {
        return when {
            error is BillingException && error.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                false
            else -> true
        }
    }
}
