/*
 * Deletes the habituations for a list of event ids by handing the call to the repository inside an
 * injected coroutine scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteHabituationsUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (List<String>) -> Unit {
    override operator fun invoke(eventIds: List<String>) {
        // invoke returns at once, before the deletion has run, and gives the caller no way to
        // await it or see its outcome.
        applicationScope.launch {
            adsTimeTreeRepository.deleteHabituations(eventIds)
        }
    }
}
