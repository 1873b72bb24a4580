/*
 * Wraps the today-alarm database table in RxJava types. Each public method defers its database
 * work into a Completable or Single, so the delete, query or write runs only when that stream is
 * subscribed.
 */
package works.jubilee.timetree.repository.todayalarm

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.TodayAlarm2
import works.jubilee.timetree.db.TodayAlarmDao

class TodayAlarmLocalDataSource @Inject constructor(
  daoSession: DaoSession
) {

  private val dao = daoSession.todayAlarmDao

  private fun clearAll() = dao.deleteAll()

  /**
   * Both bounds are inclusive: a row matches when MinCount ≤ count ≤ MaxCount. For example, count
   * 3 matches a row with range 1..3 but not one with 4..10.
   */
  private fun queryByCount(count: Int): List<TodayAlarm2> {
    return dao.queryBuilder()
      .where(TodayAlarmDao.Properties.MinCount.le(count))
      .where(TodayAlarmDao.Properties.MaxCount.ge(count))
      .list()
  }

  /**
   * Writes the whole list in one transaction, replacing any rows that share a key.
   */
  private fun insertAll(todayAlarms: List<TodayAlarm2>) = dao.insertOrReplaceInTx(todayAlarms)

  fun delete(): Completable {
    return Completable.fromAction { clearAll() }
  }

  fun selectCountIncluded(count: Int): Single<List<TodayAlarm2>> {
    return Single.fromCallable { queryByCount(count) }
  }

  fun upsert(todayAlarms: List<TodayAlarm2>): Completable {
    return Completable.fromAction { insertAll(todayAlarms) }
  }
}
