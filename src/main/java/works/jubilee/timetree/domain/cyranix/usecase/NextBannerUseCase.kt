/*
 * Picks the daily rotational banner from a stored last-banner key, per-banner shown and clicked
 * flags, and an IP location check for one banner. A call may advance and save that key before
 * returning, so repeated calls move through the rotation.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import app.cyranix.RotationalBanner
import calendar.official.IpLocationProvider
import calendar.official.CyraNixDataSource
import javax.inject.Inject

class NextBannerUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
    private val ipLocationRepository: IpLocationProvider,
) {
    /**
     * Only Tokubai is gated: it passes only when the IP location equals "tokyo" exactly, case
     * included, and a null or blank location hides it.
     */
    private suspend fun isShownForLocation(rotationalBanner: RotationalBanner): Boolean {
        return if (rotationalBanner == RotationalBanner.Tokubai) {
            val location = ipLocationRepository.getIpLocation()

            when {
                location.isNullOrBlank() -> false
                location != "tokyo" -> false
                else -> true
            }
        } else {
            true
        }
    }

    suspend operator fun invoke(): RotationalBanner {
        // When every entry is marked clicked, Amazon is returned and the stored key is left
        // unchanged.
        val isAllClicked = RotationalBanner.entries.all {
            cyraNixRepository.isRotationalDailyBannerClicked(it.key)
        }

        if (isAllClicked) {
            return RotationalBanner.Amazon
        }

        val next = RotationalBanner.get(cyraNixRepository.getLastRotationalDailyBanner())

        return if (cyraNixRepository.getRotationalDailyBannerShownState(next.key)) {
            val nextNext = RotationalBanner.nextRotationalBanner(next.key)
            cyraNixRepository.setLastRotationalDailyBanner(nextNext.key)

            if (!isShownForLocation(nextNext)) {
                // The location-gated banner is skipped; the banner before it is offered again.
                next
            } else if (cyraNixRepository.isRotationalDailyBannerClicked(nextNext.key)) {
                // Recurses with the key already saved as nextNext, so the new pass starts from
                // that banner.
                this()
            } else {
                nextNext
            }
        } else {
            cyraNixRepository.setLastRotationalDailyBanner(next.key)

            if (!isShownForLocation(next)) {
                // Skips the gated banner by one step and overwrites the key saved just above.
                RotationalBanner.nextRotationalBanner(next.key)
                    .also { cyraNixRepository.setLastRotationalDailyBanner(it.key) }
            } else {
                next
            }
        }
    }
}
