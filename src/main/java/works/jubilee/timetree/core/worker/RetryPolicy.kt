/*
 * Decides from the attempt count and the failure whether work may retry.
 */
package works.jubilee.timetree.core.worker

fun interface RetryPolicy {
    fun canRetry(count: Int, error: Throwable): Boolean
}
