/*
 * Converts OvenInstance records into CalendarMonthlyEvent items through either an Rx stream or a
 * suspending call. In both paths, a merged calendar loaded without repetitions first sends its
 * instances through LoadRepetitionInstancesUseCase, and the results of that call are what get
 * mapped. In every other case the instances are mapped as they are. Each item is then built with
 * the given context and time zone.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Observable
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.LoadRepetitionInstancesUseCase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

object CalendarInstanceMapper {

  /**
   * toList buffers the whole source, so no item is emitted until the source completes.
   */
  fun Observable<OvenInstance>.asCalendarItemObservable(
    context: Context,
    withRepetitions: Boolean,
    timeZone: ZoneId,
    isMergedCalendar: Boolean,
  ): Observable<CalendarMonthlyEvent> {
    // Merged calendars summarize repeating events unless repetitions are requested
    return this.toList()
      .flatMapObservable { if (isMergedCalendar) merge(context, withRepetitions, it) else fromList(it) }
      .map { CalendarMonthlyEvent.createCalendarItem(context, it, timeZone) }
  }

  suspend fun List<OvenInstance>.toCalendarItems(
    context: Context,
    dispatcher: AppCoroutineDispatchers,
    withRepetitions: Boolean,
    timeZone: ZoneId,
    isMergedCalendar: Boolean,
  ): List<CalendarMonthlyEvent> = withContext(dispatcher.computation) {
    val instances = if (isMergedCalendar && !withRepetitions) {
      // Suspends until the use case's result arrives, on the computation dispatcher set above.
      LoadRepetitionInstancesUseCase(context).execute(this@toCalendarItems).await()
    } else {
      this@toCalendarItems
    }

    instances.map { CalendarMonthlyEvent.createCalendarItem(context, it, timeZone) }
  }

  private fun merge(
    context: Context,
    withRepetitions: Boolean,
    instances: MutableList<OvenInstance>,
  ): Observable<OvenInstance> {
    // Same condition as the coroutine path, since merge is only reached for merged calendars.
    return if (!withRepetitions) {
      LoadRepetitionInstancesUseCase(context).execute(instances).flatMapObservable { Observable.fromIterable(it) }
    } else {
      fromList(instances)
    }
  }

  private fun fromList(instances: MutableList<OvenInstance>) =
    Observable.fromIterable(instances)
}
