/*
 * Declares the announcement store as a Kotlin interface. Its default deleteAllAndInsert replaces
 * the table's contents by calling deleteAll and then upsert, and select returns a Flow of
 * announcements that match the given filters.
 */
package works.jubilee.timetree.data.database.dao

import org.threeten.bp.Instant as Instant2
import app.entity.AnnouncementEntity
import kotlinx.coroutines.flow.Flow
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly
import app.calendar4.SubscriptionFilter
import works.jubilee.timetree.type.VersionName

interface AnnouncementDao {
    @ApiStatus.Internal
    suspend fun upsert(announcements: List<AnnouncementEntity>)

    @ApiStatus.Internal
    suspend fun deleteAll()

    /**
     * deleteAll runs first so that rows missing from the new list do not survive. Passing an empty
     * list leaves the table empty.
     */
    suspend fun deleteAllAndInsert(announcements: List<AnnouncementEntity>) {
        deleteAll()
        upsert(announcements)
    }

    fun select(
        language: String,
        targetUserSlotId: Int?,
        targetApiVersion: Int,
        targetAppVersion: VersionName,
        minPublishDate: Instant2,
        minEndAtIncluded: Instant2,
        subscriptionStatuses: Set<SubscriptionFilter>,
    ): Flow<List<AnnouncementEntity>>

    @TestOnly
    fun selectAllFlow(): Flow<List<AnnouncementEntity>>
}
