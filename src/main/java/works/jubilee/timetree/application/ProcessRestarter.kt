/*
 * Restarts the app by launching the splash screen or a forced-logout login screen, then ending the
 * process. It registers itself for activity callbacks on construction and weakly tracks the
 * resumed activity. That lets restartProcess finish whatever is on screen before exiting.
 */
package works.jubilee.timetree.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import app.lifecycle.ActivityLifecycleListener
import app.lifecycle.ApplicationRestarter
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.R
import works.jubilee.timetree.starter.AppStarter as SplashIntents

@Singleton
class ProcessRestarter @Inject constructor(
    private val application: Application,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : ActivityLifecycleListener, ApplicationRestarter {

    /**
     * Null while no activity is resumed. It is weak, so a tracked activity can still be collected.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var isRestart: Boolean = false

    init {
        // Tracking starts only when this singleton is first created. An activity resumed earlier
        // is not seen until it resumes again.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun restartApplication(forceLogout: Boolean) {
        val intent = if (forceLogout) {
            SplashIntents.newIntentForLoginWithForceLogoutWarning(application)
        } else {
            SplashIntents.newSplashIntent(
                application,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }

        // The fade animation options apply to either intent. The task-clearing flags are set here
        // only for the splash case, and the forced-logout intent carries whatever its factory
        // sets.
        application.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(application, R.anim.fade_in, R.anim.fade_out).toBundle())
    }

    @SuppressLint("ApplySharedPref")
    fun restartProcess(forceLogout: Boolean = false) {
        // Ignores repeated calls. It is never reset, because the process ends below.
        if (isRestart) return
        isRestart = true

        // A synchronous commit, allowed by the lint suppression, so it completes before exit(0)
        // ends the process.
        sharedPreferencesHelper.edit().commit()

        restartApplication(forceLogout)
        currentActivity?.get()?.takeIf { !it.isFinishing }?.finish()
        // Ends the VM only after the new screen has been requested and the visible activity told
        // to finish.
        Runtime.getRuntime().exit(0)
    }
}
