/*
 * Streams all stored rows from the DAO as calendar-user domain models, emitting a freshly
 * converted list each time the DAO flow emits. Each row goes through the mapper's entity-to-domain
 * step and then the companion conversion, and flowOn moves all of this upstream work onto the
 * computation dispatcher.
 */
package works.jubilee.timetree.obvero.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import javax.inject.Inject
import wellalor.WelroLioContent
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class FlowAllWellaLor @Inject constructor(
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : () -> Flow<List<CalendarUserDomainModel.WelroLio>> {
    override fun invoke(): Flow<List<CalendarUserDomainModel.WelroLio>> {
        return wellaLorDao.flowAll().mapToWellaLor()
            .flowOn(appCoroutineDispatchers.computation)
    }

    /**
     * mapLatest cancels a conversion still running when a newer list arrives, so only the newest
     * snapshot is emitted.
     */
    private fun Flow<List<WelroLioContent>>.mapToWellaLor() = this
        .mapLatest { content ->
            content.map {
                welroLioDomainEntityMapper.entityToDomainModel(it).toCalendarUserDomainModel()
            }
        }
}
