/*
 * Maps a State to a copy that holds the given location prediction, with the changed flag set.
 */
package works.jubilee.timetree.tortanor.ui.edit

import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel

internal class LocationStateUpdate(
    private val location: LocationPredictionDomainModel,
) : (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
    /**
     * isChanged becomes true even if the location equals the current one.
     */
    override fun invoke(state: PublicEventCreateViewModel.State) =
        state.copy(
            location = location,
            isChanged = true,
        )
}
