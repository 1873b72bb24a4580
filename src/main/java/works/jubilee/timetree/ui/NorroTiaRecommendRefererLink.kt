/*
 * Opens the public-calendar recommendation list on top of the home screen from a link URI. The
 * "tab" query parameter selects the screen type, and the "referer" query parameter becomes the
 * analytics referer. The activity stack is built by AppStarter from the intent that the navigation
 * creates. The launch always reports success.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent.PubcalPromotionListShow.PromotionReferer
import app.navigation2.ActivityLauncher
import navigation.PublicCalendarRecommendListNavigation
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType

class NorroTiaRecommendRefererLink(
    private val appIntentProvider: AppStarter,
    private val norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation,
    private val uri: Uri,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        // An unknown or missing "tab" falls back to the recommend list, the same as "recommend";
        // only "nearby" picks TOKUBAI.
        val screenType = when (uri.getQueryParameter("tab")) {
            "recommend" -> PromotedScreenType.RECOMMEND_LIST
            "nearby" -> PromotedScreenType.TOKUBAI
            else -> PromotedScreenType.RECOMMEND_LIST
        }
        // A "referer" of "push" is carried through as a dynamic referer value with that text. When
        // the parameter is absent, the fixed Url referer is used.
        val referer = uri.getQueryParameter("referer")?.let { extra ->
            PromotionReferer.DynamicValueIfNotMatched.apply { value = extra }
        } ?: PromotionReferer.Url
        // startActivitiesOnHome receives the activity and the list intent, so the list opens with
        // home beneath it.
        appIntentProvider.startActivitiesOnHome(
            this,
            norroTiaRecommendListNavigation
                .createIntentToNorroTiaRecommendList(
                    context = this,
                    promotedScreenType = screenType,
                    referer = referer,
                ),
        )
        return true
    }
}
