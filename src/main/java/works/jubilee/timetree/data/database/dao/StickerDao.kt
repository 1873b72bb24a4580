/*
 * Declares sticker storage: an observable list, a bulk upsert, a full delete, and a replace
 * combining them.
 */
package works.jubilee.timetree.data.database.dao

import calendar.sticker.StickerEntity
import kotlinx.coroutines.flow.Flow

interface StickerDao {
    fun flowStickers(): Flow<List<StickerEntity>>

    /**
     * Deletes first so stickers absent from the new list don't survive the upsert.
     */
    suspend fun replaceStickers(stickerEntities: List<StickerEntity>) {
        deleteStickers()
        upsert(stickerEntities)
    }

    suspend fun upsert(stickerEntities: List<StickerEntity>)

    suspend fun deleteStickers()
}
