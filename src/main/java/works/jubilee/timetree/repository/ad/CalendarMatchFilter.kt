/*
 * Predicate that matches an ad whose calendarId equals the one it was built with.
 */
package works.jubilee.timetree.repository.ad

internal class CalendarMatchFilter(
  private val calendarId: Long
) : (Ad) -> Boolean {

  override fun invoke(ad: Ad): Boolean {
    return ad.calendarId == calendarId
  }
}
