/*
 * Passes a calendar id to the repository and returns its monthly ad, or null, as a suspending
 * one-argument function.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import ads.repository.AdsTimeTreeRepository

class LoadMonthlyAdUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : suspend (Long) -> AdsAdModel? {
    override suspend operator fun invoke(timetreeCalendarId: Long): AdsAdModel? = adsTimeTreeRepository.loadMonthlyAd(
        timetreeCalendarId = timetreeCalendarId,
    )
}
