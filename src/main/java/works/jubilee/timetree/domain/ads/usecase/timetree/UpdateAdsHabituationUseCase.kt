/*
 * Passes a list of ad habituation models to the ads repository in one call, inside a coroutine
 * launched on the injected application scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel

class UpdateAdsHabituationUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (List<AdsTimeTreeHabituationModel>) -> Unit {
    /**
     * The whole list, even an empty one, is forwarded unchanged, and invoke returns before the
     * update ends.
     */
    override fun invoke(adsTimeTreeHabituationModels: List<AdsTimeTreeHabituationModel>) {
        applicationScope.launch {
            adsTimeTreeRepository.updateHabituations(adsTimeTreeHabituationModels)
        }
    }
}
