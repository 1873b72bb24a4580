/*
 * Forwards activity creation to one callback, once per activity; every other lifecycle event is
 * ignored.
 */
package works.jubilee.timetree.core.theming.material

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

/**
 * [Application.ActivityLifecycleCallbacks] that invokes [callback] before each activity is created,
 * or on its creation below API 29.
 */
class ActivityCallbacksAdapter(
  private val callback: (Activity) -> Unit,
) : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    // From API 29 onActivityPreCreated has already run the callback before onCreate, so this check
    // stops a second call there and makes this the only call below API 29.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      callback(activity)
    }
  }

  override fun onActivityDestroyed(activity: Activity) = Unit

  override fun onActivityPaused(activity: Activity) = Unit

  override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    callback(activity)
  }

  override fun onActivityResumed(activity: Activity) = Unit

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

  override fun onActivityStarted(activity: Activity) = Unit

  override fun onActivityStopped(activity: Activity) = Unit
}
