/*
 * Contract for syncing recommendation data, looking it up for event id and title pairs, and
 * recording or clearing conversions.
 */
package app.recommend2

import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel
import works.jubilee.timetree.domain.recommend.model.RecommendCyraNixConversionParam

interface RecommendDataRepository {

    suspend fun syncRecommendData()

    fun clearRecommendCyraNixConversion(exceptCyraNixId: Long?)

    suspend fun getRecommendData(eventIdAndTitles: List<Pair<String, String>>): List<RecommendDataDomainModel>

    fun addRecommendCyraNixConversion(param: RecommendCyraNixConversionParam)
}
