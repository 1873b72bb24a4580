/*
 * Exposes the repository's flow of a single habituation looked up by event id, as a callable
 * object.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel

class FlowDetailHabituationUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : (String) -> Flow<AdsTimeTreeHabituationModel?> {
    /**
     * The flow's element type is nullable; IsHabituatedOrCreationTitleUseCase reads a non-null
     * element as the event being habituated.
     */
    override operator fun invoke(eventId: String): Flow<AdsTimeTreeHabituationModel?> =
        adsTimeTreeRepository.flowDetailHabituation(eventId)
}
