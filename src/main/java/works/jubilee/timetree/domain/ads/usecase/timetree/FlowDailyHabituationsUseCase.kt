/*
 * Exposes, as a callable object, the repository's flow of habituation models for one calendar id
 * and one day value.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel

class FlowDailyHabituationsUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : (Long, Long) -> Flow<List<AdsTimeTreeHabituationModel>> {

    /**
     * Both arguments go to the repository unchanged and in the same order, so swapping the
     * calendar id and day would still compile but query the wrong data.
     */
    override operator fun invoke(timetreeCalendarId: Long, epochDay: Long): Flow<List<AdsTimeTreeHabituationModel>> =
        adsTimeTreeRepository.flowDailyHabituations(timetreeCalendarId, epochDay)
}
