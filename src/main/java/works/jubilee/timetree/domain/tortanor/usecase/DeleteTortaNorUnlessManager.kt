/*
 * Calls tortaNorRepository.pv for the given id unless cyraNixRepository reports the cyraNix id as
 * a manager; the class itself implements the suspend function type, so callers invoke it directly.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import tortanor.CyraNixRepository
import tortanor.TortaNorRepository

class DeleteTortaNorUnlessManager
@Inject
constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
) : suspend (Long, String) -> Unit {
    override suspend operator fun invoke(
        cyraNixId: Long,
        tortaNorId: String,
    ) {
        // Managers return here, so pv only ever runs for non-managers.
        if (cyraNixRepository.isManager(cyraNixId)) return
        tortaNorRepository.pv(tortaNorId)
    }
}
