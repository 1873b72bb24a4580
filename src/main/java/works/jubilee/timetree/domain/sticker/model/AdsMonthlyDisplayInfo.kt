/*
 * Carries monthly ads sticker display data for one calendar through Android parcels: the calendar
 * id, an optional campaign id, and animation and video flags. writeToParcel writes the fields in a
 * fixed order, and MonthlyDisplayInfoCreator reads them back in that same order.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Ads monthly sticker display information
 */
data class AdsMonthlyDisplayInfo(
    val timetreeCalendarId: Long,
    val campaignId: String?,
    val isTargetDayAnimation: Boolean,
    val isVideoFloated: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timetreeCalendarId)
        dest.writeString(campaignId)
        dest.writeInt(if (isTargetDayAnimation) 1 else 0)
        // isVideoFloated is written after isTargetDayAnimation, and the creator reads the two ints
        // in that order. Swapping either pair of lines would swap the two flags on read.
        dest.writeInt(if (isVideoFloated) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsMonthlyDisplayInfo> = MonthlyDisplayInfoCreator()
    }

    class MonthlyDisplayInfoCreator : Parcelable.Creator<AdsMonthlyDisplayInfo> {
        override fun createFromParcel(parcel: Parcel): AdsMonthlyDisplayInfo {
            // Reads must follow the write order exactly: a long, a nullable string, then two ints.
            return AdsMonthlyDisplayInfo(
                timetreeCalendarId = parcel.readLong(),
                campaignId = parcel.readString(),
                isTargetDayAnimation = parcel.readInt() != 0,
                isVideoFloated = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AdsMonthlyDisplayInfo?> = arrayOfNulls(size)
    }
}
