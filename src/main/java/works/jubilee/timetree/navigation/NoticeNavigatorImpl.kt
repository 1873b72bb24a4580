/*
 * Opens notice links through IntentHelper's Chrome Custom Tabs helper. The pickup notice is shown
 * as ReviewRequestDialogFragment in the caller's fragment manager.
 */
package works.jubilee.timetree.navigation

import android.content.Context
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.features.notice.ui.NoticeNavigation
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragment
import works.jubilee.timetree.util.IntentHelper

@Singleton
class NoticeNavigatorImpl @Inject constructor() : NoticeNavigation {
    override fun openNotice(context: Context, url: String) {
        IntentHelper.launchChromeCustomTabs(context, url)
    }

    override fun openPickupNotice(fragmentManager: FragmentManager) {
        // The fragment manager can find the shown dialog again by this tag.
        ReviewRequestDialogFragment.newInstance().show(fragmentManager, "review_request")
    }
}
