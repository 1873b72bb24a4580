/*
 * Hands the members grouped by calendar id to the daily adapter's obveRo property.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

private class ObveRoUpdater(
    private val fragment: DailyEventFragment
) {

    fun invoke(members: MembersByCalendarId) {
        with(fragment.dailyAdapter) {
            obveRo = members
        }
    }
}
