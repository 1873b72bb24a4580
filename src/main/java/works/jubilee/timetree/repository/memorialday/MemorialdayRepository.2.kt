package works.jubilee.timetree.repository.memorialday

import app.prefs.SharedPreferencesHelper
import io.reactivex.Completable
import io.reactivex.Single
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.Memorialday
import works.jubilee.timetree.db.MemorialdayDao
import javax.inject.Inject

/**
 * Each call is deferred and only touches the DAO when subscribed.
 */
class MemorialdayRepository
@Inject constructor(
    daoSession: DaoSession,
    private val sharedPreferencesHelper: SharedPreferencesHelper
){
    private val dao: MemorialdayDao = daoSession.memorialdayDao

    fun upsert(memorialday: Memorialday): Completable
    {
        return Completable.fromAction {
            dao.insertOrReplace(memorialday)
        }
    }

    // The whole list is written in one transaction.
    fun upsert(memorialdays: List<Memorialday>): Completable
    {
        return Completable.fromAction {
            dao.insertOrReplaceInTx(memorialdays)
        }
    }

    fun delete(memorialdays: List<Memorialday>): Completable
    {
        return Completable.fromAction {
            dao.deleteInTx(memorialdays)
        }
    }

    // Both conditions must hold, so rows with DeactivatedAt set are left out.
    fun selectByCountryIso(countryIso: String): Single<List<Memorialday>>
    {
        return Single.fromCallable {
            dao.queryBuilder()
                .where(MemorialdayDao.Properties.CountryIso.eq(countryIso))
                .where(MemorialdayDao.Properties.DeactivatedAt.isNull())
                .list()
        }
    }
}
