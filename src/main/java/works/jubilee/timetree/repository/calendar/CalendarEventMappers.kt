/*
 * Converts OvenInstance rows into CalendarItem values in two forms, an Rx stream and a suspending
 * list, that apply the same rule. For a merged calendar loaded without repetitions, the instances
 * first go through LoadRepetitionInstancesUseCase. Otherwise they are mapped as given. Each item
 * is then built by CalendarItem.createCalendarItem with the caller's time zone.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Observable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timezone.TimeZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.LoadRepetitionInstancesUseCase

fun Observable<OvenInstance>.asCalendarItemObservable(
  context: Context,
  withRepetitions: Boolean,
  timeZone: TimeZoneId,
  isMergedCalendar: Boolean
): Observable<CalendarItem> {
  // toList gathers the whole source first because the use case needs the full list, so nothing is
  // emitted until the source completes.
  return toList().flatMapObservable { instances ->
    if (isMergedCalendar && !withRepetitions) {
      LoadRepetitionInstancesUseCase(context).execute(instances)
        .flatMapObservable { Observable.fromIterable(it) }
    } else {
      Observable.fromIterable(instances)
    }
  }.map { CalendarItem.createCalendarItem(context, it, timeZone) }
}

suspend fun List<OvenInstance>.asCalendarMonthlyEventObservable(
  context: Context,
  appCoroutineDispatchers: AppCoroutineDispatchers,
  withRepetitions: Boolean,
  timeZone: TimeZoneId,
  isMergedCalendar: Boolean
): List<CalendarItem> {
  return withContext(appCoroutineDispatchers.computation) {
    val instances = if (isMergedCalendar && !withRepetitions) {
      // await suspends until the use case's single result arrives.
      LoadRepetitionInstancesUseCase(context).execute(this@asCalendarMonthlyEventObservable).await()
    } else {
      this@asCalendarMonthlyEventObservable
    }
    instances.map { CalendarItem.createCalendarItem(context, it, timeZone) }
  }
}
