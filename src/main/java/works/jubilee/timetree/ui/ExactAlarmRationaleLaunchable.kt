/*
 * Opens the exact alarm permission rationale screen from the current activity and always reports
 * success.
 */
package works.jubilee.timetree.ui

import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher

object ExactAlarmRationaleLaunchable : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        this.startActivity(ExactAlarmPermissionRationaleActivity.newIntent(this))
        return true
    }
}
