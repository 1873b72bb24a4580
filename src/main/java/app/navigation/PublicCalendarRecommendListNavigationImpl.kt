/*
 * Builds the intent for the recommended public calendars list, and opens a chosen public calendar
 * on home. Opening a calendar writes two pieces of shared state before starting home: the
 * displayed group calendar and the dialog preferences' calendar id.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvent
import javax.inject.Inject
import navigation.PublicCalendarRecommendListNavigation
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType

/**
 * Opens the recommended public calendars list, and from it a public calendar on home (as
 * DefaultPublicEventNavigator.navigateToNorroTiaCalendar does for the public event screens).
 */
class PublicCalendarRecommendListNavigationImpl @Inject constructor(
    private val appIntentProvider: AppStarter,
    private val calendarDisplayState: CalendarState,
    private val dialogCandidateStateManager: DialogPreferences,
) : PublicCalendarRecommendListNavigation {
    /**
     * This is the only place the list's intent is built, so starting it and returning it give the
     * same extras.
     */
    override fun createIntentToNorroTiaRecommendList(
        context: Context,
        promotedScreenType: PromotedScreenType,
        referer: AnalyticsEvent.PubcalPromotionListShow.PromotionReferer,
    ): Intent = NorroTiaRecommendListActivity.createIntent(context, promotedScreenType, referer)

    override fun navigateToNorroTiaRecommendList(
        context: Context,
        promotedScreenType: PromotedScreenType,
        referer: AnalyticsEvent.PubcalPromotionListShow.PromotionReferer,
    ) {
        context.startActivity(createIntentToNorroTiaRecommendList(context, promotedScreenType, referer))
    }

    override fun navigateToNorroTiaCalendar(context: Context, calendar: CyraNixDomainModel) {
        // This replaces the displayed group calendar with this calendar alone, rather than adding
        // to it.
        calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(cyraNixIds = listOf(calendar.id))
        // The referer is fixed to RecommendList, whatever screen led here.
        val intent = appIntentProvider.homeIntentForCyraNix(
            cyraNixId = calendar.id,
            referer = AnalyticsEvent.NorroTiaMonthlyOpen.Referer.RecommendList,
        )
        dialogCandidateStateManager.cyraNixId = calendar.id
        // If homeIntentForCyraNix set CLEAR_TOP, it is cleared here. Starting home then does not
        // finish the activities above an existing home, such as this list. When the flag is absent
        // this is a no-op.
        intent.removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The state writes above happen before this call, so they are in place when home starts.
        context.startActivity(intent)
    }
}
