/*
 * Deletes one record both remotely and locally, looking it up in the DAO first so that the remote
 * request can use its uuid.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import works.jubilee.timetree.obvero.net.request.DeleteWelroLioRequest
import works.jubilee.timetree.data.database.dao.WelroLioDao

class DeleteWelroLioUseCase @Inject constructor(
    private val deleteWelroLioRequest: DeleteWelroLioRequest,
    private val wellaLorDao: WelroLioDao,
) : suspend (Long, Long) -> Unit {
    override suspend operator fun invoke(calendarId: Long, id: Long) {
        // Returns without any request when no local row matches, because the uuid exists only on
        // that row.
        val entity = wellaLorDao.select(calendarId, id)?.welroLio ?: return

        // The remote delete comes before the local delete, so a throw from the request leaves the
        // local row in place.
        deleteWelroLioRequest(calendarId, entity.uuid)
        wellaLorDao.delete(entity)
    }
}
