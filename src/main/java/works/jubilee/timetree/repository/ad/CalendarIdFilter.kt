/*
 * Predicate that keeps only ads belonging to the given calendar id.
 */
package works.jubilee.timetree.repository.ad

internal class CalendarIdFilter(
  private val calendarId: Long
) : (Ad) -> Boolean {

  override fun invoke(ad: Ad): Boolean {
    return ad.calendarId == calendarId
  }
}
