/*
 * Fans app-level events out to every injected AppLifecycleObserver. First-screen launch,
 * foreground and background events are forwarded to each observer, and at app launch each observer
 * is registered with the Application for activity callbacks. onStart and onStop fire only once
 * this object is added to a lifecycle.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class AppLifecycleDispatcher
@Inject constructor(
    private val application: Application,
    private val applicationLifecycleObservers: Provider<Set<@JvmSuppressWildcards AppLifecycleObserver>>
) : DefaultLifecycleObserver {
    fun onAppFirstScreenLaunch(activity: Activity) {
        // The provider is queried on every event rather than cached.
        val observers = applicationLifecycleObservers.get()
        for (observer in observers) {
            observer.onAppFirstScreenLaunch(activity)
        }
    }

    // This should run only once, because a second call registers each observer again and it would
    // then receive every activity callback twice.
    fun onAppLaunch() {
        val observers = applicationLifecycleObservers.get()
        for (observer in observers) {
            application.registerActivityLifecycleCallbacks(observer)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val observers = applicationLifecycleObservers.get()
        for (observer in observers) {
            observer.onAppToForeground()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        val observers = applicationLifecycleObservers.get()
        for (observer in observers) {
            observer.onAppToBackground()
        }
    }
}
