/*
 * Declares sticker storage with upsert, delete and an observable Flow, each filtered by a
 * StickerType that defaults to Birthday.
 */
package works.jubilee.timetree.data.database.dao

import kotlinx.coroutines.flow.Flow
import app.model.sticker.StickerEntity
import app.model.sticker.StickerType

public interface BirthdayStickerDao {
    public suspend fun upsert(stickerEntities: List<StickerEntity>)

    public suspend fun deleteBirthdayStickers(type: StickerType = StickerType.Birthday)

    public fun flowBirthdayStickers(type: StickerType = StickerType.Birthday): Flow<List<StickerEntity>>

    /**
     * Deletes first, so stickers absent from the new list do not survive the replacement.
     */
    public suspend fun replaceBirthdayStickers(stickerEntities: List<StickerEntity>) {
        deleteBirthdayStickers()
        upsert(stickerEntities = stickerEntities)
    }
}
