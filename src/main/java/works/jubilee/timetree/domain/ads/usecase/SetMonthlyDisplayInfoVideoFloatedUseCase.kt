/*
 * Updates the monthly video-floated flag by passing just that Boolean to the repository, without
 * the calendar id or other fields the full setter takes.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import ads.repository.AdsTimeTreeRepository

class SetMonthlyDisplayInfoVideoFloatedUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (Boolean) -> Unit {
    override operator fun invoke(isVideoFloated: Boolean) {
        adsTimeTreeRepository.setMonthlyDisplayInfoVideoFloated(isVideoFloated = isVideoFloated)
    }
}
