/*
 * Reads the video-play model for a uuid from the repository and returns it. It then clears that
 * uuid's entry in a separate coroutine on the injected application scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import ads.repository.AdsTimeTreeRepository

class PlayVideoUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : suspend (String) -> AdsTimeTreeVideoPlayModel? {
    override suspend fun invoke(uuid: String): AdsTimeTreeVideoPlayModel? =
        adsTimeTreeRepository.getVideoPlay(uuid).also {
            // Launched even when the read returned null, and the caller does not wait for the
            // clear to finish.
            applicationScope.launch {
                adsTimeTreeRepository.clearVideoPlay(uuid)
            }
        }
}
