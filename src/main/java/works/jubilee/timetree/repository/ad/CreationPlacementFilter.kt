/*
 * Accepts when the placement is null or Creation, whatever the ad, calendar id and position.
 */
package works.jubilee.timetree.repository.ad

internal object CreationPlacementFilter : (Ad, Long, Int, Ad.Placement?) -> Boolean
by { _, _, _, placement -> placement == null || placement == Ad.Placement.Creation }
