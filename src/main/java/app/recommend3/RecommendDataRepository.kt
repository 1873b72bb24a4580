/*
 * Declares the recommendation data contract: record a conversion param, sync, fetch domain models
 * for event id and title pairs, and clear recorded conversions except one id.
 */
package app.recommend3

import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel
import works.jubilee.timetree.domain.recommend.model.RecommendCyraNixConversionParam

interface RecommendDataRepository {

    fun addRecommendCyraNixConversion(param: RecommendCyraNixConversionParam)
    suspend fun syncRecommendData()
    suspend fun getRecommendData(eventIdAndTitles: List<Pair<String, String>>): List<RecommendDataDomainModel>

    /**
     * @param exceptCyraNixId 消さないofficialCalendarId
     */
    fun clearRecommendCyraNixConversion(exceptCyraNixId: Long?)
}
