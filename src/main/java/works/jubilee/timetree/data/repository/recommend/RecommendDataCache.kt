/*
 * Holds recommend results in memory by eventId, each valid for 60 seconds after it is set.
 * setCache drops the old entry for that event and any expired ones, then appends; getCache returns
 * the first live match or null.
 */
package works.jubilee.timetree.data.repository.recommend

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject
import javax.inject.Singleton

import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel

/**
 * 1分間キャッシュ
 */
@Singleton
class RecommendDataCache @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
) {

    private data class Cache(
        val recommend: RecommendDataDomainModel,
        val expiredAt: Long,
    )

    private val caches = CopyOnWriteArrayList<Cache>()

    /**
     * Expiry is 60,000 ms ahead: an entry set at 1,000,000 expires at 1,060,000, and a lookup at
     * exactly 1,060,000 already misses.
     */
    private fun computeExpiredAt() = currentTimeMillis() + 60000L

    private fun currentTimeMillis() = currentTimeProvider.get().toEpochMilli()

    private fun RecommendDataDomainModel.isSameEvent(cacheEntry: Cache) =
        cacheEntry.recommend.eventId == eventId

    /**
     * Expired entries are skipped here, not removed. The next setCache for any event removes
     * them.
     */
    fun getCache(eventId: String): RecommendDataDomainModel? =
        caches.firstOrNull { it.recommend.eventId == eventId && it.expiredAt > currentTimeMillis() }?.recommend

    fun setCache(recommend: RecommendDataDomainModel) {
        val now = currentTimeMillis()
        // The <= test is the opposite of getCache's > test, so an entry is removed exactly when
        // lookups stop seeing it.
        caches.removeIf { recommend.isSameEvent(it) || it.expiredAt <= now }
        caches.add(Cache(recommend, computeExpiredAt()))
    }

}
