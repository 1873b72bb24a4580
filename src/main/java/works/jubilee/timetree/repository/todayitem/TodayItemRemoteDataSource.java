/*
 * Fetches the current TodayItem over the network and converts the request's response into the
 * TodayItem model.
 */
package works.jubilee.timetree.repository.todayitem;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.model.TodayItem;
import works.jubilee.timetree.net.request.TodayItemGetRequest;

@Singleton
class TodayItemRemoteDataSource {

  @Inject
  TodayItemRemoteDataSource() {
  }

  Single<TodayItem> fetchTodayItem() {
    // Each call builds a new request object, and map passes the response to TodayItem's
    // constructor.
    return new TodayItemGetRequest().request().map(TodayItem::new);
  }
}
