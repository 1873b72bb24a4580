/*
 * Streams domain models for the given IDs within one calendar, reading entities from the DAO and
 * mapping each emitted list on the computation dispatcher. Each database emission yields one
 * mapped list in the entities' order.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao

/**
 * カレンダーIDと仮想ユーザーIDをもとに、[WelroLioDomainModel]のFlowを返却します。
 */
internal class FlowWellaLorByIds @Inject internal constructor(
    private val wellaLorDao: WelroLioDao,
    val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : (Long, List<Long>) -> Flow<List<WelroLioDomainModel>> {
    override fun invoke(calendarId: Long, ids: List<Long>): Flow<List<WelroLioDomainModel>> {
        // mapLatest cancels an unfinished mapping when the DAO emits again, so only the newest
        // entity list is converted and emitted.
        return wellaLorDao.flowMembers(calendarId, ids)
            .mapLatest { entities ->
                withContext(appCoroutineDispatchers.computation) {
                    return@withContext entities.map { entity ->
                        welroLioDomainEntityMapper.entityToDomainModel(entity)
                    }
                }
            }
    }
}
