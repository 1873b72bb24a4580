package app.navigation

import android.content.Context
import app.analytics.AnalyticsEvent
import javax.inject.Inject
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.navigation.NorroTiaNavigator
import works.jubilee.timetree.features.home.HomeStarter

/**
 * Opens a public calendar's information tab on the home screen, with the calendar shown as the
 * monthly calendar beneath it, as the daily list's public calendar row does.
 */
class NorroTiaNavigatorImpl @Inject constructor(
    private val appStarter: AppStarter,
) : NorroTiaNavigator {
    override fun navigateToNorroTiaInfo(
        context: Context,
        norroTiaId: Long,
        monthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer,
        detailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer,
    ) {
        val intent = with(HomeStarter) {
            appStarter.homeIntentForCyraNix(norroTiaId, monthlyOpenReferer)
                .withOpenNorroTiaInfo(detailShowReferer)
        }
        context.startActivity(intent)
    }
}
