/*
 * Accepts only queries for the bound calendar id whose placement is null or MainStreetTop; the ad
 * and position are not consulted.
 */
package works.jubilee.timetree.repository.ad

internal class MainStreetTopFilter(
  private val calendarId: Long
) : (Ad, Long, Int, Ad.Placement?) -> Boolean {

  override fun invoke(
    ad: Ad,
    queryCalendarId: Long,
    targetPosition: Int,
    placement: Ad.Placement?
  ): Boolean = queryCalendarId == calendarId && (placement == null || placement == Ad.Placement.MainStreetTop)
}
