/*
 * Turns the Application activity-lifecycle interface into a single lambda that runs just before
 * each activity's onCreate. Every other lifecycle event is ignored.
 */
package app.theme2

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle

class ActivityPreCreateCallbacks(private val callback: (Activity) -> Unit) : ActivityLifecycleCallbacks {
    /**
     * This runs before the activity's own onCreate. Any theme change the callback makes is
     * therefore in place before content views are inflated.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) = callback(activity)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
