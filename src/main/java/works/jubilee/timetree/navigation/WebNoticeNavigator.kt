/*
 * Opens notices by starting activities. A notice URL loads in WebViewActivity, and the pickup
 * notice opens the Play Store intent for the package name that AppInfo reports.
 */
package works.jubilee.timetree.navigation

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.features.notice.ui.NoticeNavigation
import works.jubilee.timetree.ui.common.WebViewActivity
import works.jubilee.timetree.util.IntentUtils

@Singleton
class WebNoticeNavigator @Inject constructor(
    private val applicationInfo: AppInfo
) : NoticeNavigation {

    override fun openNotice(context: Context, url: Uri) {
        val createIntent = WebViewActivity.createIntent(context, url)
        context.startActivity(createIntent)
    }

    /**
     * No URL is used here; only the app's package name picks the store page.
     */
    override fun openPickupNotice(context: Context) {
        val intent =
            IntentUtils.getPlayStoreIntent(context, applicationInfo.packageName)
        context.startActivity(intent)
    }
}
