/*
 * Loads the TodayItem for the current day. Once a fetch has succeeded within the current day, it
 * reads the copy cached in shared preferences instead of using the network. Days change at 6 AM
 * local time. After each successful fetch, the start of the shifted day is stored under
 * "today_item_fetch_time" and compared on later loads. If a fetch fails, the last cached item is
 * used instead.
 */
package works.jubilee.timetree.repository.todayitem;

import com.annimon.stream.Optional;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.model.TodayItem;

@Singleton
public class TodayItemRepository {
  private final TodayItemRemoteDataSource remoteDataSource;
  private final TodayItemLocalDataSource localDataSource;
  private final SharedPreferencesHelper prefs;

  @Inject
  TodayItemRepository(TodayItemRemoteDataSource remoteDataSource,
                      TodayItemLocalDataSource localDataSource,
                      SharedPreferencesHelper prefs) {
    this.remoteDataSource = remoteDataSource;
    this.localDataSource = localDataSource;
    this.prefs = prefs;
  }

  public Single<Optional<TodayItem>> loadOptional() {
    // The callable uses blockingGet, so the cache check, any network call and any fallback all run
    // on the subscriber's thread.
    return Single.fromCallable(this::loadWithFallback);
  }

  private Optional<TodayItem> loadWithFallback() throws Exception {
    if ( isFetchedToday() ) {
      // return the local entry
      return localDataSource.loadTodayItem().blockingGet();
    } else {
      // fetch the item and fallback on a local item in case of error
      return
          remoteDataSource
              .fetchTodayItem()
              .doOnSuccess(this::cacheItem)
              .map(Optional::of)
              .onErrorResumeNext(localDataSource.loadTodayItem())
              .blockingGet();
    }
  }

  private void cacheItem(TodayItem item) throws Exception {
    // The save runs before markFetched, so if the write throws, the day is not recorded as
    // fetched.
    localDataSource.saveTodayItem(item).blockingAwait();
    markFetched();
  }

  private boolean isFetchedToday() {
    // The stored value defaults to 0, which no current day's start time equals, so the first load
    // always fetches.
    return computeFetchTime() == prefs.getLong("today_item_fetch_time", 0);
  }

  private void markFetched() {
    prefs.apply("today_item_fetch_time", computeFetchTime());
  }

  private long computeFetchTime() {
    // Shifting back six hours before truncating makes the day change at 6 AM. At 5:30 AM the
    // shifted time is 11:30 PM of the previous day, so the result is that day's midnight. From
    // 6:00 AM on, the result is today's midnight. DateTime uses the default time zone.
    return
        new DateTime()
            .minusHours(6) // use a 6 AM offset, so the day changes at 6 AM
            .withTimeAtStartOfDay()
            .getMillis();
  }
}
