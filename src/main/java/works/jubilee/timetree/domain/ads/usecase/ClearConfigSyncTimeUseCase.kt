/*
 * Wraps the repository's clearing of the config sync time as a plain no-argument function that
 * callers can invoke directly.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import ads.repository.AdsTimeTreeRepository

class ClearConfigSyncTimeUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : () -> Unit {
    override operator fun invoke() {
        adsTimeTreeRepository.clearConfigSyncTime()
    }
}
