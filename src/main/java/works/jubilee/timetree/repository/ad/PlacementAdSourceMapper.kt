/*
 * Picks the repository stream for one fixed placement and passes the given AdConfigs through to
 * it. Only Daily uses position and priority; MainStreetTop and Creation take only the calendar id.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.ObservableSource

private class PlacementAdSourceMapper(
    private val placement: AdModel.Placement,
    private val repository: AdRepository,
    private val calendarId: Long,
    private val position: Int,
    private val priority: Int
) : (AdConfigs) -> ObservableSource<out AdModel> {
    override fun invoke(adConfig: AdConfigs): ObservableSource<out AdModel> {
        // With no else branch, this when must cover every Placement value, so a new value needs a
        // branch here.
        return when (placement) {
            AdModel.Placement.MainStreetTop -> repository.getMainStreetTopAds(calendarId, adConfig)
            AdModel.Placement.Daily -> repository.getDailyAds(calendarId, position, priority, adConfig)
            AdModel.Placement.Creation -> repository.getCreationAds(calendarId, adConfig)
        }
    }
}
