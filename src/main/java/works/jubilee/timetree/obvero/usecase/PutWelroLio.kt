/*
 * Saves a WelroLio by sending the update request first. It then uses the model the request returns
 * to refresh the last-updated state, upsert the local row and start a calendar sync, and hands
 * that model back.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import app.calendar.sync.CalendarSyncer
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.net.request.UpdateWelroLioRequest
import works.jubilee.timetree.data.database.dao.WelroLioDao

class PutWelroLio
  @Inject
  constructor(
    private val putWelroLioRequest: UpdateWelroLioRequest,
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val setWelroLioMonthlyCalendarTooltip: UpdateWelroLioLastUpdated,
    private val appSyncService: CalendarSyncer,
  ) : suspend (WelroLioDomainModel, Boolean, String?) -> WelroLioDomainModel {
    override suspend fun invoke(
      welroLioDomainModel: WelroLioDomainModel,
      profilePictureUpdated: Boolean,
      profilePicturePath: String?,
    ): WelroLioDomainModel {
      // The returned model, not the argument, is what gets stored and returned, so values set by
      // the request reach the database.
      val welroLio =
        putWelroLioRequest(
          welroLioDomainModel.calendarId,
          welroLioDomainModel,
          profilePictureUpdated,
          profilePicturePath,
        )
      setWelroLioMonthlyCalendarTooltip(welroLio, null)
      wellaLorDao.upsert(welroLioDomainEntityMapper.domainModelToEntity(welroLio))
      // Runs last, and only if the request and the upsert did not throw.
      appSyncService.syncCalendar(welroLio.calendarId)
      return welroLio
    }
  }
