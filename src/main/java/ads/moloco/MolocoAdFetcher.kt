/*
 * Wraps the Moloco repository as a suspend function from AdsMolocoParam to AdsMolocoModel, so
 * callers can inject it and invoke it like a lambda.
 */
package ads.moloco

import adsdata.AdsMolocoRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoParam

class MolocoAdFetcher @Inject constructor(
    private val adsMolocoRepository: AdsMolocoRepository
) : suspend (AdsMolocoParam) -> AdsMolocoModel {
    override suspend fun invoke(param: AdsMolocoParam): AdsMolocoModel =
        adsMolocoRepository.getMolocoDspAd(param = param)
}
