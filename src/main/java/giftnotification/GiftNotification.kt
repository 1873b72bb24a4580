package giftnotification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A gift reminder waiting for its alarm (GiftNotificationAlarm): the row that
 * GiftNotificationReminderDao keeps in `gift_notification`.
 */
@Entity(tableName = "gift_notification")
data class GiftNotification(
    @ColumnInfo(name = "event_id") val eventId: String,
    @ColumnInfo(name = "alarm_at") val alarmAt: Long,
    @ColumnInfo(name = "notification_message") val notificationMessage: String,
    @ColumnInfo(name = "gift_url") val giftUrl: String,
    @ColumnInfo(name = "keyword") val keyword: String,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "status") var status: Int,
    @ColumnInfo(name = "notification_title") val notificationTitle: String? = null,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
)
