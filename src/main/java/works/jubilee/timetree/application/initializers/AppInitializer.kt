/*
 * Runs app-wide setup once the process starts. initialize attaches the lifecycle dispatcher to the
 * process lifecycle, installs a one-shot activity listener, signals app launch and then clears the
 * file cache. The dispatcher, upgrader and work scheduler come from injected providers wrapped
 * with lazy, so they are read through getters rather than built in the constructor.
 * FirstScreenCallbacks handles the first created activity: it notifies the dispatcher, may request
 * calendar permission, runs the upgrade, records screen metrics and marks app components as
 * initialized.
 */
package works.jubilee.timetree.application.initializers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.application.AppUpgrader
import works.jubilee.timetree.application.lifecycle.AppLifecycleDispatcher
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.worker.WorkScheduler
import app.lifecycle2.ActivityLifecycleListener

@Singleton
class AppInitializer @Inject constructor(
        applicationLifecycleCallbacksProvider: Provider<AppLifecycleDispatcher>,
        applicationUpgraderProvider: Provider<AppUpgrader>,
        queueableJobsProvider: Provider<WorkScheduler>
) {
    private val applicationLifecycleCallbacksLazy = lazy(applicationLifecycleCallbacksProvider)
    private val applicationUpgraderLazy = lazy(applicationUpgraderProvider)
    private val queueableJobsLazy = lazy(queueableJobsProvider)

    val applicationLifecycleCallbacks get() = applicationLifecycleCallbacksLazy.value
    val applicationUpgrader get() = applicationUpgraderLazy.value
    private val queueableJobs get() = queueableJobsLazy.value

    private fun registerLifecycleCallbacks(context: Context, lifecycleOwner: LifecycleOwner) {
        val application = context.applicationContext as Application
        // The observer and the first-screen listener are both in place before onAppLaunch is
        // signalled.
        lifecycleOwner.lifecycle.addObserver(applicationLifecycleCallbacks)
        application.registerActivityLifecycleCallbacks(FirstScreenCallbacks(application, this))
        applicationLifecycleCallbacks.onAppLaunch()
    }

    private fun clearCache(queueableJobs: WorkScheduler) {
        queueableJobs.clearFileCache()
    }

    fun initialize(context: Context, processLifecycleOwner: LifecycleOwner) {
        registerLifecycleCallbacks(context, processLifecycleOwner)
        clearCache(queueableJobs)
    }

    class FirstScreenCallbacks(private val application: Application,
                               private val appInitializer: AppInitializer) : ActivityLifecycleListener {

        // Runs once for the first activity, then unregisters itself.
        private fun handleFirstScreen(activity: Activity) {
            // Unregistering comes before every other step. When both the pre-created and created
            // hooks fire for the first activity, only the first hook does the work.
            application.unregisterActivityLifecycleCallbacks(this)
            appInitializer.applicationLifecycleCallbacks.onAppFirstScreenLaunch(activity)
            // Calendar access is requested only for a FragmentActivity, and only when the read
            // group is granted but the full calendar group is not.
            if (activity is FragmentActivity &&
                    PermissionGroup.ReadCalendarPermissionGroup.isGranted(activity) &&
                    !PermissionGroup.CalendarPermissionGroup.isGranted(activity)) {
                PermissionGroup.CalendarPermissionGroup.request(activity).safeSubscribeWith(activity)
            }
            appInitializer.applicationUpgrader.doUpgrade()

            ScreenUtils.initNotchAndStatusBarHeight(activity)
            // This is set last, after the upgrade and the screen measurement have run.
            InitializationTracker.setInitialized(InitializationTracker.InitializerModule.AppComponents)
        }

        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            handleFirstScreen(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            handleFirstScreen(activity)
        }
    }
}
