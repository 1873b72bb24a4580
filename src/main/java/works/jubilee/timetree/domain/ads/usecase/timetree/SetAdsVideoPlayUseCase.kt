/*
 * Hands an ad video-play model to the ads repository inside a coroutine launched on the injected
 * application scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel

class SetAdsVideoPlayUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (AdsTimeTreeVideoPlayModel) -> Unit {
    override fun invoke(adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel) {
        // Invoke returns before the repository write ends and reports no outcome to the caller.
        applicationScope.launch {
            adsTimeTreeRepository.setVideoPlay(adsTimeTreeVideoPlayModel)
        }
    }
}
