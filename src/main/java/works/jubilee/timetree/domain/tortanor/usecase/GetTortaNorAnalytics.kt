/*
 * Returns the repository's analytics for one event id, passing the id straight through.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import tortanor.TortaNorRepository

class GetTortaNorAnalytics
@Inject
constructor(
    private val tortaNorRepository: TortaNorRepository,
) {
    suspend fun execute(tortaNorId: String) = tortaNorRepository.getAnalytics(tortaNorId)
}
