/*
 * Picks one today alarm at random from those whose count range contains a given count, and returns
 * an empty Optional when none match. Nothing runs until the returned Single is subscribed.
 */
package works.jubilee.timetree.repository.todayalarm;

import com.annimon.stream.Optional;

import io.reactivex.Single;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.application.alarm.TodayAlarm;

@Singleton
public class TodayAlarmRepository {

  private final TodayAlarmLocalDataSource localDataSource;

  @Inject
  TodayAlarmRepository(TodayAlarmLocalDataSource localDataSource) {
    this.localDataSource = localDataSource;
  }

  public Single<Optional<TodayAlarm>> loadRandomByCount(int count) {
    return
        localDataSource
            .loadByCount(count)
            .map(TodayAlarmRepository::pickRandom);
  }

  private static Optional<TodayAlarm> pickRandom(List<TodayAlarm> alarms) throws Exception {
    // The empty case must be handled before nextInt, because Random.nextInt(0) throws
    // IllegalArgumentException.
    if (alarms.isEmpty()) {
      return Optional.empty();
    } else {
      // nextInt(size) returns a value from 0 to size-1, so with three alarms n is 0, 1 or 2, each
      // equally likely. A new Random is created on every call.
      int n = new Random().nextInt(alarms.size());
      return Optional.of(alarms.get(n));
    }
  }
}
