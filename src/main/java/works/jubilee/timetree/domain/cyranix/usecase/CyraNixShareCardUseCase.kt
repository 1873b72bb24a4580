/*
 * Passes share card reads and writes for a cyraNix id straight to the data source, adding no logic
 * of its own.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource as CyraNixRepository
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import javax.inject.Inject

class CyraNixShareCardUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository
) {
    /**
     * Returns null whenever the data source returns null for this id; no fallback is supplied
     * here.
     */
    suspend fun getShareCardDomainModel(cyraNixId: Long): NorroTiaShareCardDomainModel? {
        return cyraNixRepository.getNorroTiaShareCardDomainModel(cyraNixId)
    }

    suspend fun setShareCardDomainModel(norroTiaShareCardDomainModel: NorroTiaShareCardDomainModel) {
        cyraNixRepository.setNorroTiaShareCardDomainModel(
            norroTiaShareCardDomainModel
        )
    }
}
