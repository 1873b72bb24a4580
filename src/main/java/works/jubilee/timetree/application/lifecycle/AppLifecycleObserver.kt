/*
 * Relays process-wide start and stop events to every injected AppLifecycleListener, and registers
 * each listener for activity callbacks in onAppLaunch. onStop sets a background flag and reports
 * onAppToBackground only while the screen is interactive. The next onStart clears that flag and
 * reports onAppToForeground once. The listener set is fetched from the provider on each event.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.app.Application
import android.os.PowerManager
import androidx.core.content.getSystemService
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class AppLifecycleObserver @Inject constructor(
  private val application: Application,
  private val applicationLifecycleObservers: Provider<Set<@JvmSuppressWildcards AppLifecycleListener>>
) : DefaultLifecycleObserver {
  /**
   * Stays false after a stop with the screen off, so the following onStart reports no foreground
   * event.
   */
  private var appInBackground: Boolean = false
  private val powerManager: PowerManager by lazy { resolvePowerManager() }

  /**
   * requireNotNull throws IllegalArgumentException if the service is absent; lazily resolved on
   * the first onStop.
   */
  private fun resolvePowerManager(): PowerManager = requireNotNull(application.getSystemService<PowerManager>())
  private fun isDeviceInteractive(): Boolean = powerManager.isInteractive

  fun onAppFirstScreenLaunch(activity: Activity) {
    applicationLifecycleObservers.get().forEach {
      it.onAppFirstScreenLaunch(activity)
    }
  }

  /**
   * Lifecycle event for initial app launch.
   *
   * Registers every listener as activity lifecycle callbacks.
   */
  fun onAppLaunch() {
    applicationLifecycleObservers.get().forEach {
      application.registerActivityLifecycleCallbacks(it)
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    // Without this guard, a repeated onStart with no stop in between would report foreground
    // again.
    if (appInBackground) {
      appInBackground = false
      applicationLifecycleObservers.get().forEach {
        it.onAppToForeground(owner)
      }
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    // Only check if device is in interactive state
    if (isDeviceInteractive()) {
      appInBackground = true
      applicationLifecycleObservers.get().forEach {
        it.onAppToBackground(owner)
      }
    }
  }
}
