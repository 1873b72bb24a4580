/*
 * Builds the short label for a calendar's notification setting, picking a string resource for each
 * NotificationType. The customized-time case formats the hour and minute and may add a time zone
 * in parentheses. It does so when the summarized push zone id differs from the date's zone id.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import app.calendar2.NotificationFormatter
import app.resources4.StringResources
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.util.TimeTreeDateUtils

@Singleton
class NotificationStringFormatter @Inject constructor() : NotificationFormatter {
  override fun getNotificationString(context: Context, notificationType: NotificationType): String =
    notificationType.toLabelString(context)

  private fun NotificationType.toLabelString(context: Context): String = when (this) {
    NotificationType.ReceiveAll ->
      context.getString(StringResources.calendar_edit_receive_all_notification_short_title)
    NotificationType.ReceiveAttended ->
      context.getString(StringResources.calendar_edit_receive_attendee_notification_short_title)
    is NotificationType.ReceiveAtCustomizedTime -> with(this) {
      // The formatted time plus any zone suffix becomes the single argument of the notification-at
      // string.
      val formattedTime = TimeTreeDateUtils.formatTime(context, hour, minute) +
        timeZoneSuffix(
          summarizedPushNotificationTimeZoneId,
          dateTimeZoneId
        )

      context.getString(StringResources.calendar_edit_receive_notification_at,
                        formattedTime)
    }
  }

  /**
   * "Asia/Tokyo" against "UTC" yields " (Asia/Tokyo)", while equal ids, including both null, yield
   * an empty string.
   */
  private fun timeZoneSuffix(
    summarizedPushNotificationTz: String?,
    currentTz: String?
  ) = if (summarizedPushNotificationTz != currentTz) " ($summarizedPushNotificationTz)" else ""
}
