/*
 * Accepts when the placement is null or Daily, regardless of the other arguments.
 */
package works.jubilee.timetree.repository.ad

internal object DailyPlacementFilter : (Ad, Long, Int, Ad.Placement?) -> Boolean
by { _, _, _, placement -> placement == null || placement == Ad.Placement.Daily }
