/*
 * Builds an unbuilt StrictMode thread-policy builder that detects network, disk, slow-call,
 * resource-mismatch and unbuffered-I/O violations. It reports each violation to Timber on the
 * executor from DebugLogInitializer and kills the process on network access.
 */
package works.jubilee.timetree.application.initializers

import android.os.StrictMode
import android.os.strictmode.Violation
import timber.log.Timber

internal object ThreadPolicyFactory : (() -> StrictMode.ThreadPolicy.Builder) {

    override fun invoke(): StrictMode.ThreadPolicy.Builder =
        StrictMode.ThreadPolicy.Builder()
            .detectNetwork()
            .detectDiskReads()
            .detectDiskWrites()
            .detectCustomSlowCalls()
            .detectResourceMismatches()
            .detectUnbufferedIo()
            .penaltyListener(DebugLogInitializer.executor, ::onThreadViolation)
            .penaltyDeathOnNetwork()

    /**
     * Runs on the listener executor rather than on the thread that violated the policy.
     */
    private fun onThreadViolation(violation: Violation) {
        Timber.tag("StrictMode").w(violation)
    }
}
