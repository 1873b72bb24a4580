/*
 * Exposes the repository's NorroTia conversion call as a plain function. Each invocation forwards
 * the param object straight to addNorroTiaConversion, synchronously and with no result.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeNorroTiaConversionParam

class AddNorroTiaConversionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : (
    AdsTimeTreeNorroTiaConversionParam
) -> Unit {
    override fun invoke(param: AdsTimeTreeNorroTiaConversionParam) {
        adsTimeTreeRepository.addNorroTiaConversion(param)
    }
}
