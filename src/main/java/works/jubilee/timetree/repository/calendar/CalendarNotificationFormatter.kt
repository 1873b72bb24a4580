/*
 * Turns a calendar NotificationType into a short localized label. getNotificationString delegates
 * to a private toString, which picks a string resource for each type. For a customized time, it
 * formats the hour and minute and appends the push time zone only when that zone differs from the
 * date time zone.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import notification.NotificationTypeStringFormatter
import app.resources4.StringResources
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.util.DateTimeUtils

@Singleton
class CalendarNotificationFormatter @Inject constructor() : NotificationTypeStringFormatter {

  /**
   * Matching ids give an empty suffix, so "Asia/Tokyo" against "Asia/Tokyo" adds nothing.
   * Differing ids append " (Asia/Tokyo)", with a leading space.
   */
  private fun createTimeZoneString(summarizedPushNotificationTz: String, currentTz: String): String {
    return if (summarizedPushNotificationTz == currentTz) {
      ""
    } else {
      " ($summarizedPushNotificationTz)"
    }
  }

  private fun toString(notificationType: NotificationType, context: Context): String {
    return if (notificationType == NotificationType.ReceiveAll) {
      context.getString(
        StringResources.calendar_edit_receive_all_notification_short_title
      )
    } else if (notificationType == NotificationType.ReceiveAttended) {
      context.getString(
        StringResources.calendar_edit_receive_attendee_notification_short_title
      )
    } else if (notificationType is NotificationType.ReceiveAtCustomizedTime) {
      val timeCustomized = notificationType

      val localizedTime = DateTimeUtils.formatTime(context, timeCustomized.hour, timeCustomized.minute)
      val summarizedPushNotificationTz = timeCustomized.summarizedPushNotificationTimeZoneId
      val currentTz = timeCustomized.dateTimeZoneId
      val tzString = createTimeZoneString(summarizedPushNotificationTz, currentTz)
      val localizedTimeWithTz = localizedTime + tzString
      context.getString(
        StringResources.calendar_edit_receive_notification_at,
        localizedTimeWithTz
      )
    } else {
      // Any other NotificationType subtype throws here instead of producing a label.
      throw NoWhenBranchMatchedException()
    }
  }

  override fun getNotificationString(context: Context, notificationType: NotificationType): String {
    return this.toString(notificationType, context)
  }
}
