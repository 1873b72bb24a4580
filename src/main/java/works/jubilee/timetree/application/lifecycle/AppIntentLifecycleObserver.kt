/*
 * For each created activity that is an AppCompatActivity, passes its launching intent to
 * AppStarter for extra handling, while other activity types are skipped. AppStarter is fetched
 * lazily on first use.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.starter.AppStarter
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class AppIntentLifecycleObserver
@Inject constructor(
    appIntentProvider: Provider<AppStarter>,
) : AppLifecycleObserver {
    private val appIntent by lazy(appIntentProvider)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            // Because lifecycleScope is used, handling is cancelled if the activity is destroyed
            // first.
            activity.lifecycleScope.launch {
                appIntent.handleIntentExtra(activity, activity.intent)
            }
        }
    }
}
