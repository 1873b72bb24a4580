/*
 * Wraps the event read-state table in RxJava types, so each database call runs only when the
 * returned stream is subscribed; reads come back as Maybe or Observable and writes as Completable.
 */
package oven.eventoption

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.EventReadState
import works.jubilee.timetree.db.OvenEventOptionDao

@Singleton
class OvenEventOptionLocalDataSource @Inject constructor(daoSession: DaoSession) {
    private val dao = daoSession.ovenEventOptionDao

    /**
     * If load returns null, the Maybe completes empty instead of emitting, which lets callers plug
     * in a fallback.
     */
    fun loadByEventId(eventId: String): Maybe<EventReadState> {
        return Maybe.fromCallable { dao.load(eventId) }
    }

    fun loadByEventIds(eventIds: List<String>): Observable<EventReadState> {
        // An empty id list yields no chunks, so no query runs and nothing is emitted; each chunk's
        // rows are appended in chunk order before being emitted one by one.
        return Observable.fromCallable {
            // Ids are queried in chunks of 300
            eventIds.chunked(300).flatMap {
                dao.queryBuilder()
                    .where(OvenEventOptionDao.Properties.EventId.`in`(it))
                    .list()
            }
        }.flatMapIterable { it }
    }

    fun removeByEventId(eventId: String): Completable {
        return Completable.fromAction { dao.deleteByKey(eventId) }
    }

    /**
     * Rows are keyed by event id, so this replaces any stored state for the same event.
     */
    fun upsert(ovenEventOption: EventReadState): Completable {
        return Completable.fromAction { dao.insertOrReplace(ovenEventOption) }
    }
}
