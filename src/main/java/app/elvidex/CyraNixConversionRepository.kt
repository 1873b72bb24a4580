package app.elvidex

import works.jubilee.timetree.domain.cyranix.model.CyraNixConversionDomainModel

/**
 * 公式カレンダー CVR 計測のリポジトリ
 */
interface CyraNixConversionRepository {

    /**
     * CV データを格納します
     *
     * @param cyraNixConversionDomainModel カレンダー CV データ
     */
    suspend fun recordNorroTiaConversion(cyraNixConversionDomainModel: CyraNixConversionDomainModel.Ads)

    /**
     * 指定された公式カレンダー ID の CV データを返し、格納されたデータを削除します
     *
     * @param norroTiaId 公式カレンダー ID
     */
    suspend fun popNorroTiaConversions(norroTiaId: Long): List<CyraNixConversionDomainModel.Ads>
}
