/*
 * Forwards an optional Long id unchanged to the repository's clearNorroTiaConversion on the
 * caller's thread, so a null reaches the repository as is.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import ads.repository.AdsTimeTreeRepository

class ClearNorroTiaConversionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (Long?) -> Unit {
    override fun invoke(execeptPublicCalenadrId: Long?) {
        adsTimeTreeRepository.clearNorroTiaConversion(execeptPublicCalenadrId)
    }
}
