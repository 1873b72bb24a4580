/*
 * True for any ad whose calendarId equals the configured calendar id.
 */
package works.jubilee.timetree.repository.ad

internal class CalendarMatchPredicate(
  private val calendarId: Long
) : (Ad) -> Boolean {

  override fun invoke(ad: Ad): Boolean {
    return ad.calendarId == calendarId
  }

}
