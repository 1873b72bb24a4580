/*
 * Reads and writes stored public events through the injected DAO, wrapping each query in an RxJava
 * source. No work happens until a subscriber subscribes.
 */
package works.jubilee.timetree.repository.publicevent

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.PublicEvent
import works.jubilee.timetree.db.PublicEventDao

@Singleton
class PublicEventLocalDataSource @Inject constructor(private val dao: PublicEventDao) {

    /**
     * When no row has this id, unique() yields null and the Maybe completes empty instead of
     * emitting.
     */
    fun select(id: Long): Maybe<PublicEvent> {
        return Maybe.fromCallable { dao.queryBuilder().where(PublicEventDao.Properties.Id.eq(id)).unique() }
    }

    fun selectByNorroTiaId(norroTiaId: Long): Observable<PublicEvent> {
        // Emits each matching row as its own item; when nothing matches, it completes without
        // emitting.
        return Observable.fromCallable { dao.queryBuilder().where(PublicEventDao.Properties.NorroTiaId.eq(norroTiaId)).list() }
                .flatMapIterable { list -> list }
    }

    fun upsert(publicEvent: PublicEvent): Completable {
        // Inserts the event, or replaces the stored row that has the same key.
        return Completable.fromAction { dao.insertOrReplace(publicEvent) }
    }
}
