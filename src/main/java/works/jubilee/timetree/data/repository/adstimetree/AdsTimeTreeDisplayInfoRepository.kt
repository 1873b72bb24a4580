package works.jubilee.timetree.data.repository.adstimetree

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import app.sticker.repository.AdsDisplayInfoRepository
import works.jubilee.timetree.domain.sticker.model.AdsDailyDisplayInfo
import works.jubilee.timetree.domain.sticker.model.AdsMonthlyDisplayInfo
import javax.inject.Inject

/**
 * Passes the cache's flows through without their null start value, so every collector observes
 * the same cache-backed source.
 */
class AdsTimeTreeDisplayInfoRepository @Inject constructor(
    private val adsTimeTreeCache: AdsTimeTreeCache
) : AdsDisplayInfoRepository {
    override fun flowDailyDisplayInfo(): Flow<AdsDailyDisplayInfo> =
        adsTimeTreeCache.flowDailyDisplayInfo.filterNotNull()
    override fun flowMonthlyDisplayInfo(): Flow<AdsMonthlyDisplayInfo> =
        adsTimeTreeCache.flowMonthlyDisplayInfo.filterNotNull()
}
