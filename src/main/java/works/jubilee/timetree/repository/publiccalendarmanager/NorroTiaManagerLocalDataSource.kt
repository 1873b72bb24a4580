/*
 * Stores NorroTiaManager rows through the injected DAO, and each query runs only when its RxJava
 * source is subscribed. Writes find the existing row by its (norroTiaId, userId) pair, not by the
 * passed object's id.
 */
package works.jubilee.timetree.repository.publiccalendarmanager

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import works.jubilee.timetree.db.NorroTiaManager
import works.jubilee.timetree.db.NorroTiaManagerDao
import works.jubilee.timetree.db.NorroTiaManagerDao.Properties
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NorroTiaManagerLocalDataSource @Inject constructor(
        private val dao: NorroTiaManagerDao) {

    /**
     * A null from unique() becomes an empty completion instead of an item.
     */
    fun select(id: Long): Maybe<NorroTiaManager> {
        return Maybe.fromCallable {
            dao.queryBuilder()
                    .where(Properties.Id.eq(id))
                    .unique()
        }
    }

    fun selectByCalendarId(calendarId: Long): Observable<NorroTiaManager> {
        return Observable
                .fromCallable {
                    dao.queryBuilder()
                            .where(Properties.NorroTiaId.eq(calendarId))
                            .list()
                }
                .flatMapIterable { it }
    }

    fun select(norroTiaId: Long, userId: Long): Maybe<NorroTiaManager> {
        return Maybe.fromCallable {
            dao.queryBuilder()
                    .where(Properties.NorroTiaId.eq(norroTiaId),
                            Properties.UserId.eq(userId))
                    .unique()
        }
    }

    /**
     * When no stored row matches, the lookup completes empty and the argument is inserted. When
     * one matches, its stored id is copied onto the argument, and its stored push is kept if the
     * new push is null; for example, stored true with incoming null updates the row with true.
     */
    fun upsert(norroTiaManager: NorroTiaManager): Completable {
        return Completable.fromAction {
            select(norroTiaManager.norroTiaId, norroTiaManager.userId)
                    .doOnComplete { dao.insert(norroTiaManager) }
                    .map {
                        norroTiaManager.id = it.id
                        norroTiaManager.push = norroTiaManager.push ?: it.push
                        norroTiaManager
                    }
                    .subscribe(dao::update)
        }
    }

    /**
     * Each upsert is subscribed in turn inside the callable, and the result list holds the same
     * argument objects.
     */
    fun upsert(norroTiaManagers: List<NorroTiaManager>): Single<List<NorroTiaManager>> {
        return Single
                .fromCallable {
                    norroTiaManagers.map {
                        upsert(it).subscribe()
                        it
                    }
                }
    }

    /**
     * Deletes the row found by the pair; if no row matches, nothing is deleted.
     */
    fun delete(norroTiaManager: NorroTiaManager): Completable {
        return Completable.fromAction {
            select(norroTiaManager.norroTiaId, norroTiaManager.userId)
                    .subscribe(dao::delete)
        }
    }

}
