package works.jubilee.timetree.ui.globalmenu

import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity

internal class OpenRecommendListAction(val fragment: GlobalMenuCalendarFragment) : () -> Unit {
    override fun invoke() {
        // Passes GlobalMenu as the referer; requireContext throws if the fragment is detached.
        fragment.startActivity(
            NorroTiaRecommendListActivity.createIntent(
                fragment.requireContext(),
                AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.GlobalMenu,
            )
        )
    }
}
