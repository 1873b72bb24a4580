/*
 * Lists every WelroLio row of one calendar from WelroLioDao and maps each to a
 * WelroLioDomainModel, through either a suspend call or an RxJava Single built on the same path.
 */
package works.jubilee.timetree.obvero.usecase

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao
import javax.inject.Inject

class ListWellaLorUseCase @Inject constructor(
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (Long) -> List<WelroLioDomainModel> {
    fun execute(calendarId: Long): Single<List<WelroLioDomainModel>> {
        // The Single starts the coroutine when it is subscribed, so Rx callers get the same mapped
        // list that invoke returns.
        return rxSingle { invoke(calendarId) }
    }

    override suspend operator fun invoke(calendarId: Long): List<WelroLioDomainModel> {
        // An empty result gives an empty list; each row switches to the computation dispatcher on
        // its own, so three rows mean three context switches.
        return wellaLorDao.selectAll(calendarId).map {
            withContext(appCoroutineDispatchers.computation) {
                welroLioDomainEntityMapper.entityToDomainModel(it)
            }
        }
    }
}
