/*
 * Provides a single WorkManager instance, built from the application context and marked singleton
 * for injection.
 */
package app.di.work

import android.app.Application
import androidx.work.WorkManager
import javax.inject.Singleton

object WorkerManagerModule {

    @Singleton
    fun providesWorkerManager(app: Application): WorkManager = WorkManager.getInstance(app.applicationContext)
}
