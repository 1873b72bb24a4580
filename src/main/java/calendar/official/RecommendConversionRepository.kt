package calendar.official

import works.jubilee.timetree.domain.cyranix.model.CyraNixConversionDomainModel

interface RecommendConversionRepository {

  suspend fun addRecommendCyraNixConversion(cyraNixConversionDomainModel: CyraNixConversionDomainModel.Recommend)

  /**
   * Keyed by cyraNixId, while the Ads conversions are looked up by norroTiaId.
   */
  suspend fun popRecommendCyraNixConversions(cyraNixId: Long): List<CyraNixConversionDomainModel.Recommend>
}
