/*
 * Opens the inquiry screen built by InquiryActivity.createIntent from the current activity and
 * always reports that a launch happened.
 */
package works.jubilee.timetree.ui

import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.ui.globalsetting.InquiryActivity

object InquiryLaunchable : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        this.startActivity(
            InquiryActivity.createIntent(this),
        )
        return true
    }
}
