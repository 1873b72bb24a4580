/*
 * Launcher that never starts anything and always returns false.
 */
package works.jubilee.timetree.ui

import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher

data object NotLaunch: ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean { return false }
}
