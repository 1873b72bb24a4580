/*
 * Works out which dates in a range are holidays, using the memorial-day repository, through three
 * entry points: an Rx Single over Joda dates, a Flow that follows repository updates, and a
 * suspend function. The Rx path checks dates one by one on the io scheduler and turns each hit
 * into a UTC DateTime. The other two paths return threeten dates and run on the injected
 * dispatchers.
 */
package works.jubilee.timetree.ui.calendar

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import org.joda.time.ReadableDateTime
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository

class FetchHolidaysUseCase @Inject constructor(private val memorialdayRepository: MemorialDayRepository,
                                               private val appCoroutineDispatchers: AppCoroutineDispatchers){
  private fun isHolidayOnDate(date : LocalDate) = memorialdayRepository.isDateAHoliday(date)

  private fun toUtcDateTime(date: LocalDate): DateTime {
    val time = MutableDateTime(DateTimeZone.UTC)
    date.setUtcDateWithOffset(0, time)
    return time.toDateTime()
  }

  private fun listToSet(list : List<DateTime>) = list.toSet()

  @Deprecated("Use suspend function and threeten-based time API instead")
  fun fetchHolidays(from: LocalDate, to: LocalDate): Single<Set<ReadableDateTime>> {
    // The end is pushed out a day because iteratorTo excludes its bound. So from the 1st to the
    // 3rd checks the 1st, 2nd and 3rd. If from is after to, the result is an empty set.
    return Observable.fromIterable(from.iteratorTo(to.plusDays(1)).asIterable())
      .observeOn(Schedulers.io())
      .flatMapMaybe(this::isHolidayOnDate)
      .map(this::toUtcDateTime)
      .toList()
      .map(this::listToSet)
  }

  // A date counts as a holiday when any of its memorial days is not a work day
  fun fetchHolidaysFlow(range: DateRange) : Flow<ImmutableSet<org.threeten.bp.LocalDate>> {
    // mapLatest drops an unfinished filter when a newer map arrives. flowOn moves loading and
    // filtering onto the computation dispatcher.
    return memorialdayRepository.loadMemorialdays(range)
        .mapLatest { it.filter { entry -> entry.value.any { day -> !day.workDay } }.keys.toImmutableSet() }
        .flowOn(appCoroutineDispatchers.computation)
  }

  suspend fun fetchHolidays(range: DateRange) = withContext(appCoroutineDispatchers.database) {
      // Dates are checked in order, one suspending call each, so the time grows with the length of
      // the range.
      range.filter { memorialdayRepository.isHolidayAsync(it.toJoda()) }.toSet()
  }
}
