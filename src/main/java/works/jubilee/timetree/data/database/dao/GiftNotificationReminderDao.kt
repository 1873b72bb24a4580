/*
 * Room data access for the `gift_notification` table of GiftNotification rows: callers upsert
 * rows, check whether an id exists, delete or list all rows of one type, and fetch single rows by
 * event id, alarm time or type.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import giftnotification.GiftNotification

@Dao
interface GiftNotificationReminderDao {

    /**
     * Inserts the row, or updates the stored one when a row with the same primary key already
     * exists.
     */
    @Upsert
    suspend fun upsert(giftNotificationReminderEntity: GiftNotification)

    /**
     * The SQL `exists` yields 1 or 0, which Room maps to true or false.
     */
    @Query("select exists(select `id` from `gift_notification` where `id` = :id)")
    suspend fun isExists(id: String): Boolean

    /**
     * Removes every row of this type; a type with no rows changes nothing.
     */
    @Query("delete from `gift_notification` where `type` = :type")
    suspend fun delete(type: Int)

    /**
     * Earliest alarm first; an empty list when the type has no rows.
     */
    @Query("select * from `gift_notification` where `type` = :type order by `alarm_at` asc")
    suspend fun select(type: Int): List<GiftNotification>

    /**
     * With no `order by`, which of several matching rows is returned is unspecified; null when
     * none match.
     */
    @Query("select * from `gift_notification` where `event_id` = :eventId limit 1")
    suspend fun select(eventId: String): GiftNotification?

    @Query("select * from `gift_notification` where `event_id` = :eventId and `type` = :type limit 1")
    suspend fun select(eventId: String, type: Int): GiftNotification?

    @Query("select * from `gift_notification` where `event_id` = :eventId and `alarm_at` = :alarmAt and `type` = :type limit 1")
    suspend fun select(eventId: String, alarmAt: Long, type: Int): GiftNotification?

    @Query("select * from `gift_notification` where `alarm_at` = :alarmAt order by `id` desc limit 1")
    suspend fun selectWaitingAlarm(alarmAt: Long): GiftNotification?
}
