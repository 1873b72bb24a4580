/*
 * Watches the WelroLioDao rows for one calendar and a set of IDs. It turns every emitted row list
 * into WelroLioDomainModel objects through WelroLioMapper, doing the conversion on the computation
 * dispatcher.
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
 * 指定した仮想ユーザーIDに一致する仮想ユーザーを購読し，ドメインオブジェクトのリストとして返します．
 */
class WellaLorByIdsUseCase @Inject constructor(
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : (Long, List<Long>) -> Flow<List<WelroLioDomainModel>> {
    /**
     * mapLatest cancels an unfinished conversion when the DAO emits a newer list, so collectors
     * receive only the most recent rows, and a quick burst of emissions can skip intermediate
     * ones.
     */
    override operator fun invoke(
        calendarId: Long,
        ids: List<Long>
    ): Flow<List<WelroLioDomainModel>> = this.wellaLorDao
        .flowMembers(calendarId = calendarId, ids = ids)
        .mapLatest { entities ->
            withContext(this.appCoroutineDispatchers.computation) {
                // Each entity maps to one model in the same order, and an empty row list gives an
                // empty list.
                entities.map {
                    welroLioDomainEntityMapper.entityToDomainModel(
                        welroLioContent = it
                    )
                }
            }
        }
}
