/*
 * Opens the public-calendar recommendation list over the home screen from a notification-driven
 * link. The "tab" query parameter is mapped to a screen type in the same way as the referer link.
 * Notification data read from the current intent's extras supplies the referer and extra bundle
 * values. With no such data, nothing is launched.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import navigation.PublicCalendarRecommendListNavigation
import app.notification2.FcmData
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType

class NorroTiaRecommendTabLink(
    private val uri: Uri,
    private val appIntentProvider: AppStarter,
    private val norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        // Values other than "nearby", including a missing parameter, select the recommend list.
        val screenType = when (uri.getQueryParameter("tab")) {
            "recommend" -> PromotedScreenType.RECOMMEND_LIST
            "nearby" -> PromotedScreenType.TOKUBAI
            else -> PromotedScreenType.RECOMMEND_LIST
        }
        // When FcmData gives null for these extras, the elvis branch returns false and no activity
        // is started.
        return FcmData(intent.extras)?.let {
            // The notification's bundle is copied onto the list intent, so the opened screen
            // receives the same payload. The referer comes from the notification rather than the
            // URI.
            appIntentProvider.startActivitiesOnHome(
                this,
                norroTiaRecommendListNavigation
                    .createIntentToNorroTiaRecommendList(
                        context = this,
                        promotedScreenType = screenType,
                        referer = it.referer,
                    )
                    .putExtras(it.toBundle()),
            )
            true
        } ?: false
    }
}
