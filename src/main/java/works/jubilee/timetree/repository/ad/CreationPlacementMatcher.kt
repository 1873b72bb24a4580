/*
 * Ignores the ad, calendar and position, and is true when no placement is given or it is Creation.
 */
package works.jubilee.timetree.repository.ad

private object CreationPlacementMatcher : (AdModel, Long, Int, AdModel.Placement?) -> Boolean {
    override fun invoke(
        ad: AdModel,
        calendarId: Long,
        position: Int,
        placement: AdModel.Placement?
    ): Boolean {
        return placement == null || placement == AdModel.Placement.Creation
    }
}
