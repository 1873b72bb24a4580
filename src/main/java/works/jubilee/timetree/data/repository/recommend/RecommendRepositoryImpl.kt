/*
 * Keeps recommendation ads from a remote API in a local database and matches them to events by
 * words in each event title. syncRecommendData overwrites the stored ads with the API response,
 * and getRecommendData reads them back to pick at most one ad per event. Picks are kept in
 * RecommendDataCache, keyed by event id. Conversion records are written and cleared on the
 * application coroutine scope, so those calls return before the database work runs. Every public
 * method drops errors other than cancellation.
 */
package works.jubilee.timetree.data.repository.recommend

import app.recommend.RecommendEntity
import app.recommend.RecommendCyraNixConversionEntity
import app.recommend2.RecommendDataRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import recommend.response.RecommendResponse
import works.jubilee.timetree.data.database.dao.RecommendDao
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDao
import works.jubilee.timetree.data.recommendapi.RecommendFetcher
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel
import works.jubilee.timetree.domain.recommend.model.RecommendCyraNixConversionParam

class RecommendRepositoryImpl @Inject constructor(
    private val recommendCache: RecommendDataCache,
    private val recommendDao: RecommendDao,
    private val recommendApi: RecommendFetcher,
    private val recommendCyraNixConversionDao: RecommendCyraNixConversionDao,
    private val firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>,
    private val applicationScope: CoroutineScope,
) : RecommendDataRepository {

    private fun selectRecommendByTitle(
        recommends: List<RecommendEntity>,
        eventId: String,
        title: String
    ): RecommendDataDomainModel? {
        // The list is shuffled on every call, so when several ads match a title, which one wins is
        // random. The first ad in that order whose comma-separated keywords include a substring of
        // the title is returned, with that keyword. For example, keywords "gym,yoga" and the title
        // "Morning yoga" give "yoga".
        recommends.shuffled().forEach { recommend ->
            val keyword = recommend.keywords.split(",").firstOrNull { keyword ->
                title.contains(keyword)
            } ?: return@forEach
            return toAdDomainModel(recommend, eventId, keyword)
        }
        return null
    }

    private fun getDisabledTitles(): List<String> {
        // The value is read from remote config on each call, and a title is skipped only if it
        // equals one of the comma-separated entries exactly.
        val text = firebaseRemoteConfigProvider.get().getString("ad_event_detail_disabled_titles")
        return text.split(",")
    }

    private fun toAdDomainModel(
        entity: RecommendEntity,
        eventId: String,
        keyword: String,
    ): RecommendDataDomainModel = RecommendDataDomainModel.Ad(
        eventId,
        entity.id,
        entity.category,
        keyword,
        entity.info1IconUrl,
        entity.info1Title,
        entity.info1Service,
        entity.info1ClickUrl,
        entity.info2IconUrl,
        entity.info2Title,
        entity.info2Service,
        entity.info2ClickUrl,
    )

    /**
     * Field names differ between the API response and the entity (info1Icon becomes info1IconUrl),
     * so this is the single place that maps one to the other.
     */
    private fun toAdEntity(response: RecommendResponse): RecommendEntity {
        return RecommendEntity(
            id = response.id.toLong(),
            category = response.category,
            keywords = response.keywords,
            info1IconUrl = response.info1Icon,
            info1Title = response.info1Title,
            info1Service = response.info1Service,
            info1ClickUrl = response.info1ClickUrl,
            info2IconUrl = response.info2Icon,
            info2Title = response.info2Title,
            info2Service = response.info2Service,
            info2ClickUrl = response.info2ClickUrl,
        )
    }

    private fun RecommendCyraNixConversionParam.toConversionEntity(): RecommendCyraNixConversionEntity {
        return RecommendCyraNixConversionEntity(
            uuid,
            cyraNixId,
            eventId,
            eventDate,
            id,
            infoId,
            category,
            keyword,
            infoTitle,
            type,
        )
    }


    override fun addRecommendCyraNixConversion(param: RecommendCyraNixConversionParam) {
        // The launch returns at once, so the caller is never told whether the upsert succeeded.
        applicationScope.launch {
            try {
                recommendCyraNixConversionDao.upsert(param.toConversionEntity())
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so the Exception branch below does not swallow it and
                // the coroutine stops as its scope expects.
                throw exception
            } catch (exception: Exception) {
                // Failures are ignored
            }
        }
    }

    override fun clearRecommendCyraNixConversion(exceptCyraNixId: Long?) {
        applicationScope.launch {
            try {
                // A null id deletes every conversion record; otherwise deleteExcept is passed that
                // id.
                if (exceptCyraNixId != null) {
                    recommendCyraNixConversionDao.deleteExcept(exceptCyraNixId)
                } else {
                    recommendCyraNixConversionDao.deleteAll()
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Failures are ignored
            }
        }
    }

    override suspend fun getRecommendData(eventIdAndTitles: List<Pair<String, String>>): List<RecommendDataDomainModel> {
        return try {
            // All stored ads are loaded once here and shared by every event in the loop.
            val recommends = recommendDao.selectAll()
            buildList {
                eventIdAndTitles
                    .filterNot { getDisabledTitles().contains(it.second) }
                    .forEach { (eventId, title) ->
                        var ad = recommendCache.getCache(eventId)
                        if (ad == null) {
                            ad = selectRecommendByTitle(recommends, eventId, title)
                            if (ad != null) {
                                recommendCache.setCache(ad)
                            }
                        }
                        // Events that are disabled or have no matching ad are left out, so the
                        // result can be shorter than the input. It keeps the input order.
                        ad?.let { add(it) }
                    }
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Any failure returns an empty list, discarding ads already collected in this call.
            emptyList()
        }
    }


    override suspend fun syncRecommendData() {
        try {
            val response = recommendApi.getRecommends()
            // The whole response is mapped before replaceAll runs, so an error while mapping
            // leaves the stored ads unchanged.
            recommendDao.replaceAll(response.map(::toAdEntity))
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Failures are ignored
        }
    }
}
