/*
 * Starts the recommend-list screen from a push notification. The notification data is read from
 * the launching activity's intent extras, and its referer is passed into the list intent. The
 * whole notification bundle is then copied onto that intent before the app starter launches it
 * from home.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import app.notification2.FcmData
import navigation.PublicCalendarRecommendListNavigation
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType
import works.jubilee.timetree.starter.AppStarter

class NorroTiaRecommendLauncher(
    private val appIntentProvider: AppStarter,
    private val norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation,
    private val uri: Uri,
) : ActivityLauncher {

    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        // When FcmData yields null for these extras, the launcher reports false and starts
        // nothing.
        val pushNotification = FcmData(activity.intent.extras) ?: return false
        val norroTiaRecommendIntent = norroTiaRecommendListNavigation
            .createIntentToNorroTiaRecommendList(
                activity,
                PromotedScreenType.RECOMMEND_LIST,
                pushNotification.referer
            )
            .putExtras(pushNotification.toBundle())
        appIntentProvider.startActivitiesOnHome(activity, norroTiaRecommendIntent)
        return true
    }
}
