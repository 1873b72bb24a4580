/*
 * Holds the values for one ad impression and lets Android pass them between components as a
 * Parcelable, written field by field in writeToParcel and rebuilt in the same order by
 * AdsTimeTreeParamCreator.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

data class AdsTimeTreeImpressionParam(
    val creativeId: String,
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    val adRequestId: String,
    val adViewId: String? = null,
    val placedView: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields must be written in exactly the order createFromParcel reads them; the two nullable
     * strings go last, and writeString accepts null for them.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(creativeId)
        parcel.writeString(mrid)
        parcel.writeString(ifa)
        parcel.writeString(ttifa)
        parcel.writeInt(optout)
        parcel.writeString(adRequestId)
        parcel.writeString(adViewId)
        parcel.writeString(placedView)
    }

    class AdsTimeTreeParamCreator : Parcelable.Creator<AdsTimeTreeImpressionParam> {
        override fun createFromParcel(parcel: Parcel): AdsTimeTreeImpressionParam {
            return AdsTimeTreeImpressionParam(
                creativeId = parcel.readString()!!,
                mrid = parcel.readString()!!,
                ifa = parcel.readString()!!,
                ttifa = parcel.readString()!!,
                optout = parcel.readInt(),
                adRequestId = parcel.readString()!!,
                adViewId = parcel.readString(),
                placedView = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AdsTimeTreeImpressionParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsTimeTreeImpressionParam> = AdsTimeTreeParamCreator()
    }
}
