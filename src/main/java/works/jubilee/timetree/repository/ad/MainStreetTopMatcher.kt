/*
 * True when the calendarId argument equals the one captured at construction and the placement is
 * absent or MainStreetTop; the ad is ignored.
 */
package works.jubilee.timetree.repository.ad

private class MainStreetTopMatcher(
    private val calendarId: Long
) : (AdModel, Long, Int, AdModel.Placement?) -> Boolean {
    override fun invoke(
        ad: AdModel,
        calendarId: Long,
        position: Int,
        placement: AdModel.Placement?
    ): Boolean {
        return calendarId == this.calendarId && (placement == null || placement == AdModel.Placement.MainStreetTop)
    }
}
