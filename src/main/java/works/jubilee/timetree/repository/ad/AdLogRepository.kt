/*
 * Wraps ad-log table access and ad settings for the ad data sources. Each database method returns
 * an Rx Completable or Single that does its DAO work only when subscribed, on whichever scheduler
 * the caller chooses. The settings getters read Firebase Remote Config each time they are called.
 */
package works.jubilee.timetree.repository.ad

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject
import works.jubilee.timetree.db.AdLog
import works.jubilee.timetree.db.DaoSession

class AdLogRepository @Inject constructor(session: DaoSession) {

    private val adLogDao = session.adLogDao
    fun insertAdLog(type:Int,log: String) =
        Completable.fromAction{
        adLogDao.insert(AdLog(null, type, log))
        }



    /**
     * All ids go into one IN list, so a single statement removes every row. For example, [3, 7]
     * gives "DELETE FROM <table> WHERE id IN(3,7)".
     */
    fun deleteAdLog(ids: List<Long>) = Completable.fromAction {
        val sql = String.format(
                Locale.US,
                "DELETE FROM %s WHERE id IN(%s)",
                adLogDao.tablename,
                ids.joinToString(",")
        )
        adLogDao.database.execSQL(sql)
    }


    /**
     * No ordering is set on this query, so the 20 rows come back in the database's default order.
     */
    fun selectAdLogLatest() = Single.fromCallable {
        adLogDao.queryBuilder().limit(20).list()
    }

    /**
     * Rows are inserted one at a time with no transaction around them, so rows inserted before an
     * exception stay stored. Every row gets the same type.
     */
    fun insertAdLog(type: Int, logs: List<String>) = Completable.fromAction {
        for (log in logs) {
            adLogDao.insert(AdLog(null, type, log))
        }
    }

    /**
     * Ad settings below are read from Firebase Remote Config, except the fixed image impression time.
     */
    fun ttaEnableSuppress(): Boolean = FirebaseRemoteConfig.getInstance().getBoolean("ad_suppress")

    fun ttaRequestInterval(): Long = FirebaseRemoteConfig.getInstance().getLong("tta_request_interval")

    fun ttaImageImpressionTimeMillis(): Long = 1000L

    fun ttaVideoImpressionTimeMillis(): Long = FirebaseRemoteConfig.getInstance().getLong("ad_movie_imp_interval_millisec")

    fun ttaReuse(): Boolean = FirebaseRemoteConfig.getInstance().getBoolean("tta_reuse")

}
