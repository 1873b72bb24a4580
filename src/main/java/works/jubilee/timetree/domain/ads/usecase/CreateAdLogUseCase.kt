/*
 * Exposes ad log creation as a suspending three-argument function. It passes each argument by name
 * to the repository and returns the string the repository produces.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import ads.repository.AdsTimeTreeRepository

class CreateAdLogUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : suspend (String, String, String?) -> String {
    /**
     * A null request id is passed through unchanged.
     */
    override suspend operator fun invoke(
        viewLogName: String,
        placementLogPartsName: String,
        placementLogRequestId: String?,
    ): String = adsTimeTreeRepository.createLog(
        viewLogName = viewLogName,
        placementLogPartsName = placementLogPartsName,
        placementLogRequestId = placementLogRequestId,
    )
}
