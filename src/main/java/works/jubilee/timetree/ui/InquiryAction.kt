/*
 * Stateless launcher that opens InquiryActivity from the receiving activity and always reports the
 * launch as done.
 */
package works.jubilee.timetree.ui

import app.navigation2.ActivityLauncher
import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.ui.globalsetting.InquiryActivity

object InquiryAction : ActivityLauncher {

  override fun FragmentActivity.startActivity(): Boolean {
    val activity = this
    activity.startActivity(InquiryActivity.createIntent(activity))
    return true
  }
}
