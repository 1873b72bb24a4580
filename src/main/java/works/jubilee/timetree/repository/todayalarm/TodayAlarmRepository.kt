/*
 * Combines the local and remote today-alarm sources. Syncing replaces the whole local table with
 * the latest server list. Loading picks one stored alarm at random from those whose count range
 * covers the given count.
 */
package works.jubilee.timetree.repository.todayalarm

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Single

import java.util.Random

import javax.inject.Inject
import javax.inject.Singleton

import works.jubilee.timetree.db.TodayAlarm2

@Singleton
class TodayAlarmRepository @Inject constructor(
  private val localDataSource: TodayAlarmLocalDataSource,
  private val remoteDataSource: TodayAlarmRemoteDataSource
) {

  fun loadRandomByCount(count: Int): Maybe<TodayAlarm2> {
    return localDataSource.selectCountIncluded(count)
      .flatMapMaybe { RandomAlarmSelector(it) }
  }

  /**
   * Delete runs before upsert, so notices no longer sent by the server disappear locally. If the
   * delete fails, the upsert is skipped. On success the stream emits the fetched list.
   */
  fun syncTodayAlarms(): Single<List<TodayAlarm2>> {
    return remoteDataSource.getTodayAlarm()
      .flatMap {
        localDataSource.delete()
          .toSingleDefault(it)
      }
      .flatMap {
        localDataSource.upsert(it)
          .toSingleDefault(it)
      }
  }

  internal object RandomAlarmSelector : (List<TodayAlarm2>) -> MaybeSource<out TodayAlarm2> {

    override fun invoke(todayAlarms: List<TodayAlarm2>): MaybeSource<out TodayAlarm2> {
      // An empty match list completes without a value instead of erroring. Otherwise each
      // candidate is equally likely; for example, three matches give index 0, 1 or 2.
      return if (todayAlarms.isEmpty())
        Maybe.empty()
      else
        Maybe.just(todayAlarms[Random().nextInt(todayAlarms.size)])
    }
  }
}
