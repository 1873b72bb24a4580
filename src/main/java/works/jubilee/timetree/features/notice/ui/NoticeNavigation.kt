package works.jubilee.timetree.features.notice.ui

import android.content.Context
import android.net.Uri

interface NoticeNavigation {
    /**
     * Opens the notice screen.
     */
    fun navigateToNoticeScreen(
        context: Context
    ) {
        // Default used by implementers; only openNotice and openPickupNotice must be provided.
        context.startActivity(NoticeActivity.createIntent(context))
    }

    /**
     * Handles a click on a notice item by opening its URL.
     */
    fun openNotice(context: Context, url: Uri)

    /**
     * Handles a click on the pickup notice.
     */
    fun openPickupNotice(context: Context)
}
