/*
 * Passes an epoch day, an optional campaign ID and a target-day animation flag straight to the
 * repository's setDailyDisplayInfo on the caller's thread, with no checks or launch.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject

import ads.repository.AdsTimeTreeRepository

class DailyDisplayInfoSetter @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (Long, String?, Boolean) -> Unit {
    override operator fun invoke(
        epochDay: Long,
        campaignId: String?,
        isTargetDayAnimation: Boolean,
    ) {
        adsTimeTreeRepository.setDailyDisplayInfo(epochDay, campaignId, isTargetDayAnimation)
    }
}
