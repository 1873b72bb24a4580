/*
 * Turns stored per-event read state into read timestamps and comment ids for callers, using the
 * local user's sign-up time when an event has no stored row. Writes load the current row first,
 * change one field and upsert it, which keeps the other field as stored.
 */
package oven.eventoption

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.EventReadState
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Singleton
class OvenEventOptionReadRepository @Inject constructor(
    private val localDataSource: OvenEventOptionLocalDataSource,
    private val localUserRepository: LocalUserRepositoryImpl
) {
    /**
     * The user is only fetched when no row exists, so unseen events count as read at sign-up.
     */
    fun getDetailReadAt(eventId: String): Single<Long> {
        return localDataSource.loadByEventId(eventId)
            .map { it.detailReadAt }
            .switchIfEmpty(localUserRepository.userSingle().map { it.signUpAt })
    }

    /**
     * Every requested id gets an entry, for example ids [a, b] with only a stored at 100 and
     * signUpAt 50 give {a=100, b=50}; duplicate ids collapse into one key, and the user is always
     * fetched here.
     */
    fun getDetailReadAtByEventIds(eventIds: List<String>): Single<Map<String, Long>> {
        return localDataSource.loadByEventIds(eventIds).toList()
            .zipWith(localUserRepository.userSingle())
            .map { (eventOptions, user) ->
                eventIds.associateWith { eventId ->
                    eventOptions.find { it.eventId == eventId }?.detailReadAt ?: user.signUpAt
                }
            }
    }

    /**
     * Returns an empty string both when no row exists and when the stored comment id is null.
     */
    fun getLatestReadEventActivityCommentId(eventId: String): Single<String> {
        return localDataSource.loadByEventId(eventId)
            .map { it.latestReadEventActivityCommentId ?: "" }
            .toSingle("")
    }

    fun removeByEventId(eventId: String): Completable {
        return localDataSource.removeByEventId(eventId)
    }

    /**
     * A missing row is created with a null comment id; an existing row is changed in place, so its
     * comment id is kept.
     */
    fun setDetailReadAt(eventId: String, detailReadAt: Long): Completable {
        return localDataSource.loadByEventId(eventId)
            .map {
                it.detailReadAt = detailReadAt
                it
            }
            .toSingle(EventReadState(eventId, detailReadAt, null))
            .flatMapCompletable { localDataSource.upsert(it) }
    }

    /**
     * A missing row is created with the user's sign-up time as its detail read time, and the map
     * below sets the comment id on both new and loaded rows.
     */
    fun setLatestReadEventActivityCommentId(
        eventId: String,
        latestReadEventActivityCommentId: String
    ): Completable {
        return localDataSource.loadByEventId(eventId)
            .switchIfEmpty(
                localUserRepository.userSingle()
                    .map { EventReadState(eventId, it.signUpAt, latestReadEventActivityCommentId) }
            )
            .map {
                it.latestReadEventActivityCommentId = latestReadEventActivityCommentId
                it
            }
            .flatMapCompletable { localDataSource.upsert(it) }
    }
}
