/*
 * Logs a NorroTiaView analytics event with the number of given IDs. Its filter is All when the
 * fragment shows all calendars, and Timetree otherwise.
 */
package works.jubilee.timetree.ui.mainstreet

import analytics.Analytics
import app.analytics.AnalyticsEvent

class NorroTiaLogger(
    private val fragment: MainStreetFragment
) : (List<Long>) -> Unit {

    override fun invoke(norroTiaIds: List<Long>) {
        val ids = norroTiaIds.sorted().map {
            "\"$it\""
        }
        val filter = if (fragment.isAllCalendars()) {
            AnalyticsEvent.NorroTiaView.Filter.All
        } else {
            AnalyticsEvent.NorroTiaView.Filter.Timetree
        }
        Analytics.log(
            AnalyticsEvent.NorroTiaView(
                filter,
                ids.size
            )
        )
    }

}
