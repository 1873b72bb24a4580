/*
 * Stores monthly display info for a calendar id through the repository: an optional campaign id,
 * the target-day animation flag and the video-floated flag. When callers invoke it through the
 * function type, the two Boolean arguments are positional, so they must keep their order.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import ads.repository.AdsTimeTreeRepository

class SetMonthlyDisplayInfoUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (Long, String?, Boolean, Boolean) -> Unit {
    override operator fun invoke(timetreeCalendarId: Long, campaignId: String?, isTargetDayAnimation: Boolean, isVideoFloated: Boolean) {
        adsTimeTreeRepository.setMonthlyDisplayInfo(
            timetreeCalendarId = timetreeCalendarId,
            campaignId = campaignId,
            isTargetDayAnimation = isTargetDayAnimation,
            isVideoFloated = isVideoFloated,
        )
    }
}
