/*
 * Bundles one TimeTree calendar with its user and a custom notification type, and exposes flat
 * read-only values derived from them. It parcels these three pieces in a fixed order.
 */
package works.jubilee.timetree.features.calendarsettings.domain

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * TimeTree前提の1つのカレンダーをデータ構造にする
 */
data class SingleCalendar(
    val timetreeCalendar: CalendarDisplayInfo.TimeTreeCalendar,
    val calendarUserDomainModel: CalendarUserDomainModel.RealUser,
    val customNotificationType: NotificationType
) : Parcelable {
    /**
     * These derived properties are computed once at construction and are not written to the
     * Parcel. They are rebuilt when CREATOR calls the constructor. A null calendar name becomes an
     * empty String here.
     */
    val calendarId: Long = timetreeCalendar.id
    val name: String = timetreeCalendar.name ?: ""
    val coverImageUri: ImageUri? = timetreeCalendar.coverImageUri
    val isCalendarProfileEnabled: Boolean = calendarUserDomainModel.isCalendarProfileEnabled
    val isNotificationEnabled: Boolean = timetreeCalendar.isNotificationEnabled
    val mediaContentAttachLocation: Boolean = timetreeCalendar.mediaContentAttachLocation

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The calendar is written inline with no class name, unlike the two writeParcelable calls
        // after it. Reading must therefore call TimeTreeCalendar.CREATOR directly and do it first.
        timetreeCalendar.writeToParcel(dest, flags)
        dest.writeParcelable(calendarUserDomainModel, flags)
        dest.writeParcelable(customNotificationType, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<SingleCalendar> {
            override fun createFromParcel(parcel: Parcel): SingleCalendar {
                // The !! assertions rely on writeToParcel having written the non-null user and
                // notification type, in this order, after the calendar fields.
                return SingleCalendar(
                    CalendarDisplayInfo.TimeTreeCalendar.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<CalendarUserDomainModel.RealUser>(SingleCalendar::class.java.classLoader)!!,
                    parcel.readParcelable<NotificationType>(SingleCalendar::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SingleCalendar?> {
                return arrayOfNulls(size)
            }
        }
    }
}
