/*
 * Passes a list of habituation models to the repository for storage. The call is launched on the
 * application scope, so invoke returns immediately and gives the caller no result or failure.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import javax.inject.Inject

/**
 * 広告のハビチュエーション情報を更新するユースケース
 */
class HabituationsUpdateUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (List<AdsTimeTreeHabituationModel>) -> Unit {
    override fun invoke(adsTimeTreeHabituationModels: List<AdsTimeTreeHabituationModel>) {
        // The list is passed through as given, including when it is empty.
        applicationScope.launch {
            adsTimeTreeRepository.updateHabituations(
                adsTimeTreeHabituationModels = adsTimeTreeHabituationModels,
            )
        }
    }
}
