/*
 * Carries one day's ads sticker display data (the day, an optional campaign id and an animation
 * flag) through Android parcels. writeToParcel and DailyDisplayInfoCreator must write and read the
 * same fields in the same order.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Ads daily sticker display information
 */
data class AdsDailyDisplayInfo(
    val epochDay: Long,
    val campaignId: String?,
    val isTargetDayAnimation: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(epochDay)
        dest.writeString(campaignId)
        // The Boolean is stored as an int, 1 or 0, and the creator reads any nonzero int as true.
        dest.writeInt(if (isTargetDayAnimation) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsDailyDisplayInfo> = DailyDisplayInfoCreator()
    }

    class DailyDisplayInfoCreator : Parcelable.Creator<AdsDailyDisplayInfo> {
        override fun createFromParcel(parcel: Parcel): AdsDailyDisplayInfo {
            return AdsDailyDisplayInfo(
                epochDay = parcel.readLong(),
                campaignId = parcel.readString(),
                isTargetDayAnimation = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AdsDailyDisplayInfo?> = arrayOfNulls(size)
    }
}
