/*
 * Builds WorkManager with a custom configuration that creates workers through the Hilt factory and
 * sets log verbosity by build type. initialize must run before any other WorkManager.getInstance
 * call, and only once, because WorkManager.initialize throws if WorkManager is already
 * initialized.
 */
package works.jubilee.timetree.core.worker

import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import app.config3.BuildConfigValues
import androidx.hilt.work.HiltWorkerFactory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkManagerInitializer @Inject constructor(
    private val buildConfigFields: BuildConfigValues,
    private val workerFactory: HiltWorkerFactory
) {
    private fun createConfiguration(): Configuration {
        val debugMode = buildConfigFields.isDebug
        // Debug builds log INFO and above, while other builds log only ERROR.
        val minimumLoggingLevel = if (debugMode) Log.INFO else Log.ERROR
        return Configuration.Builder()
            .setMinimumLoggingLevel(minimumLoggingLevel)
            .setWorkerFactory(workerFactory)
            .build()
    }

    fun initialize(context: Context): WorkManager {
        WorkManager.initialize(context, createConfiguration())
        return WorkManager.getInstance(context)
    }
}
