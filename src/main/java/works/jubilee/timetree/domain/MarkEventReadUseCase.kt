/*
 * Records when an event's detail was last read. It uses the creation time of the event's latest
 * activity or, when there is none, the local user's sign-up time.
 */
package works.jubilee.timetree.domain

import oven.eventoption.OvenEventOptionReadRepository
import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class MarkEventReadUseCase @Inject constructor(
    private val localUserRepository: LocalUserRepositoryImpl,
    private val eventOptionRepository: OvenEventOptionReadRepository,
    private val eventActivityRepository: EventActivityRepository,
) : CompletableUseCase<String> {

    override fun execute(eventId: String): Completable {
        // The local user is read when execute is called, not on subscription. Without one, the
        // returned Completable fails as soon as it is subscribed.
        val localUser = localUserRepository.getUser() ?: return Completable.error(Error("no local user"))
        return eventActivityRepository.loadLatestActivity(eventId)
            .map { it.createdAt }
            .toSingle(localUser.signUpAt)
            .flatMapCompletable { eventOptionRepository.setDetailReadAt(eventId, it) }
    }
}
