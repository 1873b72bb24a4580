/*
 * Looks up one WelroLio row by calendar id and row id and maps it to a domain model.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.withContext
import app.selrevo.WelroLioContent
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao

/**
 * DBからVirtualMemberを取得するUseCase
 */
class GetWelroLio @Inject constructor(
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (Long, Long) -> WelroLioDomainModel? {
    override suspend operator fun invoke(calendarId: Long, id: Long): WelroLioDomainModel? {
        // A missing row gives null without mapping. Otherwise the DAO query runs in the caller's
        // context and only the mapping switches to the computation dispatcher.
        return wellaLorDao.select(calendarId, id)?.let { entity: WelroLioContent ->
            withContext(appCoroutineDispatchers.computation) {
                welroLioDomainEntityMapper.entityToDomainModel(entity)
            }
        }
    }
}
