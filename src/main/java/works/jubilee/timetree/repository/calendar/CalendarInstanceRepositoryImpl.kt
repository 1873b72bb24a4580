/*
 * Loads one month of calendar items for a calendar id, as an Rx stream or as a suspending list.
 * Both methods build the same OvenInstanceQuery parameters and differ only in the query call and
 * the CalendarInstanceMapper extension they use. The id -20 makes the query multi-record and turns
 * on repetition merging in the mapper.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.repository.event.EventFilter

@Singleton
class CalendarInstanceRepositoryImpl @Inject constructor(
  private val context: Context,
  private val zoneIdProvider: Provider<ZoneId>,
  private val getOvenInstances: OvenInstanceQuery,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
  fun loadInstances(
    calendarId: Long,
    monthPosition: Int,
    includeMemorialDay: Boolean,
    eventFilter: EventFilter?,
    withRepetitions: Boolean,
  ): Observable<CalendarMonthlyEvent> {
    // -20 is the id of the merged calendar
    val isSingleRecord = calendarId != -20L
    // The zone is taken from the provider on every call rather than once at construction.
    val zoneId = zoneIdProvider.get()

    // with brings the mapper's extension functions into scope for the query result.
    return with(CalendarInstanceMapper) {
      // For calendarId -20, isSingleRecord is false and the merged flag passed to the mapper is
      // true; for any other id, such as 5, it is the reverse.
      getOvenInstances.execute(
        OvenInstanceQuery.QueryParams(
          context,
          1,
          monthPosition,
          calendarId,
          includeMemorialDay,
          isSingleRecord,
          eventFilter
        )
      ).asCalendarItemObservable(context, withRepetitions, zoneId, calendarId == -20L)
    }
  }

  suspend fun loadInstancesAsync(
    calendarId: Long,
    monthPosition: Int,
    includeMemorialDay: Boolean,
    eventFilter: EventFilter?,
    withRepetitions: Boolean,
  ): List<CalendarMonthlyEvent> {
    // -20 is the id of the merged calendar
    val isSingleRecord = calendarId != -20L
    val zoneId = zoneIdProvider.get()

    return with(CalendarInstanceMapper) {
      // Suspending twin of loadInstances, with the mapping moved onto the computation dispatcher.
      getOvenInstances.executeAsync(
        OvenInstanceQuery.QueryParams(
          context,
          1,
          monthPosition,
          calendarId,
          includeMemorialDay,
          isSingleRecord,
          eventFilter
        )
      ).toCalendarItems(context, appCoroutineDispatchers, withRepetitions, zoneId, calendarId == -20L)
    }
  }
}
