/*
 * Saves an edited record by sending the model and an optional image update to the server. It then
 * stores the server's returned model in the DAO, triggers a calendar sync, and returns the
 * server's version.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import calendar.sync.CalendarSync
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.net.request.UpdateWelroLioRequester
import works.jubilee.timetree.data.database.dao.WelroLioDao

class PutWelroLioUseCase @Inject constructor(
    private val putWelroLioRequest: UpdateWelroLioRequester,
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appSyncService: CalendarSync,
) : suspend (WelroLioDomainModel, Boolean, String?) -> WelroLioDomainModel {
    override suspend operator fun invoke(
        welroLioDomainModel: WelroLioDomainModel,
        profilePictureUpdated: Boolean,
        profilePicturePath: String?,
    ): WelroLioDomainModel {
        // The response, not the input model, is what gets stored and returned, so local data
        // follows the remote state.
        val updatedWelroLioDomainModel = putWelroLioRequest.invoke(
            calendarId = welroLioDomainModel.calendarId,
            model = welroLioDomainModel,
            updateImage = profilePictureUpdated,
            path = profilePicturePath,
        )
        wellaLorDao.upsert(welroLioDomainEntityMapper.domainModelToEntity(updatedWelroLioDomainModel))
        // Sync runs only after the local upsert, and a throw from the request skips both later
        // steps.
        appSyncService.syncCalendar(updatedWelroLioDomainModel.calendarId)

        return updatedWelroLioDomainModel
    }
}
