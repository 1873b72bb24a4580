/*
 * Callback for a list of public event instances that logs an analytics tap with the fragment's day
 * as an ISO date, then forwards the list to the fragment.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.constant.CalendarUtils
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDate

internal class PublicEventClickForwarder(@JvmField val fragment: DailyEventFragment) :
    (List<PublicEventInstance>) -> Unit {
    override fun invoke(instances: List<PublicEventInstance>) {
        // The fragment's position is decoded into year, month and day fields.
        val dayInfo = CalendarUtils.DayInfo(fragment.position)
        // LocalDate.of throws DateTimeException if those fields do not form a valid date, and then
        // neither the logging nor the forwarding happens.
        val date = LocalDate.of(dayInfo.year, dayInfo.month, dayInfo.day)
        // ISO_LOCAL_DATE gives a zero-padded year-month-day text.
        val formattedDate = DateTimeFormatter.ISO_LOCAL_DATE.format(date)
        fragment.eventLogger.logEvent(
            AnalyticsEvent.DailyViewPublicEventTap(
                formattedDate
            )
        )
        // The analytics event is logged before the list is handed on.
        fragment.seeFollowingPublicEventClickAction(instances)
    }
}
