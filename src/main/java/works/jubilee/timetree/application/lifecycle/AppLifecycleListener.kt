package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.ActivityLifecycleListener

/**
 * ActivityLifecycleCallbacks with extra lifecycle event [onAppToForeground]
 *
 * This interface should only be used in registration with
 * [Application.registerActivityLifecycleCallbacks]
 */
interface AppLifecycleListener : ActivityLifecycleListener {
  /**
   * Lifecycle event for subsequent app launch, after onLaunch.
   *
   * This method fires when app returns from background
   */
  fun onAppToForeground(lifecycleOwner: LifecycleOwner) {}

  /**
   * Lifecycle event for app going to background event or pause event
   * when all activities from this app are not visible.
   */
  fun onAppToBackground(lifecycleOwner: LifecycleOwner) {}

  /**
   * Default no-op; AppLifecycleObserver.onAppFirstScreenLaunch forwards it to every listener,
   * unlike the activity callbacks, which need onAppLaunch to register the listener first.
   */
  fun onAppFirstScreenLaunch(activity: Activity) {}
}
