package works.jubilee.timetree.ui

import androidx.fragment.app.FragmentActivity
import deeplink.DeepLinkAction
import works.jubilee.timetree.ui.globalsetting.InquiryActivity

object InquiryLaunchable : DeepLinkAction {
    /**
     * This always reports handled, and no link parameters are used.
     */
    override fun FragmentActivity.startActivity(): Boolean {
        this.startActivity(
            InquiryActivity.createIntent(this),
        )
        return true
    }
}
