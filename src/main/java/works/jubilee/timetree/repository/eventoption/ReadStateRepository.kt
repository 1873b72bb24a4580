/*
 * Answers when an event's detail was last read and which activity comment was last read, using
 * only local rows and falling back to the local user's sign-up time when an event has no row.
 * Setters load the row, change one field and upsert it, creating the row when it is missing.
 */
package works.jubilee.timetree.repository.eventoption

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.EventReadState
import works.jubilee.timetree.repository.localuser.LocalUserRepository

// イベントの既読状態のレポジトリクラス（ローカルのみ）
@Singleton
class ReadStateRepository @Inject constructor(
    private val localDataSource: OvenEventOptionLocalDataSource,
    private val localUserRepository: LocalUserRepository,
) {

    fun getDetailReadAt(eventId: String): Single<Long> {
        // With no stored row, the event counts as read up to the moment the user signed up.
        return localDataSource.loadByEventId(eventId)
            .map { it.detailReadAt }
            .switchIfEmpty(localUserRepository.userSingle().map { it.signUpAt })
    }

    fun getDetailReadAtByEventIds(eventIds: List<String>): Single<Map<String, Long>> {
        return localDataSource.loadByEventIds(eventIds).toList()
            .zipWith(localUserRepository.userSingle())
            .map { (ovenEventOptions, user) ->
                eventIds.associateWith { eventId ->
                    ovenEventOptions.find { it.eventId == eventId }?.detailReadAt ?: user.signUpAt
                }
            }
    }

    fun getLatestReadEventActivityCommentId(eventId: String): Single<String> {
        // A missing row and a null comment id both yield an empty string.
        return localDataSource.loadByEventId(eventId).map { it.latestReadEventActivityCommentId ?: "" }
            .toSingle("")
    }

    fun removeByEventId(eventId: String): Completable {
        return localDataSource.removeByEventId(eventId)
    }

    fun setDetailReadAt(eventId: String, detailReadAt: Long): Completable {
        return localDataSource.loadByEventId(eventId)
            .map {
                // Mutates the loaded entity in place so its other fields, such as the comment id,
                // are kept on upsert.
                it.apply {
                    this.detailReadAt = detailReadAt
                }
            }
            .toSingle(
                EventReadState(eventId, detailReadAt, null),
            )
            .flatMapCompletable { localDataSource.upsert(it) }
    }

    fun setLatestReadEventActivityCommentId(eventId: String, latestReadEventActivityCommentId: String): Completable {
        return localDataSource.loadByEventId(eventId)
            .switchIfEmpty(localUserRepository.userSingle().map { EventReadState(eventId, it.signUpAt, latestReadEventActivityCommentId) })
            .map {
                it.apply {
                    this.latestReadEventActivityCommentId = latestReadEventActivityCommentId
                }
            }
            .flatMapCompletable { localDataSource.upsert(it) }
    }
}
