/*
 * Opens the recommended public calendar list from the fragment with the RECOMMEND_LIST screen type
 * and GlobalMenu as the analytics referer.
 */
package works.jubilee.timetree.ui.globalmenu

import app.analytics.AnalyticsEvent
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType

internal class OpenRecommendListAction(val fragment: GlobalMenuCalendarFragment) : () -> Unit {
    override fun invoke() {
        // requireContext throws when the fragment is detached, so invoke this only while it is
        // attached.
        fragment.startActivity(
            NorroTiaRecommendListActivity.createIntent(
                fragment.requireContext(),
                PromotedScreenType.RECOMMEND_LIST,
                AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.GlobalMenu,
            )
        )
    }
}
