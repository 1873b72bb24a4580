/*
 * Adds to the shown count of the banner named by the key. For the two rotational banner types it
 * also marks that banner as clicked in the repository.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.repository.banner.DailyBanner as Banner
import kotlinx.coroutines.CoroutineScope

internal class DailyBannerImpressionAction(
    private val key: String,
    private val fragment: DailyEventFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val banner = Banner.get(key)

        fragment.cyraNixRepository.addDailyBannerShownCount(
            key,
            5
        )
        if (banner == Banner.TypeI || banner == Banner.TypeK) {
            fragment.cyraNixRepository.updateRotationalDailyBannerClicked(banner.key)
        }
    }
}
