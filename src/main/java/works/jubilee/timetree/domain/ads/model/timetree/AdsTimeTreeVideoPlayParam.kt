/*
 * Holds several identifier strings, an Int optout, a playedSeconds count and two optional view
 * strings, and passes them through a Parcel by hand. writeToParcel and createFromParcel must keep
 * the same field order. Unlike AdsTimeTreeNorroTiaConversionParam, optout is stored as a raw Int
 * and is never mapped to or from a Boolean.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

data class AdsTimeTreeVideoPlayParam(
    val creativeId: String,
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    val adRequestId: String,
    val playedSeconds: Int,
    val adViewId:String? = null,
    val placedView:String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(creativeId)
            writeString(mrid)
            writeString(ifa)
            writeString(ttifa)
            // optout is written as whatever Int it holds and comes back unchanged, so 2 stays 2
            // rather than being coerced.
            writeInt(optout)
            writeString(adRequestId)
            writeInt(playedSeconds)
            writeString(adViewId)
            writeString(placedView)
        }
    }

    companion object CREATOR : Parcelable.Creator<AdsTimeTreeVideoPlayParam> {
        override fun createFromParcel(parcel: Parcel): AdsTimeTreeVideoPlayParam {
            with(parcel) {
                // Five of the seven strings are read with !!, and a null in any of them throws.
                // Only the last two, adViewId and placedView, may come back null, which matches
                // their null defaults.
                return AdsTimeTreeVideoPlayParam(
                    creativeId = readString()!!,
                    mrid = readString()!!,
                    ifa = readString()!!,
                    ttifa = readString()!!,
                    optout = readInt(),
                    adRequestId = readString()!!,
                    playedSeconds = readInt(),
                    adViewId = readString(),
                    placedView = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<AdsTimeTreeVideoPlayParam?> {
            return arrayOfNulls(size)
        }
    }
}
