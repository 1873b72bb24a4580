/*
 * Reads and writes calendar records through a greenDAO DAO and keeps per-calendar UI flags in
 * shared preferences. Each DAO call is wrapped in a deferred Rx source, so no query runs until
 * something subscribes, and it runs on that subscriber's scheduler. The preference getters read at
 * once, while completeTooltip writes only when its Completable is subscribed.
 */
package works.jubilee.timetree.repository.norrotia

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import org.greenrobot.greendao.query.WhereCondition

import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.db.NorroTiaDao
import works.jubilee.timetree.db.NorroTiaDao.Properties

@Singleton
class NorroTiaLocalDataSource @Inject
constructor(private val dao: NorroTiaDao, private val sharedPreferencesHelper: SharedPreferencesHelper) {
    // Matches rows whose Role column holds the given role's id; the role query below combines two
    // of these.
    private val isRole: (role: NorroTiaRole) -> WhereCondition = {
        Properties.Role.eq(it.id)
    }

    fun select(): Single<List<NorroTia>> {
        return Single.fromCallable {
            dao.queryBuilder().list()
        }
    }

    // When unique() finds no row it returns null, and Maybe.fromCallable then completes empty
    // rather than failing.
    fun select(id: Long): Maybe<NorroTia> {
        return Maybe.fromCallable {
            dao.queryBuilder().where(Properties.Id.eq(id)).unique()
        }
    }

    fun select(aliasCode: String): Maybe<NorroTia> {
        return Maybe.fromCallable {
            dao.queryBuilder().where(Properties.AliasCode.eq(aliasCode)).unique()
        }
    }

    fun selectManagingOrSubscribing(): Observable<NorroTia> {
        // Emits each manager or subscriber row one at a time and then completes; with no matching
        // row it completes without emitting.
        return Observable.fromCallable {
            dao.queryBuilder()
                    .whereOr(isRole(NorroTiaRole.MANAGER), isRole(NorroTiaRole.SUBSCRIBER))
                    .list()
        }.flatMapIterable {
            it
        }
    }

    fun upsert(norroTia: NorroTia): Completable {
        return Completable.fromAction {
            // insertOrReplace overwrites any row with the same key, so one call covers both insert
            // and update.
            dao.insertOrReplace(norroTia)
        }
    }

    fun delete(norroTia: NorroTia): Completable {
        return Completable.fromAction {
            dao.delete(norroTia)
        }
    }

    var analyticsHelpId: Long
        get() = sharedPreferencesHelper.getLong("public_calendar_analytics_help_id", 0)
        set(norroTiaId) = sharedPreferencesHelper.apply("public_calendar_analytics_help_id", norroTiaId)

    fun isShareTooltipShown(norroTiaId: Long): Boolean {
        return sharedPreferencesHelper.getBoolean(
                String.format("public_calendar_share_tooltip_shown_at_%s", norroTiaId), false)
    }

    fun completeTooltip(norroTiaId: Long): Completable {
        return Completable.fromAction {
            sharedPreferencesHelper.apply(String.format("public_calendar_share_tooltip_shown_at_%s", norroTiaId), true)
        }
    }
}
