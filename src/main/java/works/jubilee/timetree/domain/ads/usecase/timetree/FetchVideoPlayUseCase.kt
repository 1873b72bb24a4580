/*
 * Reads the video play record for a uuid and returns it. Clearing that uuid is launched in the
 * application scope and is not awaited.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel

class FetchVideoPlayUseCase @Inject constructor(
    val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : suspend (
    String
) -> AdsTimeTreeVideoPlayModel {
    override suspend fun invoke(uuid: String): AdsTimeTreeVideoPlayModel {
        // If this read throws, the clear below is never launched.
        val data = adsTimeTreeRepository.getVideoPlay(uuid)
        applicationScope.launch {
            adsTimeTreeRepository.clearVideoPlay(uuid)
        }
        return data
    }
}
