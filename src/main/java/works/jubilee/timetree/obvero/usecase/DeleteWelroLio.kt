/*
 * Deletes one WelroLio found in the local DAO by calendar id and id. It clears any matching
 * last-updated state, sends the remote delete by uuid, then removes the local row.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import works.jubilee.timetree.obvero.net.request.DeleteWelroLioUseCase
import works.jubilee.timetree.data.database.dao.WelroLioDao

class DeleteWelroLio
  @Inject
  constructor(
    private val deleteWelroLioRequest: DeleteWelroLioUseCase,
    private val clearWelroLioMonthlyCalendarTooltip: ClearWelroLioLastUpdated,
    private val wellaLorDao: WelroLioDao,
  ) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(
      calendarId: Long,
      id: Long,
    ) {
      val welroLioFromDatabase =
        wellaLorDao.select(calendarId, id)

      // With no local row, nothing happens at all, since the remote call needs the row's uuid.
      if (welroLioFromDatabase != null) {
        clearWelroLioMonthlyCalendarTooltip.clearIfMatched(welroLioFromDatabase.welroLio.id)
        deleteWelroLioRequest(calendarId, welroLioFromDatabase.welroLio.uuid)
        wellaLorDao.delete(welroLioFromDatabase.welroLio)
      }
    }
  }
