/*
 * Wraps the memorial day DAO in RxJava types so database reads and writes run only on
 * subscription, on whatever scheduler the subscriber picks. No work happens when a method is
 * called until its result is subscribed. Reads return only rows that are still active, while
 * upserts write by primary key.
 */
package works.jubilee.timetree.repository.memorialday

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.Holiday
import works.jubilee.timetree.db.MemorialdayDao

class MemorialdayStore @Inject constructor(
    daoSession: DaoSession,
    private val sharedPreferencesHelper: VersionedSharedPreferences
) {
    /**
     * Fetched once at construction, so every method shares this one DAO instance.
     */
    private val dao = daoSession.memorialdayDao

    fun delete(memorialdays: List<Holiday>): Completable {
        return Completable.fromAction {
            // Deletes the whole list in a single transaction.
            dao.deleteInTx(memorialdays)
        }
    }

    fun selectByCountryIso(countryIso: String): Single<List<Holiday>> {
        return Single.fromCallable<List<Holiday>> {
            // The two where clauses are combined with AND, so a row must match the country and
            // have no deactivation time. If nothing matches, the result is an empty list, not an
            // error.
            dao.queryBuilder()
                .where(MemorialdayDao.Properties.CountryIso.eq(countryIso))
                .where(MemorialdayDao.Properties.DeactivatedAt.isNull())
                .list()
        }
    }

    fun upsert(memorialday: Holiday): Completable {
        return Completable.fromAction {
            // Replaces any existing row that has the same key.
            dao.insertOrReplace(memorialday)
        }
    }

    fun upsert(memorialdays: List<Holiday>): Completable {
        return Completable.fromAction {
            // Writes the whole list in a single transaction.
            dao.insertOrReplaceInTx(memorialdays)
        }
    }
}
