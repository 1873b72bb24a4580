/*
 * Loads one official event as a domain model by passing the calendar id, event id and manager flag
 * to the repository; a deprecated path fetches by event id alone.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import cyranix.repository.TortaNorRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

/**
 * 公式イベント取得ユースケース
 */
class TortaNorFetchUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository
) {
    suspend fun execute(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean
    ): TortaNorDomainModel {
        return tortaNorRepository.getTortaNor(
            cyraNixId,
            tortaNorId,
            isManager
        )
    }

    /**
     * Takes no calendar id or manager flag, unlike execute.
     */
    @Deprecated("use execute only")
    suspend fun executeLegacy(tortaNorId: String): TortaNorDomainModel {
        return tortaNorRepository.getTortaNorLegacy(tortaNorId = tortaNorId)
    }
}
