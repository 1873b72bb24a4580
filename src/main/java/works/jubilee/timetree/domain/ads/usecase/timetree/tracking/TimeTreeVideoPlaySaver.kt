/*
 * Stores a video play model through the repository as a function call; the store runs in a
 * coroutine of the injected shared scope, so the caller returns before it ends.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel

// アプリ共有スコープで設定する。
class TimeTreeVideoPlaySaver @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (AdsTimeTreeVideoPlayModel) -> Unit {

    override fun invoke(adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel) {
        applicationScope.launch {
            // Nothing is caught here, so any failure goes to the shared scope's own handling.
            adsTimeTreeRepository.setVideoPlay(adsTimeTreeVideoPlayModel)
        }
    }
}
