/*
 * Turns stored rows for one calendar, or for the set of displayed calendars, into a stream of
 * domain-model lists. invoke picks the source by id, and both sources share one mapping step that
 * converts each row through the mapper and then to the calendar-user model. In the merged case,
 * each change in the displayed ids starts a fresh query over the new list.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import app.selrevo.WelroLioContent
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds

class FlowWellaLorUseCase @Inject constructor(
  private val mergedCalendarManager: MergedCalendarDisplayIds,
  private val wellaLorDao: WelroLioDao,
  private val welroLioDomainEntityMapper: WelroLioMapper,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : Function1<Long, Flow<List<CalendarUserDomainModel.WelroLio>>> {

  private fun flowWellaLor(
    calendarId: Long,
  ): Flow<List<CalendarUserDomainModel.WelroLio>> {
    // flowOn runs the DAO flow and the mapping above it on the computation dispatcher, while the
    // collector keeps its own context.
    return wellaLorDao.flowAll(calendarId)
      .mapToWellaLor()
      .flowOn(appCoroutineDispatchers.computation)
  }

  internal fun flowWellaLorByIds(
    calendarIds: List<Long>,
  ): Flow<List<CalendarUserDomainModel.WelroLio>> {
    return wellaLorDao.flowAll(calendarIds)
      .mapToWellaLor()
      .flowOn(appCoroutineDispatchers.computation)
  }

  private fun flowDisplayCalendarWellaLor():
    Flow<List<CalendarUserDomainModel.WelroLio>> {
    // transformLatest cancels the query for the old id list when a new list arrives, so rows from
    // dropped calendars stop being emitted.
    return mergedCalendarManager.displayOvenCalendarIdsFlow.transformLatest { calendarIds ->
      emitAll(flowWellaLorByIds(calendarIds))
    }
  }

  private fun Flow<List<WelroLioContent>>.mapToWellaLor():
    Flow<List<CalendarUserDomainModel.WelroLio>> {
    // mapLatest abandons a mapping still running when a newer row list arrives. An empty row list
    // maps to an empty list.
    return mapLatest { entities ->
      entities.map { welroLio ->
        welroLioDomainEntityMapper.entityToDomainModel(welroLio)
          .toCalendarUserDomainModel()
      }
    }
  }

  override fun invoke(
    calendarId: Long,
  ): Flow<List<CalendarUserDomainModel.WelroLio>> {
    // Any id other than -20 is queried as a single calendar.
    return when (calendarId) {
      // -20 stands for the merged calendar made of the displayed calendars
      -20L -> flowDisplayCalendarWellaLor()
      else -> flowWellaLor(calendarId)
    }
  }
}
