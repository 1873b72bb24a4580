/*
 * Records an ad log entry by key through the repository, as a non-suspending function that returns
 * nothing. The request id may be null and is passed unchanged.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import ads.repository.AdsTimeTreeRepository

class RecordAdLogUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (String, String?) -> Unit {
    override operator fun invoke(
        key: String,
        placementLogRequestId: String?,
    ) {
        adsTimeTreeRepository.recordLog(
            key = key,
            placementLogRequestId = placementLogRequestId,
        )
    }
}
