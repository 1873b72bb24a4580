/*
 * Stateless launcher that opens ExactAlarmPermissionRationaleActivity from the receiving activity.
 */
package works.jubilee.timetree.ui

import app.navigation2.ActivityLauncher
import androidx.fragment.app.FragmentActivity

/**
 * 正確なアラーム許可を促す Action クラス
 */
object ExactAlarmPermissionRationaleAction : ActivityLauncher {

  override fun FragmentActivity.startActivity(): Boolean {
    val activity = this
    val intent = ExactAlarmPermissionRationaleActivity.newIntent(activity)
    activity.startActivity(intent)
    // Always true, since nothing is checked before starting.
    return true
  }
}
