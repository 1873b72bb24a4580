/*
 * Records when an event's details were last read, using the latest activity's creation time as the
 * stamp so all activity up to then counts as seen.
 */
package works.jubilee.timetree.domain

import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.eventoption.ReadStateRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository

class MarkEventDetailReadUseCase @Inject constructor(
        private val localUserRepository: LocalUserRepository,
        private val eventOptionRepository: ReadStateRepository,
        private val eventActivityRepository: EventActivityRepository
) : CompletableUseCase<String> {
    override fun execute(eventId: String): Completable {
        // The user is read once per execute call; without one, no activity is loaded and nothing
        // is written.
        val user = localUserRepository.user
        return if (user != null) {
            // Falls back to the sign-up time when the event has no activity yet
            eventActivityRepository
                    .loadLatestActivity(eventId)
                    .map { it.createdAt }
                    .toSingle(user.signUpAt)
                    .flatMapCompletable { eventOptionRepository.setDetailReadAt(eventId, it) }
        } else {
            // The failure is delivered through the Completable rather than thrown, so callers
            // handle it in onError.
            Completable.error(Error("no local user"))
        }
    }
}
