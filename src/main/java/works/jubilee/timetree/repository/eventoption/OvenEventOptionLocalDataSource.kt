/*
 * Exposes the event read-state rows of the DAO, keyed by event id, as RxJava sources whose
 * blocking DAO work runs only when subscribed. The repository reads a row, edits it and hands it
 * back to upsert.
 */
package works.jubilee.timetree.repository.eventoption

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.EventReadState
import works.jubilee.timetree.db.OvenEventOptionDao

@Singleton
class OvenEventOptionLocalDataSource @Inject constructor(
    session: DaoSession,
) {
    private val dao = session.ovenEventOptionDao

    private fun findByEventId(eventId: String): EventReadState? {
        return dao.load(eventId)
    }

    // Queried in chunks of 300 event ids per IN clause
    private fun queryByEventIds(eventIds: List<String>): List<EventReadState> = eventIds.chunked(300)
        .fold(mutableListOf()) { readStates: MutableList<EventReadState>, eventIdsList: List<String> ->
            readStates.addAll(dao.queryBuilder().where(OvenEventOptionDao.Properties.EventId.`in`(eventIdsList)).list())
            // Each chunk's rows are appended to one list, so 650 ids run three queries (300, 300,
            // 50) and an empty list runs none.
            readStates
        }

    private fun deleteByEventId(eventId: String) {
        dao.deleteByKey(eventId)
    }

    fun loadByEventId(eventId: String): Maybe<EventReadState> {
        // A null from the DAO means no row, and it makes the Maybe complete empty instead of
        // emitting.
        return Maybe.fromCallable { findByEventId(eventId) }
    }

    fun loadByEventIds(eventIds: List<String>): Observable<EventReadState> {
        return Observable.fromCallable { queryByEventIds(eventIds) }.flatMapIterable { it }
    }

    fun removeByEventId(eventId: String): Completable {
        return Completable.fromAction { deleteByEventId(eventId) }
    }

    fun upsert(ovenEventOption: EventReadState): Completable {
        return Completable.fromAction { dao.insertOrReplace(ovenEventOption) }
    }
}
