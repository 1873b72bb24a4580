/*
 * Starts a prepared Intent if one exists; the Boolean result tells the caller whether anything was
 * launched.
 */
package works.jubilee.timetree.ui

import android.content.Intent
import app.navigation2.ActivityLauncher
import androidx.fragment.app.FragmentActivity

/**
 * AndroidIntentを実行するためのクラス
 */
class LaunchIntentAction(
  private val launchIntent: Intent?,
) : ActivityLauncher {

  override fun FragmentActivity.startActivity(): Boolean {
    val activity = this
    // A null intent starts nothing and returns false.
    return if (launchIntent != null) {
      activity.startActivity(launchIntent)
      true
    } else {
      false
    }
  }
}
