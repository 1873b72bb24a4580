/*
 * Forwards the ads opt-out flag to the repository through a use case that is called like a
 * function with one Boolean.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 広告の表示有無を変更するユースケース
 */
class AdsOptoutUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Invoke returns at once. The write runs on the injected application scope, not the
        // caller's, and no result or error comes back to the caller.
        applicationScope.launch {
            adsTimeTreeRepository.setOptout(enabled)
        }
    }
}
