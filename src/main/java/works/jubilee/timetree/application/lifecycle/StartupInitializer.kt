package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import works.jubilee.timetree.application.AppPropertyLoader
import works.jubilee.timetree.application.initializers.InitStatusHolder
import works.jubilee.timetree.core.core.lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Manages the app's startup initialization process.
 * This handles application-level initialization tasks that need to happen
 * after the first screen is launched.
 */
@Singleton
class StartupInitializer @Inject constructor(
    propertiesLoaderProvider: Provider<AppPropertyLoader>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val applicationScope: CoroutineScope
) : AppLifecycleListener {
    /**
     * Both dependencies are read through `.value` only inside the launched coroutine, so they are
     * not resolved while this singleton is constructed.
     */
    private val propertiesLoaderLazy: Lazy<AppPropertyLoader> = 
        lazy(propertiesLoaderProvider)
    
    private val firebaseCrashlyticsLazy: Lazy<FirebaseCrashlytics> = 
        lazy(firebaseCrashlyticsProvider)
    private val firebaseCrashlytics: FirebaseCrashlytics get() = firebaseCrashlyticsLazy.value
    private val propertiesLoader: AppPropertyLoader get() = propertiesLoaderLazy.value

    /**
     * Called when the first screen is launched.
     * Loads the app properties, records any failure and marks the user properties as initialized.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        // Runs in the application scope so loading outlives the first activity and does not block
        // its launch callback.
        applicationScope.launch {
            try {
                // Load user properties needed for app functionality
                propertiesLoader.loadProperties()
            } catch (e: CancellationException) {
                // Re-throw cancellation exceptions to properly handle coroutine cancellation
                throw e
            } catch (e: Exception) {
                // Failures are only recorded, never rethrown, so the stage below is still marked.
                firebaseCrashlytics.recordException(e)
            }
            
            // Reached after success or recorded failure, but not after cancellation.
            InitStatusHolder.InitStage.UserProperties.initialized()
        }
    }
}
