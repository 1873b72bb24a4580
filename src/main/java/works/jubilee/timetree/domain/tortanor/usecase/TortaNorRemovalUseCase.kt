/*
 * Passes an event id to pv unless isManager is true for the calendar id; the class is itself a
 * suspend function of those two ids.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import cyranix.repository.CyraNixRepository
import cyranix.repository.TortaNorRepository

/**
 * 公式イベント閲覧記録ユースケース（管理者の閲覧は記録しない）
 */
class TortaNorRemovalUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository
) : suspend (Long, String) -> Unit {
    override suspend operator fun invoke(cyraNixId: Long, tortaNorId: String) {
        // The early return keeps manager views from ever reaching pv.
        if (cyraNixRepository.isManager(cyraNixId)) {
            return
        }
        tortaNorRepository.pv(tortaNorId)
    }
}
