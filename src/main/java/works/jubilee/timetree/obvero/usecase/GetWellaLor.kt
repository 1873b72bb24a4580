/*
 * Reads every WelroLio row of one calendar from the DAO and maps each row to a domain model, as a
 * suspend call or as an RxJava Single.
 */
package works.jubilee.timetree.obvero.usecase

import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.dao.WelroLioDao

/**
 * DBからVirtualMembersを取得するUseCase
 */
class GetWellaLor @Inject constructor(
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (Long) -> List<WelroLioDomainModel> {
    override suspend operator fun invoke(calendarId: Long): List<WelroLioDomainModel> {
        return wellaLorDao.selectAll(calendarId).map { entity ->
            withContext(appCoroutineDispatchers.computation) {
                welroLioDomainEntityMapper.entityToDomainModel(entity)
            }
        }
    }

    fun execute(calendarId: Long): Single<List<WelroLioDomainModel>> {
        // Lets RxJava callers get the list as a Single, which errors if invoke throws.
        return rxSingle {
            invoke(calendarId = calendarId)
        }
    }
}
