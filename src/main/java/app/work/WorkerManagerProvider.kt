/*
 * Hilt module that supplies one app-wide WorkManager instance to the singleton component.
 */
package app.work

import android.app.Application
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WorkerManagerProvider {
    @Singleton
    @Provides
    fun providesWorkerManager(app: Application): WorkManager {
        return WorkManager.getInstance(app.applicationContext)
    }
}
