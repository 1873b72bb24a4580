/*
 * Stores a single TodayItem in shared preferences as a JSON string under the key "today_item" and
 * reads it back as an Optional. Reading and writing both happen lazily, when the returned Single
 * or Completable is subscribed.
 */
package works.jubilee.timetree.repository.todayitem;

import com.annimon.stream.Optional;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;

import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.model.TodayItem;

class TodayItemLocalDataSource {
  private final SharedPreferencesHelper prefs;

  @Inject
  TodayItemLocalDataSource(SharedPreferencesHelper prefs) {
    this.prefs = prefs;
  }

  Single<Optional<TodayItem>> loadTodayItem() {
    return Single.fromCallable(this::readTodayItem);
  }

  private Optional<TodayItem> readTodayItem() throws Exception {
    // A missing key gives the null default, which becomes an empty Optional instead of a parse
    // attempt.
    String s = prefs.getString("today_item", null);

    if (s == null) {
      return Optional.empty();
    } else {
      // Gson throws on malformed JSON, and the Single delivers that exception to the subscriber as
      // an error.
      TodayItem item = new Gson().fromJson(s, TodayItem.class);
      return Optional.of(item);
    }
  }

  Completable saveTodayItem(TodayItem item) {
    return Completable.fromAction(() -> writeTodayItem(item));
  }

  private void writeTodayItem(TodayItem item) throws Exception {
    // Each save overwrites the previous entry under the same key, so only the most recent item is
    // kept.
    String s = new Gson().toJson(item);
    prefs.apply("today_item", s);
  }
}
