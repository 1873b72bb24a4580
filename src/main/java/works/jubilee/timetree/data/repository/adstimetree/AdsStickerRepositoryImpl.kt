/*
 * Exposes the ad display info held by the shared cache as flows that never emit null, and reads
 * cached sticker JSON by URL; it keeps no state of its own.
 */
package works.jubilee.timetree.data.repository.adstimetree

import app.sticker.repository.AdsStickerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import works.jubilee.timetree.domain.sticker.model.AdsDailyDisplayInfo
import works.jubilee.timetree.domain.sticker.model.AdsMonthlyDisplayInfo
import javax.inject.Inject

/**
 * Delegates every call to the cache; the display-info flows skip the cache's empty (null) start.
 */
internal class AdsStickerRepositoryImpl @Inject constructor(
    private val adsTimeTreeCache: AdsTimeTreeCache
) : AdsStickerRepository {
    override fun flowDailyDisplayInfo(): Flow<AdsDailyDisplayInfo> {
        return adsTimeTreeCache.flowDailyDisplayInfo.filterNotNull()
    }

    override fun flowMonthlyDisplayInfo(): Flow<AdsMonthlyDisplayInfo> {
        return adsTimeTreeCache.flowMonthlyDisplayInfo.filterNotNull()
    }

    override suspend fun getStickerJsonString(url: String): String? {
        // The url is the cache key, the same key the ad repository uses when it stores downloaded
        // sticker JSON.
        return adsTimeTreeCache.getTimeTreeSticker(url)
    }
}
