/*
 * Logs a monthly-open analytics event for a CyraNix calendar, reading the referer, UTM parameters
 * and displayed month from the view model's state. After logging, it replaces the UTM parameters
 * with blank ones, so later calls report blank channel fields.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent.NorroTiaMonthlyOpen
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.domain.cyranix.model.UtmQueryParams
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

internal class LogMonthlyOpen(private val viewModel: HomeScreenViewModel) {
    /**
     * The id comes from the first displayed calendar id, so an empty list makes first() throw.
     */
    suspend operator fun invoke(it: HomeCalendarModel.CyraNix) {
        viewModel.eventLogger.logEvent(
            NorroTiaMonthlyOpen(
                norroTiaId = it.displayedCalendarIds.first().toLong(),
                role = when {
                    // Manager is checked first, so a calendar that is both manager and follower is
                    // logged as Admin.
                    it.isManager -> NorroTiaMonthlyOpen.Role.Admin
                    it.isFollower -> NorroTiaMonthlyOpen.Role.Follower
                    else -> NorroTiaMonthlyOpen.Role.None
                },
                referer = viewModel.norroTiaState.monthlyOpenReferer,
                channelCampaign = viewModel.norroTiaState.utmQueryParams.campaign,
                channelSource = viewModel.norroTiaState.utmQueryParams.source,
                channelMedium = viewModel.norroTiaState.utmQueryParams.medium,
                month = viewModel.calendarDisplayState.displayDate.format(DateTimeFormatter.ofPattern("yyyy-MM"))
            )
        )
        // The UTM parameters are only reported once.
        viewModel.norroTiaState.utmQueryParams = UtmQueryParams("", "", "")
    }
}
