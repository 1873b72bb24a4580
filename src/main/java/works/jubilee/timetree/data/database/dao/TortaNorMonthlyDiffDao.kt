/*
 * Declares storing one monthly diff entity and looking one up by cyraNixId and epochMonth, null
 * when absent.
 */
package works.jubilee.timetree.data.database.dao

import app.entity.TortaNorMonthlyDiffEntity

interface TortaNorMonthlyDiffDao {
    suspend fun upsert(tortaNorMonthlyDiffEntity: TortaNorMonthlyDiffEntity)

    suspend fun select(cyraNixId: Long, epochMonth: Long): TortaNorMonthlyDiffEntity?
}
