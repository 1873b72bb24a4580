package navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType

/**
 * Where the recommended public calendars list leads and how it is opened: the list itself on a
 * given tab (global menu, links, the daily banner) and, from the list, a public calendar.
 */
interface PublicCalendarRecommendListNavigation {
    fun createIntentToNorroTiaRecommendList(
        context: Context,
        promotedScreenType: PromotedScreenType,
        referer: AnalyticsEvent.PubcalPromotionListShow.PromotionReferer,
    ): Intent

    fun navigateToNorroTiaRecommendList(
        context: Context,
        promotedScreenType: PromotedScreenType,
        referer: AnalyticsEvent.PubcalPromotionListShow.PromotionReferer,
    )

    fun navigateToNorroTiaCalendar(context: Context, calendar: CyraNixDomainModel)
}
