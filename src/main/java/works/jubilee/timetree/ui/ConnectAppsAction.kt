/*
 * Opens ConnectAppsActivity for the held Uri, starting it from the receiving activity.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import app.navigation2.ActivityLauncher
import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.ui.connect.ConnectAppsActivity

/**
 * OAuth認証Actionクラス
 */
class ConnectAppsAction(
  private val uri: Uri,
) : ActivityLauncher {

  /**
   * Always returns true because the start call is unconditional.
   */
  override fun FragmentActivity.startActivity(): Boolean {
    val activity = this
    activity.startActivity(ConnectAppsActivity.newIntent(activity, uri))
    return true
  }
}
