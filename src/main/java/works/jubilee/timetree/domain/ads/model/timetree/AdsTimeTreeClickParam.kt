/*
 * Carries the details of one ad click as a Parcelable, including which part was clicked and an
 * optional delay. writeToParcel and the nested creator handle the ten fields in the same order, so
 * adding or moving a field means changing both.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

data class AdsTimeTreeClickParam(
    val uuid: String,
    val creativeId: String,
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    val clickedPart: String,
    val adViewId: String? = null,
    val placedView: String? = null,
    val delayMillis: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(uuid)
        dest.writeString(creativeId)
        dest.writeString(mrid)
        dest.writeString(ifa)
        dest.writeString(ttifa)
        // optout stays an Int and is written as is, with no mapping to a Boolean.
        dest.writeInt(optout)
        dest.writeString(clickedPart)
        // writeString and readString carry null directly, so the two optional strings need no
        // presence flag. The required strings are read with !! and throw NullPointerException if
        // null.
        dest.writeString(adViewId)
        dest.writeString(placedView)
        // Defaults to 0 when no delay is given.
        dest.writeLong(delayMillis)
    }

    class AdsTimeTreeClickParamCreator : Parcelable.Creator<AdsTimeTreeClickParam> {
        override fun createFromParcel(parcel: Parcel): AdsTimeTreeClickParam =
            AdsTimeTreeClickParam(
                uuid = parcel.readString()!!,
                creativeId = parcel.readString()!!,
                mrid = parcel.readString()!!,
                ifa = parcel.readString()!!,
                ttifa = parcel.readString()!!,
                optout = parcel.readInt(),
                clickedPart = parcel.readString()!!,
                adViewId = parcel.readString(),
                placedView = parcel.readString(),
                delayMillis = parcel.readLong()
            )

        override fun newArray(size: Int): Array<AdsTimeTreeClickParam?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsTimeTreeClickParam> = AdsTimeTreeClickParamCreator()

    }
}
