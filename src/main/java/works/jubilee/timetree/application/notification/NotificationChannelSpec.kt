/*
 * Defines each notification channel the app uses as a channel id, a string resource for its name
 * and an importance level, and converts it into an Android NotificationChannel. Fixed channels are
 * singletons. Per-calendar channels put the calendar id in their channel id, so each calendar gets
 * its own set. Group specs call toNotificationChannel and pass their own group id, and that call
 * sets the channel's group.
 */
package works.jubilee.timetree.application.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.resources4.StringResources
import java.util.Locale

/**
 * Android identifies channels by id, so channelId must be unique across all specs. For example,
 * EventUpdateChannel(42) gives "1_calendar_42_event_update". The calendar id is not zero-padded
 * here, unlike the group id.
 */
sealed class NotificationChannelSpec(
  val channelId: String,
  val nameResourceId: Int,
  val importance: Int
) {
  /**
   * Builds a new channel on each call. The groupId is not checked against any group, so the caller
   * must pass the id of the group it registers along with the channel.
   */
  fun toNotificationChannel(context: Context, groupId:String): NotificationChannel {
    // The name is resolved at conversion time, so it follows the locale of the given context.
    val name = context.getString(nameResourceId)
    return NotificationChannel(channelId, name, importance).apply {
      // This links the channel to its group in the system notification settings.
      group = groupId
      // Every spec gets vibration and lockscreen privacy, whatever its importance; only id, name,
      // importance and group differ between specs.
      enableVibration(true)
      // VISIBILITY_PRIVATE shows the notification on a secure lockscreen but hides its sensitive
      // content.
      lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }
  }

  /**
   * お知らせ通知
   */
  data object News : NotificationChannelSpec(
    channelId = "2_news",
    nameResourceId = StringResources.notification_channel_news,
    importance = NotificationManager.IMPORTANCE_DEFAULT
  )

  /**
   * 今日の予定通知
   */
  data object Today : NotificationChannelSpec(
    channelId = "1_today",
    nameResourceId = StringResources.notification_channel_today,
    importance = NotificationManager.IMPORTANCE_HIGH
  )

  /**
   * 端末のカレンダー通知
   */
  data object OSCalendarReminder : NotificationChannelSpec(
    channelId = "0_os_calendar_reminder",
    nameResourceId = StringResources.notification_channel_os_calendar_reminder,
    importance = NotificationManager.IMPORTANCE_HIGH
  )

  /**
   * 予定に変更があります
   */
  class EventUpdateChannel(calendarId: Long) : NotificationChannelSpec(
    channelId = String.format(Locale.ENGLISH, "1_calendar_%d_event_update", calendarId),
    nameResourceId = StringResources.notification_channel_event_update,
    importance = NotificationManager.IMPORTANCE_HIGH
  )

  /**
   * コメント
   */
  class ChatChannel(calendarId: Long) : NotificationChannelSpec(
    channelId = String.format(Locale.ENGLISH, "3_calendar_%d_chat", calendarId),
    nameResourceId = StringResources.notification_channel_chat,
    importance = NotificationManager.IMPORTANCE_HIGH
  )

  /**
   * 予定のリマインダー
   */
  class EventReminderChannel(calendarId: Long) : NotificationChannelSpec(
    channelId = String.format(Locale.ENGLISH, "2_calendar_%d_event_reminder", calendarId),
    nameResourceId = StringResources.notification_channel_event_reminder,
    importance = NotificationManager.IMPORTANCE_HIGH
  )

  /**
   * カレンダー更新
   */
  class CalendarUpdateChannel(calendarId: Long) : NotificationChannelSpec(
    channelId = String.format(Locale.ENGLISH, "4_calendar_%d_calendar_update", calendarId),
    nameResourceId = StringResources.notification_channel_calendar_update,
    importance = NotificationManager.IMPORTANCE_DEFAULT
  )

  /**
   * ギフト受領通知
   */
  data object GiftReceive : NotificationChannelSpec(
    channelId = "5_gift_receive",
    nameResourceId = StringResources.gift_receipt_notification_channel_name,
    importance = NotificationManager.IMPORTANCE_HIGH
  )

  /**
   * ギフト関連通知
   */
  data object GiftNotifications : NotificationChannelSpec(
    channelId = "6_gift_notifications",
    nameResourceId = StringResources.gift_notifications_notification_channel_name,
    importance = NotificationManager.IMPORTANCE_DEFAULT
  )

  /**
   * 公式カレンダーの発見通知
   */
  data object NorroTiaDiscovery : NotificationChannelSpec(
    channelId = "8_public_calendar_discovery",
    nameResourceId = StringResources.notification_channel_public_calendar_discovery,
    importance = NotificationManager.IMPORTANCE_DEFAULT
  )

  /**
   * 公式カレンダー
   */
  class NorroTiaChannel(norroTiaId: Long) : NotificationChannelSpec(
    channelId = String.format(Locale.ENGLISH, "7_public_calendar_%d", norroTiaId),
    nameResourceId = StringResources.notification_channel_public_calendar,
    importance = NotificationManager.IMPORTANCE_DEFAULT
  )
}
