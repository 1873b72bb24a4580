/*
 * Reports whether any WelroLio row exists locally by delegating to the DAO's exists query.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import works.jubilee.timetree.data.database.dao.WelroLioDao

class HasWellaLor
  @Inject
  constructor(
    private val wellaLorDao: WelroLioDao,
  ) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = wellaLorDao.exists()
  }
