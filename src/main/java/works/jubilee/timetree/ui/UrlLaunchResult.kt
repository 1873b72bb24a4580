package works.jubilee.timetree.ui

import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher

/**
 * Where a link leads: a web page that the caller shows or hands on itself, or a screen of the
 * app that [launch] opens.
 */
sealed class UrlLaunchResult {
    abstract fun launch(activity: FragmentActivity): Boolean

    object WebUrlResult : UrlLaunchResult() {
        override fun launch(activity: FragmentActivity): Boolean = false
    }

    class AppUrlResult(private val launcher: ActivityLauncher) : UrlLaunchResult() {
        override fun launch(activity: FragmentActivity): Boolean = launcher.launch(activity)
    }
}
