/*
 * Forwards the optional id to clearNorroTiaConversion as given. A null argument is passed through
 * unchanged, not replaced by a default.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject

import ads.repository.AdsTimeTreeRepository

class ClearNorroTiaConversionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : (Long?) -> Unit {
    override fun invoke(execeptPublicCalenadrId: Long?) {
        adsTimeTreeRepository.clearNorroTiaConversion(execeptPublicCalenadrId)
    }
}
