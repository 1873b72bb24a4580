/*
 * Builds query parameters from a calendar id and position, runs OvenInstanceUseCase, and converts
 * the instances into CalendarItems in the zone read at call time. The Rx and suspend paths build
 * identical parameters and differ only in delivery: an Observable versus a list converted with the
 * app dispatchers. Calendar id -20 is handled specially by both: the query is marked inactive and
 * conversion gets isHoliday true; any other id gives active true and isHoliday false.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.OvenInstanceUseCase
import works.jubilee.timetree.repository.event.EventFilter

@Singleton
class OvenInstanceRepository @Inject constructor(
  private val context: Context,
  private val zoneIdProvider: Provider<ZoneId>,
  private val getOvenInstances: OvenInstanceUseCase,
  private val appCoroutineDispatchers: AppCoroutineDispatchers
) : CalendarInstanceRepository2 {
  override fun loadInstances(
    calendarId: Long,
    monthPosition: Int,
    includeMemorialDay: Boolean,
    eventFilter: EventFilter?,
    withRepetitions: Boolean
  ): Observable<CalendarItem> {
    // instanceType is fixed at 1 for every query here, and a null eventFilter is passed through as
    // is.
    val ovenQueryParams = OvenInstanceUseCase.QueryParams(
      context = context,
      instanceType = 1,
      positionDate = monthPosition,
      calendarId = calendarId,
      includeMemorialDay = includeMemorialDay,
      active = calendarId != -20L,
      eventFilter = eventFilter
    )

    // The zone is read once per load before querying, so all items of that load share it.
    val zoneId = zoneIdProvider.get()
    return getOvenInstances.execute(ovenQueryParams)
      .asCalendarItemObservable(
        context,
        withRepetitions,
        zoneId,
        isHoliday = calendarId == -20L
      )
  }

  override suspend fun loadInstancesAsync(
    calendarId: Long,
    monthPosition: Int,
    includeMemorialDay: Boolean,
    eventFilter: EventFilter?,
    withRepetitions: Boolean
  ): List<CalendarItem> {
    val ovenQueryParams = OvenInstanceUseCase.QueryParams(
      context = context,
      instanceType = 1,
      positionDate = monthPosition,
      calendarId = calendarId,
      includeMemorialDay = includeMemorialDay,
      active = calendarId != -20L,
      eventFilter = eventFilter
    )

    val zoneId = zoneIdProvider.get()
    val ovenInstances = getOvenInstances.executeAsync(ovenQueryParams)

    return ovenInstances.asCalendarItemList(
      context,
      appCoroutineDispatchers,
      withRepetitions,
      zoneId,
      isHoliday = calendarId == -20L
    )
  }
}
