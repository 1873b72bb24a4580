/*
 * Holds one calendar event set up for a gift notification, with its message type. From it the
 * class derives a tagged campaign link and an alarm time. getAlarmAt reads only type from the
 * instance; all-day state and times come in as arguments, not from allDay, startAt or endAt.
 * writeToParcel and createFromParcel must list fields in the same order.
 */
package works.jubilee.timetree.gift.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.ZonedDateTime
import works.jubilee.timetree.core.datetime.atEndOfDay
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis

data class GiftNotificationDailyEvent(
    val eventId: String,
    val allDay: Boolean,
    val startAt: Long,
    val endAt: Long,
    val userImageUrl: Uri?,
    val eventName: String,
    val labelColor: Int,
    val title: String,
    val message: String,
    val url: String,
    val type: GiftMessageType
) : Parcelable {
    /**
     * The untagged url is also carried as the first_url value, and eventName goes in as keyword.
     */
    val campaignUrl: String
        get() = Uri.parse(url).buildUpon()
            .appendQueryParameter("referer", "dialog_everyday")
            .appendQueryParameter("keyword", eventName)
            .appendQueryParameter("first_url", url)
            .toString()

    // All-day events alarm at 9:00 on the start day (or at the end of the end day for MuchAppreciated)
    fun getAlarmAt(isAllDay: Boolean, eventStartAt: ZonedDateTime, eventEndAt: ZonedDateTime): Long {
        return when (type) {
            // Example: a timed event ending at 18:00 alarms at 18:00; an all-day one alarms at the
            // end of its end day.
            GiftMessageType.MuchAppreciated -> if (isAllDay) {
                eventEndAt.atEndOfDay().millis
            } else {
                eventEndAt.millis
            }
            // Timed events alarm exactly at their start.
            GiftMessageType.GetSomeRest -> if (isAllDay) {
                eventStartAt.atStartOfDay().withHour(9).millis
            } else {
                eventStartAt.millis
            }
            GiftMessageType.KeepAtIt -> if (isAllDay) {
                eventStartAt.atStartOfDay().withHour(9).millis
            } else {
                // Example: a timed event starting at 14:00 alarms at 13:00, in eventStartAt's
                // zone.
                eventStartAt.minusHours(1).millis
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventId)
        // Written as 1 or 0; read back as != 0, so any non-zero int means true.
        out.writeInt(if (allDay) 1 else 0)
        out.writeLong(startAt)
        out.writeLong(endAt)
        // userImageUrl may be null; it is read back with this class's class loader.
        out.writeParcelable(userImageUrl, flags)
        out.writeString(eventName)
        out.writeInt(labelColor)
        out.writeString(title)
        out.writeString(message)
        out.writeString(url)
        // Stored by enum constant name; valueOf throws IllegalArgumentException if a parcel holds
        // a name that no constant matches.
        out.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<GiftNotificationDailyEvent> {
        override fun createFromParcel(parcel: Parcel): GiftNotificationDailyEvent {
            return GiftNotificationDailyEvent(
                eventId = parcel.readString()!!,
                allDay = parcel.readInt() != 0,
                startAt = parcel.readLong(),
                endAt = parcel.readLong(),
                userImageUrl = parcel.readParcelable(GiftNotificationDailyEvent::class.java.classLoader),
                eventName = parcel.readString()!!,
                labelColor = parcel.readInt(),
                title = parcel.readString()!!,
                message = parcel.readString()!!,
                url = parcel.readString()!!,
                type = GiftMessageType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<GiftNotificationDailyEvent?> = arrayOfNulls(size)
    }
}
