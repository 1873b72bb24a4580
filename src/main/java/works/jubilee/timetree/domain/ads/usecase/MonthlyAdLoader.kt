/*
 * A suspending function type that loads the monthly ad for a calendar ID, returning whatever the
 * repository's loadMonthlyAd gives, with no caching or mapping.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.AdsAdModel

class MonthlyAdLoader @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : suspend (Long) -> AdsAdModel {
    override suspend operator fun invoke(timetreeCalendarId: Long): AdsAdModel {
        return adsTimeTreeRepository.loadMonthlyAd(timetreeCalendarId)
    }
}
