/*
 * Exposes a stream of Boolean values for a public event, optionally narrowed by a recurrence
 * start, by passing both arguments straight to the repository's flow.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import cyranix.repository.PublicEventInterestedRepository

class PublicEventInterestedUseCase @Inject constructor(
    private val publicEventInterestedRepository: PublicEventInterestedRepository,
) : (String, Long?) -> Flow<Boolean> {

    override fun invoke(publicEventId: String, recurrenceStartAt: Long?): Flow<Boolean> {
        return publicEventInterestedRepository.flowPublicEventInterested(publicEventId, recurrenceStartAt)
    }
}
