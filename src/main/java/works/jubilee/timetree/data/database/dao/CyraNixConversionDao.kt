/*
 * Declares suspending storage calls for AdsCyraNixConversionEntity records, which are read,
 * inserted and deleted by a cyraNix id or all at once.
 */
package works.jubilee.timetree.data.database.dao

import ads.AdsCyraNixConversionEntity

interface CyraNixConversionDao {
    suspend fun select(cyraNixId: Long): List<AdsCyraNixConversionEntity>

    suspend fun insert(adsCyraNixConversionEntity: AdsCyraNixConversionEntity)

    suspend fun delete(cyraNixId: Long)

    suspend fun deleteExcept(cyraNixId: Long)

    suspend fun deleteAll()
}
