/*
 * Builds WorkManager's configuration from the build settings and the injected worker factory,
 * initializes WorkManager with it, and returns the instance. initialize should run only once per
 * process, since WorkManager.initialize rejects a second call.
 */
package works.jubilee.timetree.core.worker

import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import app.buildconfig.BuildSettings
import javax.inject.Inject
import javax.inject.Singleton
import workerfactory.AppWorkerFactory

@Singleton
internal class OvenWorkerManagerInitializerDelegate @Inject constructor(
    private val buildConfigFields: BuildSettings,
    private val workerFactory: AppWorkerFactory,
) {
    /**
     * Debug builds log INFO and above; other builds log only errors.
     */
    private fun createConfiguration() = Configuration.Builder()
        .setMinimumLoggingLevel(if (buildConfigFields.isDebug) Log.INFO else Log.ERROR)
        .setWorkerFactory(workerFactory)
        .build()

    fun initialize(context: Context): WorkManager {
        WorkManager.initialize(context, createConfiguration())
        return WorkManager.getInstance(context)
    }
}
