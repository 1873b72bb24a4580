/*
 * Wraps OvenInstanceLoader's per-day entry stream for one calendar as a single list.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OvenEventsRepository @Inject constructor(
  private val context: Context,
  private val getDailyOvenEvents: OvenInstanceLoader
) {
  fun loadInstances(calendarId: Long, dayPosition: Int): Single<List<CalendarEntry>> =
    getDailyOvenEvents.loadInstances(context, calendarId, dayPosition)
      .onErrorResumeNext(Observable.empty())
      .toList()
}
