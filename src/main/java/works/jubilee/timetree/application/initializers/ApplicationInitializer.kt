/*
 * Starts app-wide setup from a process lifecycle owner. initialize attaches the lifecycle
 * observer, registers a one-shot activity callback, signals app launch and then clears the work
 * scheduler's file cache. The one-shot callback runs when the first activity is being created. It
 * reports the first screen, may ask for the full calendar permission group, runs the upgrade
 * handler and finally marks the AppComponents stage done in InitStatusHolder. The three
 * collaborators are held through lazy delegates over their providers rather than injected
 * directly.
 */
package works.jubilee.timetree.application.initializers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.ActivityLifecycleListener
import works.jubilee.timetree.application.UpgradeHandler
import works.jubilee.timetree.application.lifecycle.AppLifecycleObserver
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.worker.WorkScheduler
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ApplicationInitializer @Inject constructor(
    applicationLifecycleCallbacksProvider: Provider<AppLifecycleObserver>,
    applicationUpgraderProvider: Provider<UpgradeHandler>,
    queueableJobsProvider: Provider<WorkScheduler>,
) {
    private val applicationLifecycleCallbacks by lazy(applicationLifecycleCallbacksProvider)
    private val applicationUpgrader by lazy(applicationUpgraderProvider)

    private val queueableJobs by lazy(queueableJobsProvider)

    // Handles the first activity once, then unregisters itself.
    inner class FirstScreenCallbacks(private val application: Application) : ActivityLifecycleListener {
        // Both the pre-created and created hooks route here, and whichever reaches the listener
        // first does the work.
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) =
            handleFirstActivity(activity)

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            handleFirstActivity(activity)

        private fun handleFirstActivity(activity: Activity) {
            // Unregistering before anything else means later lifecycle events no longer reach this
            // listener, including the created call that follows pre-created for the same activity,
            // so the work runs for one activity only.
            application.unregisterActivityLifecycleCallbacks(this)
            applicationLifecycleCallbacks.onAppFirstScreenLaunch(activity)

            // Asks for the full calendar group only when reading is already allowed but the whole
            // group is not; other activity types, and users without read access, are skipped.
            if (activity is FragmentActivity &&
                PermissionGroup.ReadCalendarGroup.isGranted(activity) &&
                !PermissionGroup.CalendarGroup.isGranted(activity)
            ) {
                PermissionGroup.CalendarGroup.request(activity).safeSubscribeWith(activity)
            }

            applicationUpgrader.doUpgrade()
            // Marked last, after the upgrade, so this stage reports done only once the
            // first-screen work has run.
            InitStatusHolder.InitStage.AppComponents.initialized()
        }
    }

    private fun registerLifecycleAndCallbacks(context: Context, lifecycleOwner: LifecycleOwner) {
        val application = context.applicationContext as Application
        // The observer goes on the process lifecycle owner passed in, so it follows the whole
        // process rather than one activity.
        lifecycleOwner.lifecycle.addObserver(applicationLifecycleCallbacks)
        application.registerActivityLifecycleCallbacks(FirstScreenCallbacks(application))
        applicationLifecycleCallbacks.onAppLaunch()
    }

    private fun clearQueueableFileCache(queueableJobs: WorkScheduler) {
        queueableJobs.clearFileCache()
    }

    /**
     * Meant to run once per process, because a second call would add another observer and another
     * first-screen callback.
     */
    fun initialize(context: Context, processLifecycleOwner: LifecycleOwner) {
        registerLifecycleAndCallbacks(context, processLifecycleOwner)
        clearQueueableFileCache(queueableJobs)
    }
}
