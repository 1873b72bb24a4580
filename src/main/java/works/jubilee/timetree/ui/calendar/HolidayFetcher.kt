/*
 * Works out which dates in a range are holidays by asking MemorialDayRepository, in three ways. A
 * deprecated Rx path looks up each Joda date on the io scheduler and returns the matches as UTC
 * DateTimes. A Flow path keeps dates whose memorial days include one that is not a work day. A
 * suspend path checks each threeten date on the database dispatcher.
 */
package works.jubilee.timetree.ui.calendar

import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import org.joda.time.ReadableDateTime
import org.threeten.bp.LocalDate as ThreetenLocalDate
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.LocalDateRange
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository

class HolidayFetcher @Inject constructor(
    private val memorialdayRepository: MemorialDayRepository,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) {
    @Deprecated("Use suspend function and threeten-based time API instead")
    fun fetchHolidays(from: LocalDate, to: LocalDate): Single<Set<ReadableDateTime>> =
        Observable.fromIterable(from.iteratorTo(to.plusDays(1)).asIterable())
            .observeOn(Schedulers.io())
            .flatMapMaybe(MemorialdayLookup())
            .map(LocalDateToUtcMapper)
            .toList()
            .map(ListToSetMapper)

    fun fetchHolidaysFlow(range: LocalDateRange): Flow<ImmutableSet<ThreetenLocalDate>> =
        memorialdayRepository
            .loadMemorialdays(range)
            .mapLatest { dateMemorialdays ->
                // 稼働日でない記念日を含む日付のみ抽出
                dateMemorialdays
                    .filterValues { memorialdays -> memorialdays.any { !it.workDay } }
                    .map { (date, _) -> date }
                    .toImmutableSet()
            }
            .flowOn(appCoroutineDispatchers.computation)

    suspend fun fetchHolidays(range: LocalDateRange): Set<ThreetenLocalDate> =
        withContext(appCoroutineDispatchers.database) {
            // Each date is converted to Joda and checked in turn, and the dates that pass are
            // collected into a set.
            range.filter { it.toJoda().let { memorialdayRepository.isHolidayAsync(it) } }.toSet()
        }

    private object ListToSetMapper : (List<DateTime>) -> Set<ReadableDateTime> {
        override fun invoke(dates: List<DateTime>): Set<ReadableDateTime> = dates.toSet()
    }

    private object LocalDateToUtcMapper : (LocalDate) -> DateTime {
        override fun invoke(date: LocalDate): DateTime {
            // The value is built in UTC and given an offset of 0, so the resulting instant does
            // not depend on the device time zone.
            return MutableDateTime(DateTimeZone.UTC)
                .apply { date.setUtcDateWithOffset(0, this) }
                .toDateTime()
        }
    }

    private inner class MemorialdayLookup : (LocalDate) -> MaybeSource<out LocalDate> {
        override fun invoke(needle: LocalDate): MaybeSource<out LocalDate> {
            return memorialdayRepository.isDateAHoliday(needle)
        }
    }
}
