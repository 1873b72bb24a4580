/*
 * Records Ads conversions and returns them per norroTiaId through a pop call.
 */
package calendar.official

import works.jubilee.timetree.domain.cyranix.model.CyraNixConversionDomainModel

interface CyraNixConversionRepository {

  suspend fun recordNorroTiaConversion(cyraNixConversionDomainModel: CyraNixConversionDomainModel.Ads)

  suspend fun popNorroTiaConversions(norroTiaId: Long): List<CyraNixConversionDomainModel.Ads>
}
