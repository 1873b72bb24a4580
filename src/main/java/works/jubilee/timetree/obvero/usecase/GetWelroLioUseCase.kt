/*
 * Loads one WelroLio row by calendar id and id from WelroLioDao and maps it to a
 * WelroLioDomainModel, or returns null when nothing matches.
 */
package works.jubilee.timetree.obvero.usecase

import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao
import javax.inject.Inject

class GetWelroLioUseCase @Inject constructor(
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (Long, Long) -> WelroLioDomainModel? {
    override suspend operator fun invoke(calendarId: Long, id: Long): WelroLioDomainModel? {
        // A missing row returns null at once, so the mapper never receives null and no dispatcher
        // switch happens.
        val welroLioContent = wellaLorDao.select(calendarId, id) ?: return null
        // Only the mapping runs on the computation dispatcher; the DAO query runs in the caller's
        // context.
        return withContext(appCoroutineDispatchers.computation) {
            welroLioDomainEntityMapper.entityToDomainModel(welroLioContent)
        }
    }
}
