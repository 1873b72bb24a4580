/*
 * Keeps only ads whose calendarId equals the calendar id given at construction.
 */
package works.jubilee.timetree.repository.ad

private class CalendarIdFilterThree(
    private val calendarId: Long
) : (AdModel) -> Boolean {
    override fun invoke(it: AdModel): Boolean {
        return it.calendarId == calendarId
    }
}
