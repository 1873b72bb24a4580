/*
 * Builds an unbuilt StrictMode VM-policy builder for leaks, URI exposure, cleartext traffic and
 * non-SDK API use, adding checks only from the API level that supports them. It sends violations
 * to Timber on the executor from DebugLogInitializer and kills the process on file URI exposure.
 */
package works.jubilee.timetree.application.initializers

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.NonSdkApiUsedViolation
import android.os.strictmode.Violation
import timber.log.Timber

internal object VmPolicyFactory : (() -> StrictMode.VmPolicy.Builder) {

    override fun invoke(): StrictMode.VmPolicy.Builder {
        val policy = StrictMode.VmPolicy.Builder()
            .detectActivityLeaks()
            .detectLeakedRegistrationObjects()
            .detectLeakedSqlLiteObjects()
            .detectLeakedClosableObjects()
            .detectContentUriWithoutPermission()
            .detectFileUriExposure()
            .detectCleartextNetwork()
            .detectNonSdkApiUsage()

        // The direct-boot and locked credential-storage checks require API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            policy
                .detectImplicitDirectBoot()
                .detectCredentialProtectedWhileLocked()
        }
        // Unsafe intent launch detection requires API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            policy.detectUnsafeIntentLaunch()
        }
        return policy
            .penaltyListener(DebugLogInitializer.executor, ::onVmViolation)
            .penaltyDeathOnFileUriExposure()
    }

    private fun onVmViolation(violation: Violation) {
        // Non-SDK API use is logged at debug level and every other violation at warning level.
        if (violation is NonSdkApiUsedViolation) {
            Timber.tag("StrictMode").d(violation)
            return
        }
        Timber.tag("StrictMode").w(violation)
    }
}
