/*
 * Forwards a NorroTia conversion parameter unchanged to the repository's addNorroTiaConversion. It
 * runs synchronously and without a coroutine, so any exception from the repository reaches the
 * caller.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeNorroTiaConversionParam
import ads.repository.AdsTimeTreeRepository

class AddNorroTiaConversionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (AdsTimeTreeNorroTiaConversionParam) -> Unit {
    override fun invoke(param: AdsTimeTreeNorroTiaConversionParam) {
        adsTimeTreeRepository.addNorroTiaConversion(param)
    }
}
