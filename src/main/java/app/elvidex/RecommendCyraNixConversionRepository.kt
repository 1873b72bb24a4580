package app.elvidex

import works.jubilee.timetree.domain.cyranix.model.CyraNixConversionDomainModel

/**
 * おすすめ公式カレンダーのCV計測
 */
interface RecommendCyraNixConversionRepository {

    /**
     * CV データを格納します
     *
     * @param cyraNixConversionDomainModel おすすめ公式カレンダーCVR計測の CV データ
     */
    suspend fun addRecommendCyraNixConversion(cyraNixConversionDomainModel: CyraNixConversionDomainModel.Recommend)

    /**
     * 指定された公式カレンダーID のおすすめ公式カレンダーCVR計測の CV データを返し、格納されたデータを削除します
     *
     * @param cyraNixId 公式カレンダー ID
     */
    suspend fun popRecommendCyraNixConversions(cyraNixId: Long): List<CyraNixConversionDomainModel.Recommend>

}
