/*
 * In debug builds only, this plants a Timber tree and turns on StrictMode thread and VM policies.
 * Violations from both policies are logged through Timber on one shared background thread. The
 * executor and both policy builders live in the companion as lazy values, so each is created at
 * most once per process. The thread policy must be built before the VM policy takes the same
 * executor. In other builds, create() does nothing beyond field injection.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import android.os.Build
import android.os.StrictMode
import android.os.StrictMode.ThreadPolicy
import android.os.StrictMode.VmPolicy
import android.os.strictmode.NonSdkApiUsedViolation
import android.os.strictmode.Violation
import androidx.startup.Initializer
import app.config3.BuildConfigValues
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.util.TagPrefixedTree

/**
 * デバッグログとStrictModeの設定を担う Initializer。
 * デバッグビルドでのみ、Timberロガーとスレッド・VM ポリシーを設定する。
 */
class DebugLogInitializer : Initializer<Boolean> {
    companion object {
        /**
         * Both penalty listeners share this single-thread executor, so violation logging runs one
         * callback at a time and away from the thread that caused the violation.
         */
        private fun getExecutor(): ExecutorService = executorLazy.value

        private fun logThreadViolation(violation: Violation) {
            Timber.tag("StrictMode").w(violation)
        }

        private fun getStrictModeVmPolicyBuilder(): VmPolicy.Builder {
            return strictModeVmPolicyLazy.value
        }

        /**
         * Unlike the other helpers this one is public. It returns the cached builder itself, so
         * any change a caller makes to it also shows up in every later build().
         */
        fun getStrictModeThreadPolicy(): ThreadPolicy.Builder {
            return strictModeThreadPolicyLazy.value
        }

        private fun logVmViolation(violation: Violation) {
            // Non-SDK API use is logged at debug level, and every other VM violation is logged as
            // a warning.
            when (violation) {
                is NonSdkApiUsedViolation -> {
                    Timber.tag("StrictMode").d(violation)
                }
                else -> {
                    Timber.tag("StrictMode").w(violation)
                }
            }
        }
        /**
         * Kotlin's default lazy is synchronized, so only one executor is created even if several
         * threads reach it. These lazy values are read only when create() runs, so their
         * declaration order inside the companion does not matter.
         */
        private val executorLazy = lazy { createExecutor() }

        private fun createExecutor(): ExecutorService {
            return Executors.newSingleThreadExecutor()
        }
        private val strictModeThreadPolicyLazy = lazy { createThreadPolicyBuilder() }
        private val strictModeVmPolicyLazy = lazy { createVmPolicyBuilder() }

        private fun createThreadPolicyBuilder(): ThreadPolicy.Builder {
            // With penaltyDeathOnNetwork, network access on a thread under this policy ends the
            // process. The other detected cases are only passed to the listener and logged.
            return ThreadPolicy.Builder()
                .detectNetwork()
                .detectDiskReads()
                .detectDiskWrites()
                .detectCustomSlowCalls()
                .detectResourceMismatches()
                .detectUnbufferedIo()
                .penaltyDeathOnNetwork()
                .penaltyListener(getExecutor()) { violation -> logThreadViolation(violation) }
        }
        private fun createVmPolicyBuilder(): VmPolicy.Builder {
            val builder = VmPolicy.Builder()
                .detectActivityLeaks()
                .detectLeakedRegistrationObjects()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .detectContentUriWithoutPermission()
                .detectFileUriExposure()
                .detectCleartextNetwork()
                .detectNonSdkApiUsage()
                .detectImplicitDirectBoot()
                .detectCredentialProtectedWhileLocked()
                .apply {
                    // detectUnsafeIntentLaunch exists only from Android 12 (API S), so on older
                    // devices the builder leaves it out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        detectUnsafeIntentLaunch()
                    }
                }
                .penaltyDeathOnFileUriExposure()
                .penaltyListener(getExecutor()) { violation -> logVmViolation(violation) }
            return builder
        }
    }

    /**
     * This dependency is injected directly rather than through a Provider, so BuildConfigValues is
     * created at injection time.
     */
    @Inject lateinit var buildConfigFields: BuildConfigValues

    /**
     * This initializer has no dependencies, so App Startup can run it before Firebase or any other
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): Boolean {
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(applicationContext, DebugLogInjector::class.java).inject(this)

        /**
         * Timberの初期化
         */
        if (buildConfigFields.isDebug) {
            Timber.plant(TagPrefixedTree(3, "OVEN"))
            // setThreadPolicy applies only to the thread that runs create(), while the VM policy
            // applies to the whole process.
            StrictMode.setThreadPolicy(getStrictModeThreadPolicy().build())
            StrictMode.setVmPolicy(getStrictModeVmPolicyBuilder().build())
        }

        return true
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DebugLogInjector {
        fun inject(initializer: DebugLogInitializer)
    }
}
