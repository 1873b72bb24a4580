/*
 * Once the first screen launches, loads user properties in the application scope, reports any
 * failure to Crashlytics and then marks the UserProperties step as initialized.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.application.PropertyLoader
import works.jubilee.timetree.application.initializers.InitializationTracker
import works.jubilee.timetree.core.core.lazy
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class UserPropertiesLifecycle @Inject constructor(
    propertiesLoaderProvider: Provider<PropertyLoader>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val applicationScope: CoroutineScope
) : AppLifecycleObserver {

    private val propertiesLoader: PropertyLoader by lazy(propertiesLoaderProvider)
    private val firebaseCrashlytics: FirebaseCrashlytics by lazy(firebaseCrashlyticsProvider)

    override fun onAppFirstScreenLaunch(activity: Activity) {
        applicationScope.launch {
            try {
                propertiesLoader.loadProperties()
            } catch (e: Exception) {
                // Cancellation is rethrown, so a cancelled job stops instead of being recorded as
                // a crash. On the JVM, coroutine cancellation uses this same exception type.
                if (e is CancellationException) throw e
                firebaseCrashlytics.recordException(e)
            }
            // This is reached after a success or a recorded failure, so the step is marked
            // initialized either way, and only a cancellation skips it.
            InitializationTracker.setInitialized(InitializationTracker.InitializerModule.UserProperties)
        }
    }
}
