/*
 * Stores daily display info through the repository: the epoch day, an optional campaign id and the
 * target-day animation flag. All three go by name in one call that does not suspend.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import ads.repository.AdsTimeTreeRepository

class SetDailyDisplayInfoUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (Long, String?, Boolean) -> Unit {
    override operator fun invoke(epochDay: Long, campaignId: String?, isTargetDayAnimation: Boolean) {
        adsTimeTreeRepository.setDailyDisplayInfo(
            epochDay = epochDay,
            campaignId = campaignId,
            isTargetDayAnimation = isTargetDayAnimation,
        )
    }
}
