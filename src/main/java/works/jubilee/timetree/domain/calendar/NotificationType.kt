/*
 * Push notification setting for a calendar, with three cases: receive everything, receive a
 * summary at a chosen time of day, or receive only attended events. Each case maps to a fixed
 * analytics value.
 */
package works.jubilee.timetree.domain.calendar

import android.os.Parcelable
import app.analytics.AnalyticsEvent
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

sealed interface NotificationType : Parcelable {

    val eventPropertyValue: AnalyticsEvent.CalendarSettingPushCustomizeUpdate.PushCustomize

    @Parcelize
    data object ReceiveAll : NotificationType {
        /**
         * Constant per case and not a constructor value, so it is left out of the parcel.
         */
        @IgnoredOnParcel
        override val eventPropertyValue =
            AnalyticsEvent.CalendarSettingPushCustomizeUpdate.PushCustomize.All
    }

    @Parcelize
    data class ReceiveAtCustomizedTime(
        val minuteInDay: Int,
        val dateTimeZoneId: String,
        val summarizedPushNotificationTimeZoneId: String,
    ) : NotificationType {

        /**
         * minuteInDay counts minutes from midnight, so 570 gives hour 9 and minute 30.
         */
        val hour: Int get() = minuteInDay / 60

        val minute: Int get() = minuteInDay % 60

        @IgnoredOnParcel
        override val eventPropertyValue =
            AnalyticsEvent.CalendarSettingPushCustomizeUpdate.PushCustomize.Summary
    }

    @Parcelize
    data object ReceiveAttended : NotificationType {
        @IgnoredOnParcel
        override val eventPropertyValue =
            AnalyticsEvent.CalendarSettingPushCustomizeUpdate.PushCustomize.Attendee
    }
}
