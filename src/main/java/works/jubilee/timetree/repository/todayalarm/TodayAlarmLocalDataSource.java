/*
 * Looks up today-alarm rows in the local database whose count range contains a given count, and
 * returns them through an RxJava Single that runs the query only when subscribed.
 */
package works.jubilee.timetree.repository.todayalarm;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.application.alarm.TodayAlarm;
import works.jubilee.timetree.db.TodayAlarmDao;

@Singleton
class TodayAlarmLocalDataSource {
  private final TodayAlarmDao dao;

  @Inject
  TodayAlarmLocalDataSource(DaoSession daoSession) {
    dao = daoSession.getTodayAlarmDao();
  }

  public Single<List<TodayAlarm>> loadByCount(int count) {
    // fromCallable runs the query on the subscriber's scheduler at subscription time, and any
    // exception from the query reaches the subscriber as onError.
    return Single.fromCallable(() -> queryByCount(count));
  }

  private List<TodayAlarm> queryByCount(int count) throws Exception {
    return
        dao
            .queryBuilder()
            .where(
                TodayAlarmDao.Properties.MinCount.le(count),
                TodayAlarmDao.Properties.MaxCount.ge(count)
            )
            .list();
  }
}
