/*
 * Replaces a calendar's locally stored virtual members with the list fetched for it. It fetches
 * first, then maps each model to an entity on the computation dispatcher, then hands the whole
 * list to a single delete-and-insert DAO call. If the fetch throws, the stored rows are left as
 * they were.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.net.request.FetchWellaLorUseCase
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao

class SyncWellaLorUseCase @Inject constructor(
    private val getWellaLorRequest: FetchWellaLorUseCase,
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (Long) -> Unit {

    override suspend operator fun invoke(calendarId: Long) {
        val wellaLor = getWellaLorRequest.invoke(calendarId)
        // Mapping runs off the caller's dispatcher; an empty fetched list gives an empty entity
        // list, which is still passed to the DAO.
        val entities = withContext(appCoroutineDispatchers.computation) {
            wellaLor.map {
                welroLioDomainEntityMapper.domainModelToEntity(it)
            }
        }
        wellaLorDao.deleteAllAndInsert(calendarId, entities)
    }
}
