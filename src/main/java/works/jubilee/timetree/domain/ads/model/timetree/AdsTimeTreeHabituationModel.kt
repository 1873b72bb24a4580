/*
 * Holds one day's reminder state for a campaign event and flattens it into an Android Parcel.
 * writeToParcel and CREATOR must list the fields in the same order, since the parcel holds no
 * field names.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

data class AdsTimeTreeHabituationModel(
    val eventId: String,
    val timetreeCalendarId: Long,
    val epochDay: Long,
    val campaignId: String,
    val dailyReminderImageUrl: String,
    val dailyReminderMessage: String,
    val isDailyReminderCompleted: Boolean,
    val monthlyReminderImageUrl: String,
    val isMonthlyReminderCompleted: Boolean,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeLong(timetreeCalendarId)
        // epochDay follows timetreeCalendarId as a second long. Swapping these two would still
        // read without error but would mix up the values.
        dest.writeLong(epochDay)
        dest.writeString(campaignId)
        dest.writeString(dailyReminderImageUrl)
        dest.writeString(dailyReminderMessage)
        // Both completion flags are stored as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (isDailyReminderCompleted) 1 else 0)
        dest.writeString(monthlyReminderImageUrl)
        dest.writeInt(if (isMonthlyReminderCompleted) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AdsTimeTreeHabituationModel> = object : Parcelable.Creator<AdsTimeTreeHabituationModel> {
            // Every string here is read with !!, so a null in any of them throws during
            // unparcelling.
            override fun createFromParcel(parcel: Parcel) = AdsTimeTreeHabituationModel(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<AdsTimeTreeHabituationModel>(size)
        }
    }
}
