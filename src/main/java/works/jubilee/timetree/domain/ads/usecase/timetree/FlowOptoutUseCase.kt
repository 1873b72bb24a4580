/*
 * Exposes the repository's opt-out state as a flow of booleans through a no-argument callable.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FlowOptoutUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : () -> Flow<Boolean> {
    override operator fun invoke(): Flow<Boolean> = adsTimeTreeRepository.flowOptout()
}
