/*
 * Syncs the ads config, then loads it and returns the loaded model.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import ads.repository.AdsTimeTreeRepository

class SyncAndLoadAdsConfigUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : suspend () -> AdsConfigModel {
    override suspend operator fun invoke(): AdsConfigModel = adsTimeTreeRepository
        .run { syncConfig(); loadConfig() }
}
