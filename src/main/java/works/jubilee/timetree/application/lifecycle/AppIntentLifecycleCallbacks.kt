/*
 * Hands the intent of each AppCompatActivity to an AppStarter as the activity is created. The
 * starter is reached through a Lazy built from the injected provider and is used only inside a
 * coroutine bound to that activity.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.core.lazy

/**
 * Responsible for handling intent-specific functionality.
 * Passes the intent of each created AppCompatActivity to the app starter.
 */
@Singleton
class AppIntentLifecycleCallbacks @Inject constructor(
    appIntentProvider: Provider<AppStarter>,
) : AppLifecycleListener {
    
    private val appIntentLazy: Lazy<AppStarter> = lazy(appIntentProvider)
    private val appIntentHandler: AppStarter get() = appIntentLazy.value
    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Any activity that is not an AppCompatActivity becomes null here, so nothing is launched
        // for it.
        val fragmentActivity = activity as? AppCompatActivity
        // The job runs in the activity's lifecycleScope, so it is cancelled when that activity is
        // destroyed.
        fragmentActivity?.lifecycleScope?.launch {
            // This cast cannot fail, because this code is reached only when the safe cast above
            // succeeded.
            appIntentHandler.handleIntentExtra(activity, (activity as AppCompatActivity).intent)
        }
    }
}
