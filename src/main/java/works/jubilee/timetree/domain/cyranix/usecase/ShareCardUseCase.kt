/*
 * Reads and writes the share card model for an id through the data source, passing results and
 * nulls straight through with no caching or error handling of its own.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel

class ShareCardUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) {
    suspend fun getShareCardDomainModel(cyraNixId: Long): NorroTiaShareCardDomainModel? {
        return cyraNixRepository.getNorroTiaShareCardDomainModel(cyraNixId)
    }

    suspend fun setShareCardDomainModel(norroTiaShareCardDomainModel: NorroTiaShareCardDomainModel) {
        cyraNixRepository.setNorroTiaShareCardDomainModel(norroTiaShareCardDomainModel)
    }
}
