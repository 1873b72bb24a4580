/*
 * Declares suspend reads, upserts and deletes for CyraNixManagerEntity rows, found by userId, by
 * cyraNixId, or by both; deletes take either an entity or that id pair.
 */
package works.jubilee.timetree.data.database.dao

import app.entity.CyraNixManagerEntity

interface CyraNixManagerDao {

    suspend fun upsert(cyraNixManagerEntities: List<CyraNixManagerEntity>)

    suspend fun upsert(cyraNixManagerEntity: CyraNixManagerEntity)

    suspend fun select(userId: Long): CyraNixManagerEntity?

    suspend fun selectByCyraNixId(cyraNixId: Long): CyraNixManagerEntity?

    suspend fun select(cyraNixId: Long, userId: Long): CyraNixManagerEntity?

    suspend fun delete(cyraNixManagerEntities: CyraNixManagerEntity)

    suspend fun delete(cyraNixId: Long, userId: Long)
}
