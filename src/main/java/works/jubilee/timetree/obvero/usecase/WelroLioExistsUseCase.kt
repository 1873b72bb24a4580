/*
 * Reports whether any such record is stored locally.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import works.jubilee.timetree.data.database.dao.WelroLioDao

class WelroLioExistsUseCase @Inject constructor(
    private val wellaLorDao: WelroLioDao,
) : suspend () -> Boolean {

    /**
     * 仮メンバーが存在するかどうか
     * @return true: 仮メンバーが存在する false: 仮メンバーが存在しない
     */
    override suspend operator fun invoke(): Boolean {
        // The answer comes from the DAO alone; this use case sends no request.
        return wellaLorDao.exists()
    }
}
